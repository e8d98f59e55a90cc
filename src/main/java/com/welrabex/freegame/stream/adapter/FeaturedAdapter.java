/*
 * Turns a DiscoverModule into the home page's outer list of sections. The constructor walks the
 * module's parts in a fixed order and adds a Section, with its own inner adapter, for each
 * non-empty part. The outer adapter only inflates a section row and hands its Section to the
 * holder, which sets the title, the view-all link, the layout manager and the inner adapter. Card
 * taps, most grid taps and every view-all link go to the IHomeListener given at construction. The
 * Top Charts grid and the Latest Music songs handle their own taps.
 */
package com.welrabex.freegame.stream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.activity.NewTopListActivity;
import com.welrabex.freegame.stream.home.IHomeListener;
import com.welrabex.freegame.stream.home.NormalItemAdapter;
import com.welrabex.freegame.stream.module.DiscoverModule;
import com.welrabex.freegame.stream.module.HomeBanner;
import com.welrabex.freegame.stream.module.MusicBean;
import com.welrabex.freegame.stream.module.PlaylistBean;
import com.welrabex.freegame.stream.player.QueueLab;
import com.welrabex.freegame.stream.player.YTService;
import com.welrabex.freegame.stream.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per non-empty part of the discovery document, in the document's order: a title, an
 * optional "View all" and a list of tiles. Grid sections show at most four tiles.
 */
public class FeaturedAdapter extends RecyclerView.Adapter<FeaturedAdapter.SectionHolder> {

    private Context mContext;
    private IHomeListener mHomeListener;
    /**
     * Built once in the constructor and never changed afterwards. A skipped part moves later
     * sections up: with no banner and no hot chart, Top World is row 0.
     */
    private List<Section> mSections = new ArrayList<>();

    public FeaturedAdapter(Context context, DiscoverModule module, IHomeListener listener) {
        mContext = context;
        mHomeListener = listener;

        // The banner list and the single hot chart share one row.
        List<PlaylistBean> banner = new ArrayList<>();
        // Three banner entries plus a hot chart give four cards, with the chart last; a null
        // home_banner gives no entries and so no row.
        HomeBanner homeBanner = module.getHome_banner();
        if (homeBanner != null) {
            if (homeBanner.getBanner_list() != null) {
                banner.addAll(homeBanner.getBanner_list());
            }
            if (homeBanner.getHot_charts() != null) {
                banner.add(homeBanner.getHot_charts());
            }
        }
        // The view-all text reaches onViewAllClick as the type, and null hides the link, as here.
        addCards("Hot Charts", null, banner);
        addGrid("Top World", "Top World", module.getTop_country(), R.layout.country_item_playlist, listener);
        // Spotlight and Mood share the view-all type Mood, so the listener cannot tell the two
        // links apart.
        addCards("Spotlight", "Mood", module.getSpotlight_square());
        addGrid("Genres", "Genres", module.getGenres(), R.layout.home_grid_item, listener);
        addGrid("Artist", null, module.getArtist(), R.layout.home_grid_item, listener);
        // A chart entry's type names the chart NewTopListActivity shows.
        addGrid("Top Charts", null, module.getTopcharts(), R.layout.home_grid_item, new IHomeListener() {
            @Override
            public void onViewAllClick(String type) {
            }

            @Override
            public void onPlaylistItemClick(PlaylistBean data) {
                NewTopListActivity.actionStart(data.getType(), mContext);
            }
        });
        addCards("Mood", "Mood", module.getMood());
        List<MusicBean> songs = module.getLatest_music();
        if (songs != null && songs.size() > 0) {
            // Every song is shown in two columns, without the grid cap of four.
            mSections.add(new Section("Latest Music", null, new SongAdapter(songs), 2));
        }
    }

    private void addCards(String title, String viewAll, List<PlaylistBean> list) {
        if (list != null && list.size() > 0) {
            // spanCount 0 puts the cards in one horizontal row.
            mSections.add(new Section(title, viewAll, new NormalItemAdapter(mHomeListener, list, mContext), 0));
        }
    }

    private void addGrid(String title, String viewAll, List<PlaylistBean> list, int itemResId, IHomeListener listener) {
        if (list != null && list.size() > 0) {
            FeaturedItemAdapter adapter = new FeaturedItemAdapter(mContext, listener, itemResId);
            // Caps the tiles shown while the whole list is passed: ten genres show four, two show
            // two.
            adapter.setItemSize(Math.min(4, list.size()));
            adapter.setPlaylists(list);
            mSections.add(new Section(title, viewAll, adapter, 2));
        }
    }

    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_featured_section, parent, false);
        return new SectionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
        holder.bindData(mSections.get(position));
    }

    @Override
    public int getItemCount() {
        return mSections.size();
    }

    /**
     * spanCount 0 lays the tiles out in a horizontal row, any other value in a grid.
     */
    private static class Section {
        String title;
        String viewAll;
        /**
         * Created once in the constructor and attached again every time a row binds this section.
         */
        RecyclerView.Adapter adapter;
        int spanCount;

        Section(String title, String viewAll, RecyclerView.Adapter adapter, int spanCount) {
            this.title = title;
            this.viewAll = viewAll;
            this.adapter = adapter;
            this.spanCount = spanCount;
        }
    }

    class SectionHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        TextView mViewAll;
        RecyclerView mRecyclerView;
        Section mSection;

        SectionHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.section_title);
            mViewAll = itemView.findViewById(R.id.section_view_all);
            mRecyclerView = itemView.findViewById(R.id.section_rv);
            // Turned off so scrolling over a section moves the outer list instead of being handled
            // as a nested scroll.
            mRecyclerView.setNestedScrollingEnabled(false);
            mViewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads mSection at tap time, so a recycled row reports the section it now
                    // shows.
                    mHomeListener.onViewAllClick(mSection.viewAll);
                }
            });
        }

        void bindData(Section section) {
            mSection = section;
            mTitle.setText(section.title);
            mViewAll.setVisibility(section.viewAll == null ? View.GONE : View.VISIBLE);
            // A new layout manager each bind, since a recycled row may show another section.
            if (section.spanCount == 0) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            } else {
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, section.spanCount));
            }
            // The same inner adapter instance is reattached each time this section is bound.
            mRecyclerView.setAdapter(section.adapter);
        }
    }

    /**
     * Song tiles; a tap queues the whole section and plays from the tapped song.
     */
    private class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<MusicBean> mSongs;

        SongAdapter(List<MusicBean> songs) {
            mSongs = songs;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_grid_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Declared final so the click listener set below captures the song of this bind.
            final MusicBean bean = mSongs.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(bean.getTitle());
            ImageUtil.loadImage(mContext, bean.getThumbnails(), (ImageView) holder.itemView.findViewById(R.id.iv_cover));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The queue is cleared first so it holds only this section. The whole list
                    // goes in with the tapped song, and the queue is filled before the service
                    // starts with that song.
                    QueueLab.getQueueLab().clearQueues();
                    QueueLab.getQueueLab().addMusicListToQueue(mSongs, bean);
                    YTService.start(mContext, bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mSongs.size();
        }
    }
}
