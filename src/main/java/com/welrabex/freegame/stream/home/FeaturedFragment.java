/*
 * Shows the featured home screen: on each view creation it downloads a JSON document from Firebase
 * Storage, parses it with Gson into a DiscoverModule, and then fills a vertical recycler view with
 * a FeaturedAdapter. The adapter reports taps back through an IHomeListener, which opens the
 * matching activity and may show an interstitial ad. The progress bar stays visible until the
 * download either succeeds and parses or fails. View fields are bound in onCreateView and cleared
 * in onDestroyView, and both async callbacks check isAdded before touching them.
 */
package com.welrabex.freegame.stream.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.activity.GenresAllActivity;
import com.welrabex.freegame.stream.activity.SpotlightOnViewAllActivity;
import com.welrabex.freegame.stream.activity.TopListActivity;
import com.welrabex.freegame.stream.adapter.FeaturedAdapter;
import com.welrabex.freegame.stream.admediation.AdmobInterstitialSingleton;
import com.welrabex.freegame.stream.fragment.BaseFragment;
import com.welrabex.freegame.stream.module.DiscoverModule;
import com.welrabex.freegame.stream.module.PlaylistBean;
import com.welrabex.freegame.stream.mopub.AdUtil;

public class FeaturedFragment extends BaseFragment {
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * Returned by ButterKnife.bind in onCreateView and used once in onDestroyView to clear the
     * bound view fields.
     */
    Unbinder unbinder;
    FeaturedAdapter featuredAdapter;

    private FirebaseStorage storage;
    private StorageReference mJsonRef;
    private DiscoverModule mDiscoverModule;

    public static FeaturedFragment newInstance() {
        return new FeaturedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Starts the download before the view is returned; the callbacks arrive later, after bind
        // has filled the view fields.
        loadData();
        return rootView;
    }

    private void loadData() {
        storage = FirebaseStorage.getInstance();
        mJsonRef = storage.getReference().child("music/discover/discover_us.json");
        // Long.MAX_VALUE places no size cap on the download, so the whole file is read into memory
        // as one byte array.
        mJsonRef.getBytes(Long.MAX_VALUE).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                try {
                    String jsonString = new String(bytes, "UTF-8");
                    Gson gson = new Gson();
                    mDiscoverModule = gson.fromJson(jsonString, new TypeToken<DiscoverModule>() {
                    }.getType());
                    // The download can finish after the fragment is detached, and isAdded keeps
                    // initView from building views for a fragment no longer attached.
                    if (isAdded()) {
                        initView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (isAdded()) {
                    mProgressBar.setVisibility(View.GONE);
                    Snackbar.make(mRvContent, R.string.network_failed, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initView() {
        mProgressBar.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Routes view-all taps by exact section name: "Top World" and "Genres" both open
        // GenresAllActivity with that name as type_name, "Mood" opens SpotlightOnViewAllActivity,
        // and "Top Charts" or any other name opens nothing.
        featuredAdapter = new FeaturedAdapter(this.getContext(), mDiscoverModule, new IHomeListener() {
            @Override
            public void onViewAllClick(String type) {
                if (type.equals("Top World")) {
                    Intent intent = new Intent(getContext(), GenresAllActivity.class);
                    intent.putExtra("type_name", "Top World");
                    FeaturedFragment.this.startActivity(intent);

                    if (AdUtil.getRandomBoolean(60)) {
                        AdmobInterstitialSingleton.getInstance(getActivity()).showInterstitial();
                    }
                } else if (type.equals("Mood")) {
                    Intent intent = new Intent(getContext(), SpotlightOnViewAllActivity.class);
                    FeaturedFragment.this.startActivity(intent);

                    if (AdUtil.getRandomBoolean(60)) {
                        AdmobInterstitialSingleton.getInstance(getActivity()).showInterstitial();
                    }
                } else if (type.equals("Top Charts")) {
                } else if (type.equals("Genres")) {
                    Intent intent = new Intent(getContext(), GenresAllActivity.class);
                    intent.putExtra("type_name", "Genres");
                    FeaturedFragment.this.startActivity(intent);

                }

                // Runs after every branch, including the ones that open nothing, so the gated
                // interstitial can appear for any view-all tap.
                if (AdUtil.getRandomBoolean(60)) {
                    AdmobInterstitialSingleton.getInstance(getActivity()).showInterstitial();
                }
            }

            @Override
            public void onPlaylistItemClick(PlaylistBean data) {
                // Playlist taps open TopListActivity for the tapped item, again followed by the
                // gated interstitial.
                TopListActivity.actionStart(FeaturedFragment.this.getContext(), data);

                if (AdUtil.getRandomBoolean(60)) {
                    AdmobInterstitialSingleton.getInstance(getActivity()).showInterstitial();
                }
            }
        });
        mRvContent.setAdapter(featuredAdapter);
        mRvContent.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void fetchData() {

    }
}
