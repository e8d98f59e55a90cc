/*
 * Shows one folder's songs, passed in as arguments, in a vertical list and turns taps into
 * playback, favorite or download actions and a per-song options dialog. onCreate reads the song
 * list and folder from the arguments, and onCreateView binds the RecyclerView and builds the
 * adapter only when that list is non-empty. A row tap or a play-all method empties the shared play
 * queue, refills it and starts the service. The index saved when the options dialog opens is the
 * one onDeleteSuccess later removes from both the list and the adapter.
 */
package com.welrabex.freegame.stream.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.adapter.FolderListAdapter;
import com.welrabex.freegame.stream.adapter.IVideoItemListener;
import com.welrabex.freegame.stream.database.local.DBHelper;
import com.welrabex.freegame.stream.database.local.bean.Folder;
import com.welrabex.freegame.stream.dialog.BottomMoreDialog;
import com.welrabex.freegame.stream.download.DownloadUtil;
import com.welrabex.freegame.stream.module.MusicBean;
import com.welrabex.freegame.stream.player.QueueLab;
import com.welrabex.freegame.stream.player.YTService;
import com.welrabex.freegame.stream.sp.SuperSp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FolderListFragment extends Fragment implements BottomMoreDialog.Listener {

    RecyclerView mRvContent;
    Unbinder unbinder;

    private static final String ARG_SONGS = "param1";
    private static final String ARG_FOLDER = "param2";

    List<MusicBean> mDataList;
    Folder mFolder;
    FolderListAdapter mFolderListAdapter;
    /**
     * Index in mDataList of the song whose options dialog was opened last, or -1 if indexOf found
     * no match.
     */
    int mDeletePosition;

    public static FolderListFragment newInstance(ArrayList<MusicBean> musicBeans, Folder folder) {
        FolderListFragment fragment = new FolderListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_SONGS, musicBeans);
        args.putParcelable(ARG_FOLDER, folder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDataList = getArguments().getParcelableArrayList(ARG_SONGS);
            mFolder = getArguments().getParcelable(ARG_FOLDER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
        return view;
    }

    public void initRecyclerView() {
        // A missing or empty list leaves the RecyclerView without an adapter, so
        // mFolderListAdapter stays null and onDeleteSuccess does nothing.
        if (mDataList != null && mDataList.size() != 0) {
            final LinearLayoutManager mgr = new LinearLayoutManager(getContext());
            mgr.setOrientation(RecyclerView.VERTICAL);
            mRvContent.setLayoutManager(mgr);
            mFolderListAdapter = new FolderListAdapter(getContext(), mDataList, mRvContent, new IVideoItemListener() {
                @Override
                public void onItemClick(MusicBean musicBean) {
                    // The queue is emptied and refilled from the whole folder, with the tapped
                    // song passed along, before the service is started on that song.
                    QueueLab.getQueueLab().clearQueues();
                    QueueLab.getQueueLab().addMusicListToQueue(mDataList, musicBean);
                    YTService.start(getActivity(), musicBean);
                }

                @Override
                public void onLovedClick(boolean isLoved, MusicBean musicBean) {
                    // When downloads are enabled, the heart button starts a download instead, and
                    // the favorite table is left untouched.
                    if(SuperSp.isDownloadEnable(getActivity())){
                         DownloadUtil.startDownload(getActivity(),musicBean);
                    }else{
                        if(isLoved){
                            DBHelper.saveToFavorite(musicBean);
                        }else{
                            DBHelper.deleteFromFavorite(musicBean);
                        }
                    }
                }

                @Override
                public void onMoreItemClick(MusicBean musicBean) {
                    BottomMoreDialog.newInstance(musicBean, true, mFolder).show(getChildFragmentManager(), "dialog");
                    // Saved after the dialog is shown; the dialog's result comes back later
                    // through onDeleteSuccess, which reads this index.
                    mDeletePosition = mDataList.indexOf(musicBean);
                }
            });
            mRvContent.setAdapter(mFolderListAdapter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDeleteSuccess() {
        if (mFolderListAdapter != null) {
            // The list and the adapter are trimmed at the same index; for example, deleting the
            // third row removes index 2 from both.
            mDataList.remove(mDeletePosition);
            mFolderListAdapter.removeItem(mDeletePosition);
        }
    }

    public void playAllMusicOrder() {
        if (mDataList == null || mDataList.size() == 0) {
            return;
        }
        //clear all
        QueueLab.getQueueLab().clearQueues();
        // A subList over the full range is a view of mDataList, so the queue gets the folder in
        // its shown order and playback starts at the first song.
        List<MusicBean> list = mDataList.subList(0, mDataList.size());
        QueueLab.getQueueLab().addMusicListToQueue(list, list.get(0));
        YTService.start(getActivity(), list.get(0));
    }

    public void cleanAllItem() {
        // The folder's stored songs are deleted first, then the in-memory list and the adapter
        // rows are emptied.
        DBHelper.deleteAllVideo(mFolder);
        if (mDataList != null) {
            mDataList.clear();
        }
        if (mFolderListAdapter != null) {
            mFolderListAdapter.removeAllItem();
        }
    }

    public void playAllMusicShuffle() {
        if (mDataList == null || mDataList.size() == 0) {
            return;
        }
        //clear all
        QueueLab.getQueueLab().clearQueues();
        // A copy, so the shown rows and the delete index keep the folder's order.
        List<MusicBean> list = new ArrayList<>(mDataList);
        // Shuffling the copy picks a random first song; for example, [a, b, c] shuffled to [c, a,
        // b] starts playback at c.
        Collections.shuffle(list);
        QueueLab.getQueueLab().addMusicListToQueue(list, list.get(0));
        YTService.start(getActivity(), list.get(0));
    }
}
