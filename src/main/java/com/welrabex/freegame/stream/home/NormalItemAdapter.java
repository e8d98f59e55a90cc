/*
 * Adapts a list of PlaylistBean items to curated cards in a recycler view. Each row's holder binds
 * title, description and thumbnail, and a tap on the card reports the bound playlist to the
 * IHomeListener passed in; a null list shows no rows.
 */
package com.welrabex.freegame.stream.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.module.PlaylistBean;
import com.welrabex.freegame.stream.util.ImageUtil;

import java.util.List;

public class NormalItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PlaylistBean> dataList;
    private IHomeListener mHomeListener;
    Context mContext;

    public NormalItemAdapter(IHomeListener listener, List<PlaylistBean> data, Context context) {
        this.mHomeListener = listener;
        this.dataList = data;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.curated_view_item, parent, false);
        // Every row uses this one holder type, which is why onBindViewHolder can cast without
        // checking.
        return new CuratedItemHolder(view, mHomeListener, mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (dataList != null && dataList.size() > 0) {
            PlaylistBean dataBean = dataList.get(position);
            ((CuratedItemHolder) holder).bindData(dataBean);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the recycler view requests no holders or binds for
        // it.
        return dataList == null ? 0 : dataList.size();
    }

    private class CuratedItemHolder extends RecyclerView.ViewHolder {
        ImageView mCover;

        TextView mTitle;
        TextView mDescription;
        IHomeListener listener;
        View root;
        /**
         * Set on each bind, so a recycled holder's click reports the playlist currently shown, not
         * the first one it held.
         */
        PlaylistBean mPlaylist;

        public CuratedItemHolder(View itemView, IHomeListener listener, Context context) {
            super(itemView);
            mCover = itemView.findViewById(R.id.iv_cover);
            mTitle = itemView.findViewById(R.id.title);
            mDescription = itemView.findViewById(R.id.description);
            root = itemView.findViewById(R.id.cardView);
            this.listener = listener;

            // One listener per holder, created once; it reads mPlaylist at click time, so a tap
            // before any bind would pass null.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPlaylistItemClick(mPlaylist);
                }
            });
        }

        public void bindData(PlaylistBean playlist) {
            mPlaylist = playlist;
            String title = playlist.getTitle();
            mTitle.setText(title);
            mDescription.setText(playlist.getDescription());
            String thumb = mPlaylist.getThumbnail();

            // Remote thumbnails are loaded by URL, bundled ones from assets as webp
            if (thumb.contains("http")) {
                ImageUtil.loadImage(mContext, thumb, mCover);
            } else {
                // Bundled thumbnails are named .png but loaded as .webp, so "covers/jazz.png"
                // becomes "covers/jazz.webp"; a value containing "http" anywhere skips this and
                // loads by URL.
                String webpPath = thumb.replace(".png", ".webp");
                ImageUtil.loadImageFromAsset(mContext, webpPath, mCover);
            }
        }
    }
}
