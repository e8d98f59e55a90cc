/*
 * Binds one HomePlaylist row of a RecyclerView list, showing its title and a cover image fetched
 * from Firebase Storage. A tap anywhere on the row reports the item at the last bound index to the
 * ItemListener. The storage root reference is obtained once per holder and reused on each bind.
 */
package com.welrabex.freegame.stream.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.adapter.listener.ItemListener;
import com.welrabex.freegame.stream.home.HomePlaylist;
import com.welrabex.freegame.stream.util.ImageUtil;

import java.util.List;

public class HomeAlbumHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView mTvTitle;
    private ImageView mIvCover;
    private ItemListener<T> mListener;
    private Context mContext;
    private List<Object> mDataList;
    int mPosition;

    private FirebaseStorage storage;
    private StorageReference storageRef;

    public HomeAlbumHolder(View itemView,  List<Object> dataList, Context context, ItemListener<T> listener) {
        super(itemView);
        mContext = context;
        mIvCover = itemView.findViewById(R.id.iv_cover);
        mTvTitle = itemView.findViewById(R.id.tv_title);

        itemView.setOnClickListener(this);
        mListener = listener;
        mDataList = dataList;

        // This is the root of the default Firebase Storage bucket, and bindData resolves each
        // cover against it.
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
    }

    public void bindData(int position) {
        mPosition = position;
        Object object = mDataList.get(mPosition);
        // Any other item type leaves the title and cover as they were last bound.
        if (object instanceof HomePlaylist) {
            HomePlaylist homePlaylist = (HomePlaylist) object;
            mTvTitle.setText(homePlaylist.getTitle());
            String thumbnail = homePlaylist.getThumbnail();
            // The thumbnail is a name under a fixed storage folder: "a.jpg" resolves to
            // music/utunes_image/a.jpg.
            StorageReference pathReference = storageRef.child("music/utunes_image/" + thumbnail);

            ImageUtil.loadImage(mContext, pathReference, mIvCover);
        }
    }

    @Override
    public void onClick(View view) {
        mListener.onItemClick((T) mDataList.get(mPosition));
    }
}
