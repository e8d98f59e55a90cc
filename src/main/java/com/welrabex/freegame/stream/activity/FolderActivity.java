/*
 * Lists the videos stored for one folder. actionStart parcels a Folder into the intent, and
 * onCreate reads it back, loads its items through DBHelper and gives them to a FolderListFragment
 * in the container. The toolbar shows the folder name, with "History" shown as the recent-played
 * string. The options menu forwards play in order, shuffle and clear to that fragment, and the
 * home item finishes the screen.
 */
package com.welrabex.freegame.stream.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.database.local.DBHelper;
import com.welrabex.freegame.stream.database.local.bean.Folder;
import com.welrabex.freegame.stream.fragment.FolderListFragment;
import com.welrabex.freegame.stream.module.MusicBean;

import java.util.ArrayList;
import java.util.List;

public class FolderActivity extends BaseActivity {

  Toolbar mGenresToolbar;

  Folder mFolder;
  FolderListFragment mFolderListFragment;
  List<MusicBean> mDataList;

  /**
   * The extra key "FOLDER_NAME" must match the key read back in onCreate.
   */
  public static void actionStart(Context context, Folder folder) {
    Intent intent = new Intent(context, FolderActivity.class);
    intent.putExtra("FOLDER_NAME", folder);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_playlist);
    ButterKnife.bind(this);
    if (getIntent() != null) {
      // A Folder extra is required here, since its name and contents are read right below;
      // actionStart supplies it.
      mFolder = getIntent().getParcelableExtra("FOLDER_NAME");
      mDataList = DBHelper.getVideoByFolder(mFolder);
      setSupportActionBar(mGenresToolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
      // The folder named "History" gets the localized recent-played label instead of its stored
      // name.
      if ("History".equals(mFolder.getFolder_name()))
        mGenresToolbar.setTitle(getString(R.string.recent_played));
      else
        mGenresToolbar.setTitle(mFolder.getFolder_name());




      FragmentManager fragmentManager = getSupportFragmentManager();
      // After recreation the restored fragment is taken back, so the menu actions reach it.
      mFolderListFragment = (FolderListFragment) fragmentManager.findFragmentById(R.id.fragment_container);
      if (mFolderListFragment == null) {
        // newInstance is given a fresh ArrayList holding the same items as the loaded list.
        ArrayList<MusicBean> musicList = new ArrayList<>(mDataList);

        // Create fragment
          mFolderListFragment = FolderListFragment.newInstance(musicList, mFolder);

        // Add fragment to FragmentManager
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, mFolderListFragment);
        // commitAllowingStateLoss still commits when the activity state has already been saved, at
        // the price that this add may not survive a restore.
        transaction.commitAllowingStateLoss();

      }

    }

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
      // Each menu action is skipped when no fragment is held; onCreate sets mFolderListFragment
      // either from the restored fragment or from the new one.
      case R.id.menu_play_all:
        if (mFolderListFragment != null)
          //playall
          mFolderListFragment.playAllMusicOrder();
        break;
      case R.id.menu_shuffle:
        if (mFolderListFragment != null)
          mFolderListFragment.playAllMusicShuffle();
        break;
      case R.id.menu_clean:
        if (mFolderListFragment != null)
          mFolderListFragment.cleanAllItem();
        break;

    }
    return super.onOptionsItemSelected(item);
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.play_choise2, menu);
    return true;
  }
}
