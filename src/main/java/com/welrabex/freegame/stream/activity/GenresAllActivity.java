/*
 * Shows playlists fetched from Cloud Firestore, chosen by the "type_name" intent extra: "Genres"
 * fills a three-column grid and "Top World" a two-column grid. loadData asks for at most 100
 * documents ordered by title, fills mPlaylistBeanList and then builds the RecyclerView. An empty
 * result or a failure hides the progress bar and shows the error panel. Each item loads its cover
 * from a URL or from Firebase Storage, and a tap opens TopListActivity and may be followed by an
 * interstitial ad.
 */
package com.welrabex.freegame.stream.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.admediation.AdmobInterstitialSingleton;
import com.welrabex.freegame.stream.module.PlaylistBean;
import com.welrabex.freegame.stream.mopub.AdUtil;
import com.welrabex.freegame.stream.util.CountryUtil;
import com.welrabex.freegame.stream.util.ImageUtil;
import com.welrabex.freegame.stream.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GenresAllActivity extends BaseActivity {

  RecyclerView mRecyclerView;
  Toolbar mToolBar;
  ImageView mNetworkError;
  TextView mTextError;
  Button mBtnRetry;
  LinearLayout mNetworkErrorLl;
  ProgressBar mProgressBar;
  String type_name;

  private FirebaseStorage storage;
  private StorageReference storageRef;
  private List<PlaylistBean> mPlaylistBeanList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_genres);
    ButterKnife.bind(this);
    // type_name must be present, because it is dereferenced here and in every later branch.
    type_name = getIntent().getStringExtra("type_name");
    // Any value other than "Genres", "Top World" included, keeps the "Top Charts" title.
    String title = "Top Charts";
    if (type_name.equals("Genres")) {
      title = "Genres";
    }
    setSupportActionBar(mToolBar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    mToolBar.setNavigationIcon(R.drawable.g1);
    getSupportActionBar().setTitle(title);

    storage = FirebaseStorage.getInstance();
    storageRef = storage.getReference();
    loadData();
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  private void loadData() {
    FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    // Stays null for any type_name other than the two known ones; then no query runs and the
    // progress bar stays visible.
    CollectionReference collectionReference = null;
    if (type_name.equals("Genres")) {
      collectionReference = firestore.collection("music_db_201905").document("genres").
          collection("playlist_list");
    } else if (type_name.equals("Top World")) {
      collectionReference = firestore.collection("music_db_201905").document(
          "country_topvideo").
          collection("playlist_list");
    }
    if (collectionReference != null) {
      // The limit applies to the ordered query, so the result is the first 100 playlists by title.
      collectionReference.limit(100).orderBy("title").get()
          .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
              // An empty collection is handled like a failure and brings up the retry panel.
              if (queryDocumentSnapshots.getDocuments().size() == 0) {
                handleError();
              } else {
                for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots.getDocuments()) {
                  PlaylistBean playlistBean = documentSnapshot.toObject(PlaylistBean.class);
                  mPlaylistBeanList.add(playlistBean);
                }
                mProgressBar.setVisibility(View.GONE);
                // The adapter is created only once the list is filled, so getItemCount already
                // reflects the loaded data without any notify call.
                initRecyclerView();
              }
            }
          }).addOnFailureListener(new OnFailureListener() {
        @Override
        public void onFailure(Exception e) {
          handleError();
        }
      });
    }
  }

  private void initRecyclerView() {
    // The linear fallback is only reachable for other type names, which loadData never queries
    // for.
    RecyclerView.LayoutManager layoutManager = null;
    if (type_name.equals("Genres")) {
      layoutManager = new GridLayoutManager(this, 3);
    } else if (type_name.equals("Top World")) {
      layoutManager = new GridLayoutManager(this, 2);
    } else {
      layoutManager = new LinearLayoutManager(getApplicationContext());
      ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
    }

    if (type_name.equals("Genres")) {
      int spanCount = 3;
      // Applies global_item_margin pixels of spacing between cells and around the edges
      // (includeEdge), with the same span count as the layout manager chosen above.
      int spacing = getResources().getDimensionPixelOffset(R.dimen.global_item_margin);
      boolean includeEdge = true;
      mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
    } else if (type_name.equals("Top World")) {
      int spanCount = 2;
      int spacing = getResources().getDimensionPixelOffset(R.dimen.global_item_margin);
      boolean includeEdge = true;
      mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
    }
    mRecyclerView.setAdapter(new GenresItemAdapter());
    mRecyclerView.setLayoutManager(layoutManager);
  }

  /**
   * handle error
   */
  private void handleError() {
    // Runs on an empty result or a failed query; the panel's retry action is onViewClicked.
    mProgressBar.setVisibility(View.GONE);
    mNetworkErrorLl.setVisibility(View.VISIBLE);
  }


  /**
   * Retry entry point for the error panel: it restores the loading state that handleError changed,
   * then queries again.
   */
  public void onViewClicked() {
    mProgressBar.setVisibility(View.VISIBLE);
    mNetworkErrorLl.setVisibility(View.GONE);
    loadData();
  }

  /**
   * Picks the item layout by type_name in the same way initRecyclerView picks the layout manager,
   * and every item layout uses GenresItemHolder.
   */
  private class GenresItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = null;
      if (type_name.equals(
          "Genres")) {
        view = LayoutInflater.from(GenresAllActivity.this).inflate(R.layout.home_grid_item, parent, false);
      } else
        if (type_name.equals("Top World")) {
          view = LayoutInflater.from(GenresAllActivity.this).inflate(R.layout.country_item_playlist, parent, false);
        } else {
          view = LayoutInflater.from(GenresAllActivity.this).inflate(R.layout.artist_item_simple, parent, false);
        }

      return new GenresItemHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof GenresItemHolder) {
        PlaylistBean bean = mPlaylistBeanList.get(position);
        ((GenresItemHolder) holder).bindData(bean);
      }
    }

    @Override
    public int getItemCount() {
      return mPlaylistBeanList.size();
    }

    private class GenresItemHolder extends RecyclerView.ViewHolder {
      View root;
      ImageView cover;
      TextView titleView;
      private PlaylistBean mPlaylistBean;

      public GenresItemHolder(View itemView) {
        super(itemView);
        // Each of the three item layouts must provide root, iv_cover and tv_title; without root,
        // setOnClickListener below throws.
        root = itemView.findViewById(R.id.root);
        cover = itemView.findViewById(R.id.iv_cover);
        titleView = itemView.findViewById(R.id.tv_title);
        root.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // mPlaylistBean is read at click time, so the tap opens whichever playlist was bound
            // to this recycled holder last.
            TopListActivity.actionStart(GenresAllActivity.this, mPlaylistBean);
            // The interstitial is requested after TopListActivity starts, and only when
            // AdUtil.getRandomBoolean(60) returns true.
            boolean showInterstitial = AdUtil.getRandomBoolean(60);
            if (showInterstitial)
              AdmobInterstitialSingleton.getInstance(GenresAllActivity.this).showInterstitial();
          }
        });
      }

      public void bindData(PlaylistBean bean) {
        mPlaylistBean = bean;
        String thumbnail = mPlaylistBean.getThumbnail();
        // Thumbnails containing "http" load as URLs. Any other thumbnail is a file name under
        // music/utunes_image/ in Storage with .png swapped for .webp, so "rock.png" loads
        // music/utunes_image/rock.webp.
        if (thumbnail.contains("http"))
          ImageUtil.loadImage(getApplicationContext(), thumbnail, cover);
        else {
          thumbnail = thumbnail.replace(".png", ".webp");
          StorageReference ref = storageRef.child("music/utunes_image/" + thumbnail);
          ImageUtil.loadImage(getApplicationContext(), ref, cover);
        }
        String title = bean.getTitle();
        // For "Top World" the title goes through CountryUtil.getCountryNameByCode. An empty lookup
        // falls back to the raw title, and a final "GLOBAL" is shown as "Global".
        if (type_name.equals("Top World")) {
          title = CountryUtil.getCountryNameByCode(title);
          if (TextUtils.isEmpty(title))
            title = bean.getTitle();
          if (title.equals("GLOBAL"))
            title = "Global";
        }
        titleView.setText(title);

      }
    }
  }


}
