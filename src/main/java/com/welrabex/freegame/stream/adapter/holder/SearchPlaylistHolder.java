/*
 * Binds one row for a playlist, channel or home playlist and sends taps on the row or its more
 * button to the ItemListener, with the list item at the last bound index. Cover images come from
 * two sources. Thumbnails containing "http" load as URIs with Glide, while a playlist thumbnail
 * without it names a file in Firebase Storage. The storage root reference is made once in the
 * constructor and reused on every bind.
 */
package com.welrabex.freegame.stream.adapter.holder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.adapter.NormalViewHolder;
import com.welrabex.freegame.stream.adapter.listener.ItemListener;
import com.welrabex.freegame.stream.home.HomeChannel;
import com.welrabex.freegame.stream.home.HomePlaylist;
import com.welrabex.freegame.stream.module.PlaylistBean;
import com.welrabex.freegame.stream.util.ImageUtil;

import java.util.List;

/**
 * Row for a PlaylistBean, a HomeChannel or a HomePlaylist in a mixed list. Any other item type
 * leaves the views as they were last bound.
 */
public class SearchPlaylistHolder<T> extends NormalViewHolder implements View.OnClickListener {

    private View mRoot;
    private TextView channel_tv;
    private TextView tv_count;

    private ImageView mMore;
    private ImageView mCover;
    private TextView title_tv;

    private ItemListener<T> mListener;
    private List<Object> mDataList;
    private Context mContext;
    /**
     * Index from the last bindData; onClick reads the shared list at this index at tap time, so it
     * reflects the list's contents then.
     */
    private int mPosition;

    /**
     * Default bucket root; only the PlaylistBean branch resolves paths against it.
     */
    FirebaseStorage storage;
    StorageReference storageRef;

    public SearchPlaylistHolder(View itemView, List<Object> dataList, Context context, ItemListener<T> listener) {
        super(itemView);
        channel_tv = itemView.findViewById(R.id.channel_tv);
        mCover = itemView.findViewById(R.id.iv_cover);
        title_tv = itemView.findViewById(R.id.title_tv);
        tv_count = itemView.findViewById(R.id.tv_count);
        mMore = itemView.findViewById(R.id.more_iv);
        mRoot = itemView.findViewById(R.id.ll_root);

        mDataList = dataList;
        mContext = context;
        mListener = listener;

        mMore.setOnClickListener(this);
        mRoot.setOnClickListener(this);

        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
    }

    public void bindData(int position) {
        this.mPosition = position;

        Object object = mDataList.get(mPosition);
        if (object instanceof PlaylistBean) {
            PlaylistBean bean = (PlaylistBean) object;
            title_tv.setText(bean.getTitle());
            // For playlists, the description fills the channel line.
            channel_tv.setText(bean.getDescription());
            tv_count.setText(bean.getCount());
            String thumbnail = bean.getThumbnail();
            // A null thumbnail keeps the cover from the previous bind.
            if (thumbnail != null) {
                // The check matches "http" anywhere in the string, so https addresses also go to
                // Glide.
                if (thumbnail.contains("http")) {
                    Glide.with(mContext).load(Uri.parse(thumbnail)).into(mCover);
                }else {
                    // A bare name such as "a.jpg" becomes music/utunes_image/a.jpg in storage.
                    StorageReference pathReference = storageRef.child("music/utunes_image/" + thumbnail);
                    ImageUtil.loadImage(mContext, pathReference, mCover);
                }
            }

        }else if (object instanceof HomeChannel) {
            HomeChannel homeChannel = (HomeChannel) object;
            title_tv.setText(homeChannel.getTitle());
            channel_tv.setText(homeChannel.getChannelTitle());
            String thumbnail = homeChannel.getThumbnail();
            // Channels and home playlists have no storage fallback, so a thumbnail without "http"
            // leaves the old cover in place.
            if (thumbnail!= null) {
                if (thumbnail.contains("http")) {
                    Glide.with(mContext).load(Uri.parse(thumbnail)).into(mCover);
                }
            }
        }else if (object instanceof HomePlaylist) {
            HomePlaylist homePlaylist = (HomePlaylist) object;
            title_tv.setText(homePlaylist.getTitle());
            channel_tv.setText(homePlaylist.getChannelTitle());
            String thumbnail = homePlaylist.getThumbnail();
            if (thumbnail != null && thumbnail.contains("http")) {
                Glide.with(mContext).load(Uri.parse(thumbnail)).into(mCover);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_root) {
            mListener.onItemClick((T) mDataList.get(mPosition));
        } else if (id == R.id.more_iv) {
            mListener.onMoreItemClick((T) mDataList.get(mPosition));
        }
    }
}
