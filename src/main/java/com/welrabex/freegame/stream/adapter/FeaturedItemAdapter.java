/*
 * Fills a RecyclerView with playlist tiles from a list of PlaylistBean. setPlaylists stores the
 * list and redraws, getItemCount caps the tile count at mItemSize, and each ItemHolder shows a
 * title and a cover. A click on a tile passes the bound playlist to the IHomeListener given to the
 * constructor. Covers come either from a full URL or from a path in the default Firebase Storage
 * bucket, resolved against the root reference built once in the constructor.
 */
package com.welrabex.freegame.stream.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.home.IHomeListener;
import com.welrabex.freegame.stream.module.PlaylistBean;
import com.welrabex.freegame.stream.util.CountryUtil;
import com.welrabex.freegame.stream.util.ImageUtil;

import java.util.List;

/**
 * Shows a fixed number of playlist tiles, four unless setItemSize changes it, and never more than
 * the list given to setPlaylists holds.
 */
public class FeaturedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Upper bound on tiles; while no list is set it is the exact count, so four unbound tiles are
     * laid out before data arrives.
     */
    private int mItemSize = 4;
    private List<PlaylistBean> dataList;
    private IHomeListener mHomeListener;
    /**
     * Layout inflated for every tile; it must contain iv_cover, tv_title and root, since
     * ItemHolder looks these up and sets its click listener on root.
     */
    private int mItemResId;
    Context mContext;
    private FirebaseStorage storage;
    private StorageReference storageRef;


    public FeaturedItemAdapter(Context context, IHomeListener listener, int itemResId) {
        mHomeListener = listener;
        mContext = context;
        mItemResId = itemResId;
        storage = FirebaseStorage.getInstance();
        // Root of the default bucket; each bind derives a child reference from it for covers not
        // given as URLs.
        storageRef = storage.getReference();
    }

    public void setItemSize(int itemSize) {
        this.mItemSize = itemSize;
    }

    public void setPlaylists(List<PlaylistBean> list) {
        this.dataList = list;
        // A full redraw is needed because getItemCount depends on the list size.
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mItemResId, parent, false);
        return new ItemHolder(view, mHomeListener, mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // An empty list gives a count of zero, so this guard matters for a null list, where
        // getItemCount still reports mItemSize tiles and they stay as inflated.
        if (dataList != null && dataList.size() > 0) {
            PlaylistBean model = dataList.get(position);
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.bindData(model);
        }
    }

    @Override
    public int getItemCount() {
        // Example: a list of 10 with the default size gives min(4, 10) = 4 tiles, a list of 2
        // gives 2, and no list gives 4.
        return dataList == null ? mItemSize : Math.min(mItemSize, dataList.size());
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        ImageView mIvCover;
        TextView mTvTitle;
        PlaylistBean mPlaylist;
        View root;
        IHomeListener mListener;
        Context mContext;

        public ItemHolder(View itemView, IHomeListener listener, Context context) {
            super(itemView);

            mIvCover = itemView.findViewById(R.id.iv_cover);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            root = itemView.findViewById(R.id.root);
            mContext = context;
            mListener = listener;

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mPlaylist is read at click time, so a reused holder reports whichever
                    // playlist was bound into it last.
                    mListener.onPlaylistItemClick(mPlaylist);
                }
            });
        }

        public void bindData(PlaylistBean playlist) {
            mPlaylist = playlist;
            String title = playlist.getTitle();

            // For top_country playlists the title holds a country code, shown as a country name,
            // or as the raw code when no name is found; getType() must not be null here.
            if (playlist.getType().equals("top_country")) {
                title = CountryUtil.getCountryNameByCode(title);
                if (TextUtils.isEmpty(title)) {
                    title = playlist.getTitle();
                }
            }

            mTvTitle.setText(title);

            String image = mPlaylist.getThumbnail();

            // A thumbnail containing "http" is loaded as a full URL; anything else is a name in
            // storage with .png swapped for .webp, so cover.png is fetched from
            // music/utunes_image/cover.webp. The thumbnail must not be null.
            if (image.contains("http")) {
                ImageUtil.loadImage(mContext, image, mIvCover);
            } else {
                image = image.replace(".png", ".webp");

                StorageReference childRef = storageRef.child("music/utunes_image/" + image);

                ImageUtil.loadImage(mContext, childRef, mIvCover);
            }
        }
    }
}
