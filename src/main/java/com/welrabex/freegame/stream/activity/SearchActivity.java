/*
 * Hosts SearchFragment2 in fragment_container and passes it the "search_key" extra. Back presses
 * go to the fragment first. The activity keeps a reference to the fragment until onDestroy, so
 * back can be forwarded.
 */
package com.welrabex.freegame.stream.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.fragment.SearchFragment2;

public class SearchActivity extends BaseActivity {

    private SearchFragment2 mSearch;

    /**
     * The key travels as the "search_key" extra and may be null if the caller passes null.
     */
    public static void actionStart(Context context,String searchKey){
        Intent intent = new Intent(context,SearchActivity.class);
        intent.putExtra("search_key",searchKey);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);
        String key = getIntent().getStringExtra("search_key");
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 获取栈顶的fragment
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        // After recreation the fragment manager restores the fragment itself, so one is added only
        // when none exists; the restored one is kept for back.
        mSearch = (SearchFragment2) fragment;
        // A new fragment gets the key only on first creation; a restored fragment keeps whatever
        // state it was restored with.
        if (fragment == null) {
            // fragment为空，add一个进去
            mSearch = SearchFragment2.newInstance(key);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, mSearch);
            transaction.commit();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the reference makes onBackPressed fall through to the default once the activity
        // is gone.
        mSearch = null;
    }

    /**
     * When the fragment's onBackPressed returns false, the back press was not handled, so the
     * default back runs. Any exception thrown while asking the fragment also falls back to the
     * default.
     */
    @Override
    public void onBackPressed() {
        try {
            if (mSearch != null) {
                if (!mSearch.onBackPressed()) {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }catch (Exception e){
            super.onBackPressed();
        }


    }
}
