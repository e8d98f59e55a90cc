/*
 * Opens an artist page from an ArtistBean passed as a parcelable extra. onCreate reads the bean
 * and titles the toolbar with it. On first creation only, it puts a SearchResultForChannel
 * fragment for the artist's id into the container. The menu's save item writes a folder built from
 * the same bean through DBHelper, and the home item closes the screen.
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
import com.welrabex.freegame.stream.fragment.SearchResultForChannel;
import com.welrabex.freegame.stream.module.ArtistBean;

/**
 * Artist page: the artist's channel playlists, as ChannelActivity shows a channel's. The menu saves
 * the artist to the library as a database folder of db_type "artist".
 */
public class NewArtistListActivity extends BaseActivity {
    /**
     * Extra key shared by actionStart and onCreate.
     */
    static private String PARAM = "ArtistBean";

    /**
     * Read in onCreate and used again when the artist is saved. onCreate dereferences it
     * unchecked, so the extra must be present.
     */
    ArtistBean mArtist;

    /**
     * Going through here guarantees the extra under PARAM exists when onCreate reads it.
     */
    public static void actionStart(ArtistBean artist, Context context) {
        Intent intent = new Intent(context, NewArtistListActivity.class);
        intent.putExtra(PARAM, artist);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singel);
        mArtist = getIntent().getParcelableExtra(PARAM);

        Toolbar toolbar = findViewById(R.id.setting_toolbar);
        toolbar.setNavigationIcon(R.drawable.g1);
        // Set before setSupportActionBar so the toolbar keeps this title instead of taking the
        // activity label.
        toolbar.setTitle(mArtist.getTitle());
        setSupportActionBar(toolbar);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the restored fragment already fills the container.
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            // The artist's id is passed as the channel id of the result fragment.
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, SearchResultForChannel.newInstance(mArtist.getId()))
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.artist_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Once the toolbar is the support action bar, its navigation button arrives here as
            // home.
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_save_artist:
                // DBHelper finds a database folder by name, so saving again updates the same row.
                Folder folder = new Folder();
                folder.setFolder_type("FOLDER_TYPE_DATABASE");
                folder.setDb_type("artist");
                // unique_id carries the artist id, while the title and thumbnail give the library
                // row its name and picture.
                folder.setUnique_id(mArtist.getId());
                folder.setFolder_name(mArtist.getTitle());
                folder.setThumbnail(mArtist.getThumbnail());
                DBHelper.createUserFolder(folder);
                ToastUtil.showMessage("Artist saved");
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
