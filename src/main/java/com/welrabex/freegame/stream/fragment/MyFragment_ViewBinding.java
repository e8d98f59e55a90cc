/*
 * ButterKnife binding: the constructor finds each required view in source and throws if one is
 * missing or of the wrong type. It stores each view in MyFragment's fields, and for six rows it
 * keeps a private reference and sets a DebouncingOnClickListener that calls the matching
 * MyFragment method. unbind must follow exactly one construction: it nulls the fragment's fields,
 * then detaches each listener through the saved references.
 */
package com.welrabex.freegame.stream.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrabex.freegame.stream.R;

/**
 * Binds MyFragment's rows and wires their click handlers; unbind() reverses every assignment.
 */
public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * Each *ClickView field holds its view only so that unbind can remove the listener after the
   * fragment's own fields are cleared.
   */
  private View btnEditClickView;

  private View rlMyFavoriteClickView;

  private View rlRecentlyClickView;

  private View rlDownloadTaskClickView;

  private View localMusicClickView;

  private View rlCreateFolderClickView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'onViewClicked'");
    target.mBtnEdit = Utils.castView(view, R.id.btn_edit, "field 'mBtnEdit'", TextView.class);
    btnEditClickView = view;
    // DebouncingOnClickListener folds rapid repeated clicks into one call, so a double tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_favorite, "field 'mRlMyFavorite' and method 'OnMyFavorite'");
    // No cast is made, because the field takes a plain View.
    target.mRlMyFavorite = view;
    rlMyFavoriteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMyFavorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recently, "field 'mRlRecently' and method 'OnRecently'");
    target.mRlRecently = view;
    rlRecentlyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnRecently();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_downloadTask, "field 'rlDownloadTask' and method 'onDownClicked'");
    // castView throws, naming the field, if rl_downloadTask is not a RelativeLayout.
    target.rlDownloadTask = Utils.castView(view, R.id.rl_downloadTask, "field 'rlDownloadTask'", RelativeLayout.class);
    rlDownloadTaskClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.localMusic, "field 'mLocalMusic' and method 'onLocalMusic'");
    target.mLocalMusic = view;
    localMusicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocalMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_create_folder, "field 'mRlCreateFolder' and method 'onCreateFolder'");
    target.mRlCreateFolder = Utils.castView(view, R.id.rl_create_folder, "field 'mRlCreateFolder'", RelativeLayout.class);
    rlCreateFolderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateFolder();
      }
    });
    // These two views get no click handler, so they need no saved reference for unbind.
    target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
    target.mLlSignin = Utils.findRequiredViewAsType(source, R.id.ll_signin, "field 'mLlSignin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind fails with IllegalStateException instead of touching references that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnEdit = null;
    target.mRlMyFavorite = null;
    target.mRlRecently = null;
    target.rlDownloadTask = null;
    target.mLocalMusic = null;
    target.mRlCreateFolder = null;
    target.mRvPlaylist = null;
    target.mLlSignin = null;

    // Each listener captures target, so removing it stops the views from keeping the fragment
    // reachable after unbind.
    btnEditClickView.setOnClickListener(null);
    btnEditClickView = null;
    rlMyFavoriteClickView.setOnClickListener(null);
    rlMyFavoriteClickView = null;
    rlRecentlyClickView.setOnClickListener(null);
    rlRecentlyClickView = null;
    rlDownloadTaskClickView.setOnClickListener(null);
    rlDownloadTaskClickView = null;
    localMusicClickView.setOnClickListener(null);
    localMusicClickView = null;
    rlCreateFolderClickView.setOnClickListener(null);
    rlCreateFolderClickView = null;
  }
}
