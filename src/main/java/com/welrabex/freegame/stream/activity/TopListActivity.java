/*
 * Opens one playlist's detail screen from a PlaylistBean extra. The three actionStart overloads
 * build that bean from a bean, a saved Folder or a HomePlaylist. On first creation, onCreate
 * titles the toolbar and adds a TopListFragment for the playlist id; either way it keeps a
 * reference so the menu can ask the fragment to play all or shuffle. The save item turns the bean
 * back into a Folder, so a saved playlist reopens through the Folder overload with the same id,
 * title and picture.
 */
package com.welrabex.freegame.stream.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.database.local.DBHelper;
import com.welrabex.freegame.stream.database.local.bean.Folder;
import com.welrabex.freegame.stream.dialog.ToastUtil;
import com.welrabex.freegame.stream.fragment.TopListFragment;
import com.welrabex.freegame.stream.home.HomePlaylist;
import com.welrabex.freegame.stream.module.PlaylistBean;

/**
 * Playlist detail: the songs of one video-site playlist, with play all, shuffle and saving the
 * playlist to the library.
 */
public class TopListActivity extends BaseActivity {
    /**
     * Extra key shared by the actionStart overloads and onCreate.
     */
    static private String PARAM = "PlaylistBean";

    PlaylistBean mPlaylist;
    /**
     * Holds either the fragment added here or the one restored after recreation; the menu handlers
     * call it unchecked.
     */
    TopListFragment mTopListFragment;

    public static void actionStart(Context context, PlaylistBean playlist) {
        Intent intent = new Intent(context, TopListActivity.class);
        intent.putExtra(PARAM, playlist);
        context.startActivity(intent);
    }

    /**
     * A saved folder opens as the playlist it was saved from: unique_id is the playlist id, and a
     * YouTube folder comes from a search ("search" type), a database folder from its db_type.
     */
    public static void actionStart(Context context, Folder folder) {
        PlaylistBean playlist = new PlaylistBean();
        playlist.setId(folder.getUnique_id());
        playlist.setTitle(folder.getFolder_name());
        playlist.setThumbnail(folder.getThumbnail());
        // A folder of type FOLDER_TYPE_YOUTUBE opens with type search, whatever its db_type. A
        // database folder with db_type country_topvideo opens with that type, not top_country.
        playlist.setType("FOLDER_TYPE_YOUTUBE".equals(folder.getFolder_type()) ? "search" : folder.getDb_type());
        actionStart(context, playlist);
    }

    /**
     * A channel's or a section's playlist opens as a searched one: a video-site playlist by id.
     */
    public static void actionStart(Context context, HomePlaylist homePlaylist) {
        PlaylistBean playlist = new PlaylistBean();
        playlist.setId(homePlaylist.getPlaylistId());
        playlist.setTitle(homePlaylist.getTitle());
        playlist.setThumbnail(homePlaylist.getThumbnail());
        // Type search makes a later save store this playlist as a YouTube folder.
        playlist.setType("search");
        actionStart(context, playlist);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_list_detail);
        // Required, since the title and the fragment both read it unchecked.
        mPlaylist = getIntent().getParcelableExtra(PARAM);

        Toolbar toolbar = findViewById(R.id.top_list_toolbar);
        setSupportActionBar(toolbar);
        // Up is enabled before the custom icon is set, so the icon replaces the default arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.g1);
        getSupportActionBar().setTitle(mPlaylist.getTitle());

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the restored fragment already fills the container.
        mTopListFragment = (TopListFragment) fragmentManager.findFragmentById(R.id.fragment_container);
        if (mTopListFragment == null) {
            mTopListFragment = TopListFragment.newInstance(mPlaylist.getId());
            fragmentManager.beginTransaction().add(R.id.fragment_container, mTopListFragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.top_list_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_play_all:
                // Play all passes false, and the shuffle item passes true.
                mTopListFragment.playAll(false);
                break;
            case R.id.menu_shuffle:
                mTopListFragment.playAll(true);
                break;
            case R.id.menu_save_playlist:
                // Searched playlists, and the Home artist section's (db_type "artist" would reopen as
                // an artist page), are YouTube folders; cloud playlists are database folders
                // whose db_type is the playlist's type, country playlists under their collection's
                // name, which FolderAdapter reads. DBHelper updates a row it already has.
                Folder folder = new Folder();
                String type = mPlaylist.getType();
                // Round trip: a top_country playlist saves as db_type country_topvideo and reopens
                // with type country_topvideo, and saving it again keeps country_topvideo. A
                // playlist of type artist saves as a YouTube folder and reopens as search.
                if ("search".equals(type) || "artist".equals(type)) {
                    folder.setFolder_type("FOLDER_TYPE_YOUTUBE");
                } else {
                    folder.setFolder_type("FOLDER_TYPE_DATABASE");
                    folder.setDb_type("top_country".equals(type) ? "country_topvideo" : type);
                }
                // unique_id holds the playlist id, which the Folder overload of actionStart reads
                // back as the id.
                folder.setUnique_id(mPlaylist.getId());
                folder.setFolder_name(mPlaylist.getTitle());
                folder.setThumbnail(mPlaylist.getThumbnail());
                DBHelper.createUserFolder(folder);
                ToastUtil.showMessage("Playlist saved");
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
