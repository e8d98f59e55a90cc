/*
 * Builds the user's library screen. It has fixed entries for favorites, recent history, local
 * music and downloads, an ad slot, and a list of saved folders loaded from the database.
 * onCreateView binds the views, registers with EventBus and shows the download entry only when
 * downloads are enabled. onResume rebuilds the folder list each time the screen comes back.
 * Tapping a folder opens an artist, user-folder or chart screen depending on its fields, and most
 * entry taps may also show an interstitial ad based on a random draw.
 */
package com.welrabex.freegame.stream.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.activity.FolderActivity;
import com.welrabex.freegame.stream.activity.ManageListActivity;
import com.welrabex.freegame.stream.activity.NewArtistListActivity;
import com.welrabex.freegame.stream.activity.TopListActivity;
import com.welrabex.freegame.stream.adapter.FolderAdapter;
import com.welrabex.freegame.stream.admediation.AdmobConfig;
import com.welrabex.freegame.stream.admediation.AdmobInterstitialSingleton;
import com.welrabex.freegame.stream.admediation.AdmobNative;
import com.welrabex.freegame.stream.admediation.AmListener;
import com.welrabex.freegame.stream.bus.FBEvent;
import com.welrabex.freegame.stream.database.local.DBHelper;
import com.welrabex.freegame.stream.database.local.bean.Folder;
import com.welrabex.freegame.stream.dialog.CreateFolderDialog;
import com.welrabex.freegame.stream.dialog.IDialogInterface;
import com.welrabex.freegame.stream.download.DownloadActivity;
import com.welrabex.freegame.stream.download.DownloadUtil;
import com.welrabex.freegame.stream.module.ArtistBean;
import com.welrabex.freegame.stream.mopub.AdUtil;
import com.welrabex.freegame.stream.sp.SuperSp;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends Fragment {


    /**
     * Bound by ButterKnife in onCreateView; each of these fields is null until then.
     */
    @BindView(R.id.btn_edit)
    TextView mBtnEdit;
    @BindView(R.id.rl_my_favorite)
    View mRlMyFavorite;
    @BindView(R.id.rl_recently)
    View mRlRecently;
    @BindView(R.id.rl_downloadTask)
    RelativeLayout rlDownloadTask;
    @BindView(R.id.localMusic)
    View mLocalMusic;
    @BindView(R.id.rl_create_folder)
    RelativeLayout mRlCreateFolder;
    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;
    @BindView(R.id.ll_signin)
    LinearLayout mLlSignin;
    AdmobNative mAdmobNative;
    /**
     * Refilled from DBHelper.getFoldersToManage on every loadAllData call.
     */
    List<Folder> mFolderList;
    FolderAdapter mFolderAdapter;


    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.new_my_fragment, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events reach this fragment only
        // while its views exist.
        EventBus.getDefault().register(this);

        // Same check as countryNotice, which can reveal the entry later once downloads become
        // enabled.
        if (SuperSp.isDownloadEnable(getContext())) {
            rlDownloadTask.setVisibility(View.VISIBLE);
        } else {
            rlDownloadTask.setVisibility(View.GONE);
        }
        loadAd();
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Wrapped in a try block so a failed unregister only prints its stack trace and the
            // rest of the view teardown still completes.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void countryNotice(FBEvent event) {
        // This handler only ever reveals the download entry; an event never hides it again.
        if (SuperSp.isDownloadEnable(getContext())) {
            rlDownloadTask.setVisibility(View.VISIBLE);
        }
    }

    private void loadAd() {
        mAdmobNative = new AdmobNative();
        // The ad is loaded into mLlSignin, which is made visible only when the load succeeds.
        mAdmobNative.load(getContext(), AdmobConfig.AD_NATIVE_SPLASH, mLlSignin, R.layout.admob_native_middle,
                new AmListener() {

                    @Override
                    public void success() {
                        // Skips the view change if the fragment is no longer attached when the ad
                        // callback arrives.
                        if (isAdded()) {
                            mLlSignin.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void failed() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means folder changes made while this screen was hidden show up
        // when the user returns.
        loadAllData();

    }

    void loadAllData() {
        // Each call queries the database again and replaces both the adapter and the layout
        // manager.
        mFolderList = DBHelper.getFoldersToManage();
        mFolderAdapter = new FolderAdapter(getContext(), mFolderList, mRvPlaylist, new FolderAdapter.IFolderListener() {
            @Override
            public void onFolderItemClick(Folder folder) {
                // Artist rows are checked first, by db_type; the artist screen gets a bean built
                // from the folder's name, unique id and thumbnail.
                if ("artist".equals(folder.getDb_type())) {
                    ArtistBean artistBean = new ArtistBean();
                    artistBean.setTitle(folder.getFolder_name());
                    artistBean.setId(folder.getUnique_id());
                    artistBean.setThumbnail(folder.getThumbnail());
                    NewArtistListActivity.actionStart(artistBean, getContext());
                } else {
                    // Other rows split on folder_type: user folders open FolderActivity, and every
                    // other type opens TopListActivity.
                    if ("FOLDER_TYPE_USER".equals(folder.getFolder_type())) {
                        FolderActivity.actionStart(getContext(), folder);
                    } else {
                        TopListActivity.actionStart(getContext(), folder);
                    }
                }
            }
        });
        mRvPlaylist.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvPlaylist.setAdapter(mFolderAdapter);
    }


    @OnClick({R.id.localMusic})
    public void onLocalMusic() {
        DownloadUtil.startLocalMusic(getActivity());
        // The interstitial is shown after the screen is started, and only when
        // AdUtil.getRandomBoolean(60) returns true; the same check follows the other entry taps.
        if (AdUtil.getRandomBoolean(60)) {
            AdmobInterstitialSingleton.getInstance(getActivity()).showInterstitial();
        }
    }

    @OnClick({R.id.btn_edit})
    public void onViewClicked() {
        // Opens ManageListActivity; when this fragment resumes afterwards, onResume reloads the
        // folders.
        Intent intent = new Intent(getActivity(), ManageListActivity.class);
        startActivity(intent);
        if (AdUtil.getRandomBoolean(60)) {
            AdmobInterstitialSingleton.getInstance(getActivity()).showInterstitial();
        }
    }

    @OnClick(R.id.rl_recently)
    void OnRecently() {
        // History and favorites both reuse FolderActivity, each with its own special folder
        // fetched from DBHelper.
        FolderActivity.actionStart(getContext(), DBHelper.getHistoryFolder());
        if (AdUtil.getRandomBoolean(60)) {
            AdmobInterstitialSingleton.getInstance(getActivity()).showInterstitial();
        }
    }

    @OnClick(R.id.rl_my_favorite)
    void OnMyFavorite() {
        FolderActivity.actionStart(getContext(), DBHelper.getFavoriteFolder());
        if (AdUtil.getRandomBoolean(60)) {
            AdmobInterstitialSingleton.getInstance(getActivity()).showInterstitial();
        }
    }

    @OnClick(R.id.rl_downloadTask)
    public void onDownClicked() {
        startActivity(new Intent(getActivity(), DownloadActivity.class));
        if (AdUtil.getRandomBoolean(60)) {
            AdmobInterstitialSingleton.getInstance(getActivity()).showInterstitial();
        }
    }

    @OnClick(R.id.rl_create_folder)
    void onCreateFolder() {
        // The dialog calls back into this fragment, so the list refresh happens right away instead
        // of waiting for onResume.
        CreateFolderDialog.createAddDialog(getActivity(), new IDialogInterface() {
            @Override
            public void OnPositiveClick() {
                // Confirming the dialog reloads the folder list so the new folder appears;
                // cancelling changes nothing.
                loadAllData();
            }

            @Override
            public void OnNegativeClick() {

            }
        }).show();
    }

}
