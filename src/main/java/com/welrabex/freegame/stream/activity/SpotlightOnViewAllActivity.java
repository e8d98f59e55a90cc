/*
 * Shows every mood playlist in a three-column grid. loadData queries the playlist_list collection
 * under the mood document for at most 100 documents sorted by title. Its callbacks either build
 * the grid from the results or call handleError, which swaps the progress bar for the retry
 * button. The retry button reverses that swap and queries again, and tapping a tile opens
 * TopListActivity for that playlist.
 */
package com.welrabex.freegame.stream.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.adapter.FeaturedItemAdapter;
import com.welrabex.freegame.stream.home.IHomeListener;
import com.welrabex.freegame.stream.module.PlaylistBean;

import java.util.ArrayList;
import java.util.List;

/**
 * All mood playlists from the cloud collection, ordered by title; a tile opens its playlist.
 */
public class SpotlightOnViewAllActivity extends BaseActivity {

    /**
     * These views are set once in onCreate and read by the query callbacks and the retry handler.
     */
    RecyclerView mRecyclerView;
    View mProgressBar;
    View mBtnRetry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spotlight);
        mRecyclerView = findViewById(R.id.spotlight_rv);
        mProgressBar = findViewById(R.id.spotlight_progress);
        mBtnRetry = findViewById(R.id.spotlight_retry);
        Toolbar toolbar = findViewById(R.id.spotlight_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Set after enabling up so this icon replaces the default up arrow.
        toolbar.setNavigationIcon(R.drawable.g1);
        getSupportActionBar().setTitle("Mood");

        mBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swap to progress shows that a new request is running; the button stays
                // hidden until a request fails again.
                mBtnRetry.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                loadData();
            }
        });
        loadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadData() {
        // The listeners run on the main thread, so they change views directly. Each retry starts a
        // fresh query with its own listeners.
        FirebaseFirestore.getInstance().collection("music_db_201905").document("mood")
                .collection("playlist_list").limit(100).orderBy("title").get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        // As in GenresAllActivity, an empty result shows the retry button.
                        if (queryDocumentSnapshots.getDocuments().size() == 0) {
                            handleError();
                            return;
                        }
                        List<PlaylistBean> list = new ArrayList<>();
                        // Each document is mapped onto a PlaylistBean by its field names.
                        for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots.getDocuments()) {
                            list.add(documentSnapshot.toObject(PlaylistBean.class));
                        }
                        mProgressBar.setVisibility(View.GONE);
                        initRecyclerView(list);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                handleError();
            }
        });
    }

    private void initRecyclerView(List<PlaylistBean> list) {
        // onViewAllClick stays empty because this grid has no section header.
        FeaturedItemAdapter adapter = new FeaturedItemAdapter(this, new IHomeListener() {
            @Override
            public void onViewAllClick(String type) {
            }

            @Override
            public void onPlaylistItemClick(PlaylistBean data) {
                TopListActivity.actionStart(SpotlightOnViewAllActivity.this, data);
            }
        }, R.layout.home_grid_item);
        // Unlike a home grid, which caps tiles at four, every loaded playlist is shown; 30 results
        // give 30 tiles in ten rows of three.
        adapter.setItemSize(list.size());
        adapter.setPlaylists(list);
        // Each successful load sets a new layout manager and adapter, replacing any earlier grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(adapter);
    }

    private void handleError() {
        mProgressBar.setVisibility(View.GONE);
        mBtnRetry.setVisibility(View.VISIBLE);
    }
}
