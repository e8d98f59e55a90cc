/*
 * Adapts a list of ArtistBean to rows showing a cover and a title. Each holder keeps the artist it
 * was last bound to. A tap on the row's root view passes that artist to the ListItemListener given
 * at construction.
 */
package com.welrabex.freegame.stream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.adapter.listener.ListItemListener;
import com.welrabex.freegame.stream.module.ArtistBean;
import com.welrabex.freegame.stream.util.ImageUtil;

import java.util.List;

/**
 * Chart artist rows (cover and name); a click hands the row's artist to the listener.
 */
public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.ArtistHolder> {

    private Context mContext;
    /**
     * Held as given, not copied; later changes show only after the owner notifies the adapter.
     */
    private List<ArtistBean> mArtists;
    private ListItemListener mListener;

    /**
     * type is 0 at the only call and changes nothing.
     */
    public ArtistAdapter(Context context, List<ArtistBean> artists, int type, ListItemListener listener) {
        mContext = context;
        mArtists = artists;
        mListener = listener;
    }

    @NonNull
    @Override
    public ArtistHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ArtistHolder(LayoutInflater.from(mContext).inflate(R.layout.artist_item_simple, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ArtistHolder holder, int position) {
        holder.bindData(mArtists.get(position));
    }

    @Override
    public int getItemCount() {
        return mArtists.size();
    }

    /**
     * Inner rather than static so it can reach mContext and mListener.
     */
    public class ArtistHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView mCover;
        TextView mTitle;
        ArtistBean mArtist;

        public ArtistHolder(View itemView) {
            super(itemView);
            mCover = itemView.findViewById(R.id.iv_cover);
            mTitle = itemView.findViewById(R.id.tv_title);
            itemView.findViewById(R.id.root).setOnClickListener(this);
        }

        public void bindData(ArtistBean artist) {
            // Stored at each bind so a later tap reports the artist the reused holder now shows.
            mArtist = artist;
            mTitle.setText(artist.getTitle());
            ImageUtil.loadImage(mContext, artist.getThumbnail(), mCover);
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(mArtist);
        }
    }
}
