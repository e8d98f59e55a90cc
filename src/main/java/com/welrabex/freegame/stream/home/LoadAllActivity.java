/*
 * Shows a titled, two-column grid of HomePlaylist items that pages in more items from Firestore as
 * the user scrolls. The first page and the title arrive as intent extras; the title also picks the
 * grid item layout and names the Firestore document queried. When the last visible holder is a
 * LoadingHolder, the scroll listener calls loadData, which fetches the next ten items ordered by
 * rank after the last loaded rank and appends them. isLoading keeps one query in flight at a time,
 * and hasResult turns false once a short page marks the end.
 */
package com.welrabex.freegame.stream.home;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.activity.BaseActivity;
import com.welrabex.freegame.stream.activity.TopListActivity;
import com.welrabex.freegame.stream.adapter.LoadState;
import com.welrabex.freegame.stream.adapter.LoadingAdapter;
import com.welrabex.freegame.stream.adapter.holder.LoadingHolder;
import com.welrabex.freegame.stream.adapter.listener.ItemListener;
import com.welrabex.freegame.stream.view.LoadingGrid;

import java.util.ArrayList;

public class LoadAllActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    LoadingAdapter<HomePlaylist> mLoadingAdapter;
    String mTitle;

    /**
     * Intent extra keys for the initial playlist list and the toolbar title.
     */
    private static String PARAM_PLAYLIST_LIST = "PLAY_LIST";
    private static String PARAM_TITLE = "BAR_TITLE";

    /**
     * isLoading is true while a query runs; hasResult stays true until a page returns fewer than
     * ten documents.
     */
    boolean isLoading = false;
    boolean hasResult = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_all_playlist);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private ArrayList<HomePlaylist> mDataList = new ArrayList<>();

    private void initData() {
        // Replaces the empty list created above with the list from the intent, which is null if
        // the extra is absent.
        mDataList = getIntent().getParcelableArrayListExtra(PARAM_PLAYLIST_LIST);
        mTitle = getIntent().getStringExtra(PARAM_TITLE);
    }

    private void initView() {
        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolBar.setNavigationIcon(R.drawable.g1);
        getSupportActionBar().setTitle(mTitle);

        // Titles containing "Activities" use the alternate grid item layout; every other title
        // uses the standard one.
        int layoutResId = mTitle.contains("Activities") ? R.layout.home_grid_new_item : R.layout.home_grid_item;

        mLoadingAdapter = new LoadingAdapter<>(this, mRecyclerView, new ItemListener<HomePlaylist>() {
            @Override
            public void onItemClick(HomePlaylist playlist) {
                TopListActivity.actionStart(LoadAllActivity.this, playlist);
            }

            @Override
            public void onFavoriteClick(boolean isLiked, HomePlaylist playlist) {

            }

            @Override
            public void onMoreItemClick(HomePlaylist playlist) {

            }

            @Override
            public void onLoadingClick(LoadState state) {

            }
        });
        mLoadingAdapter.setItemLayoutId(layoutResId);
        mLoadingAdapter.setDataList(mDataList);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The position one past the last data item spans both columns; with 6 items,
                // position 6 is full width and positions 0 to 5 take one column each.
                return position == mDataList.size() ? 2 : 1;
            }
        });

        mRecyclerView.setAdapter(mLoadingAdapter);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new LoadingGrid(2,
                getResources().getDimensionPixelOffset(R.dimen.home_item_margin), true));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                int position = ((LinearLayoutManager) (recyclerView.getLayoutManager())).findLastVisibleItemPosition();
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
                // Reacting only when a LoadingHolder is the last visible row limits paging to
                // scrolls that reach the end of the grid.
                if (holder instanceof LoadingHolder) {
                    if (!isLoading) {
                        if (hasResult) {
                            loadData();
                        } else if (mLoadingAdapter.getLoadingSate() != LoadState.NO_RESULT) {
                            mLoadingAdapter.setLoadingSate(LoadState.NO_RESULT);
                        }
                    }
                }
            }
        });
    }

    private void loadData() {
        isLoading = true;
        final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        if (firestore == null) return;
        // The rank of the last loaded item is the paging cursor, and an empty or null list starts
        // after rank 1. With ranks 1 to 10 loaded, the next query asks for up to ten items with
        // rank above 10.
        Integer lastRank = 1;
        if (mDataList != null && mDataList.size() != 0) {
            lastRank = mDataList.get(mDataList.size() - 1).getRank();
        }

        firestore.collection("null").document(mTitle)
                .collection("null")
                .limit(10L)
                .orderBy("rank")
                .startAfter(lastRank)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            // A page of fewer than ten documents is taken as the last one: 4
                            // results set hasResult false and show NO_RESULT, and those 4 are
                            // still appended below.
                            if (task.getResult().getDocuments().size() < 10) {
                                hasResult = false;
                                if (mLoadingAdapter.getLoadingSate() != LoadState.NO_RESULT) {
                                    mLoadingAdapter.setLoadingSate(LoadState.NO_RESULT);
                                }
                            }

                            for (DocumentSnapshot document : task.getResult()) {
                                HomePlaylist homePlaylist = document.toObject(HomePlaylist.class);
                                mDataList.add(homePlaylist);
                            }
                            mLoadingAdapter.setDataList(mDataList);
                            mLoadingAdapter.notifyDataSetChanged();
                        } else {
                            Log.d("LoadAllActivity", "Error getting documents: " + task.getException());
                        }
                        // Reset on success and failure alike, so a later scroll can retry; a
                        // failed query leaves hasResult unchanged.
                        isLoading = false;
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
