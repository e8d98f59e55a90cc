/*
 * Every query goes through search(), whether it is typed with the keyboard's search action, passed
 * in as an argument or tapped in SearchMain's history. search() records the query, puts it in the
 * box, hides the keyboard and shows a SearchResult. showChild keeps one child in the container by
 * removing all the others in the same transaction. Back from a result clears the box and shows
 * SearchMain again.
 */
package com.welrabex.freegame.stream.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.database.local.DBHelper;

/**
 * Search box above a child container that holds either SearchMain (history and hot keywords) or
 * SearchResult for the last query. It is not a BaseFragment: it is added directly, so the lazy-load
 * gate there would never open.
 */
public class SearchFragment2 extends Fragment implements FragmentBackInterface, SearchMain.OnMainHistoryListener {
    private static final String ARG_SEARCH_KEY = "ARG_SEARCH_KEY";

    private EditText mSearchEt;

    public static SearchFragment2 newInstance(String searchKey) {
        SearchFragment2 fragment = new SearchFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_KEY, searchKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search2, container, false);
        mSearchEt = view.findViewById(R.id.et_search);
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            String key = v.getText().toString().trim();
            // Other IME actions and blank queries return false, so the editor keeps its default
            // handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH || key.isEmpty()) {
                return false;
            }
            search(key);
            return true;
        });
        // After recreation the child manager restores the shown child itself.
        if (savedInstanceState == null) {
            // The argument is read only on a fresh start. A key made only of spaces counts as none
            // and shows the history instead.
            String key = getArguments() != null ? getArguments().getString(ARG_SEARCH_KEY) : null;
            if (key != null && !key.trim().isEmpty()) {
                search(key.trim());
            } else {
                showChild(SearchMain.newInstance());
            }
        }
        return view;
    }

    /**
     * Saves the query to the history and shows its results.
     */
    private void search(String key) {
        DBHelper.saveSearchRecord(key);
        mSearchEt.setText(key);
        // Moves the cursor to the end of the query.
        mSearchEt.setSelection(key.length());
        ((InputMethodManager) mSearchEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
        showChild(SearchResult.newInstance(key));
    }

    /**
     * Every child is removed, so only the new one is left.
     */
    private void showChild(Fragment child) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            // Removals and the add commit in one transaction, so the container never holds two
            // children at once.
            transaction.remove(fragment);
        }
        // commit() runs later on the main thread, so findFragmentById sees the new child only
        // after the transaction has executed.
        transaction.add(R.id.child_container, child).commit();
    }

    @Override
    public void onHistoryKeyClick(String key) {
        search(key);
    }

    /**
     * From results, back returns to the history (true); otherwise the activity handles it (false).
     */
    public boolean onBackPressed() {
        // Checks what the container holds now, so back pressed on SearchMain, or before any child
        // is added, is left to the activity.
        if (!(getChildFragmentManager().findFragmentById(R.id.child_container) instanceof SearchResult)) {
            return false;
        }
        // Cleared first, so the old query does not stay in the box above the history.
        mSearchEt.setText("");
        showChild(SearchMain.newInstance());
        return true;
    }
}
