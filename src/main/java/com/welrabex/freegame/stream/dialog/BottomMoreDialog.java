/*
 * A bottom sheet whose state comes only from the arguments packed by newInstance: onCreateView
 * reads the song and optional folder back out of the Bundle, sets the title and wires three rows.
 * The remove row is shown only when in_folder was true. Its click deletes through DBHelper, then
 * tells whichever host implements Listener, and closes the sheet. The download row is shown only
 * when SuperSp allows downloads, and it hands the song to DownloadUtil. The add row opens a
 * separate AlertDialog that lists the folders, and it closes this sheet at once.
 */
package com.welrabex.freegame.stream.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.database.local.DBHelper;
import com.welrabex.freegame.stream.database.local.bean.Folder;
import com.welrabex.freegame.stream.download.DownloadUtil;
import com.welrabex.freegame.stream.module.MusicBean;
import com.welrabex.freegame.stream.sp.SuperSp;

import java.util.List;

/**
 * "More" menu of one song: add to a playlist, remove from the folder it is shown in, download.
 */
public class BottomMoreDialog extends BottomSheetDialogFragment {

    /**
     * Implemented by the host (parent fragment or activity) that lists the folder's songs.
     */
    public interface Listener {
        void onDeleteSuccess();
    }

    MusicBean mMusicBean;
    Folder mFolder;

    /**
     * Stores a null folder, so mFolder reads back as null in onCreateView.
     */
    public static BottomMoreDialog newInstance(MusicBean musicBean, boolean inFolder) {
        return newInstance(musicBean, inFolder, null);
    }

    /**
     * The song and folder go into the Bundle because fragment arguments survive recreation. The
     * fields are refilled from them in onCreateView, so they must not be relied on before that
     * runs.
     */
    public static BottomMoreDialog newInstance(MusicBean musicBean, boolean inFolder, Folder folder) {
        BottomMoreDialog dialog = new BottomMoreDialog();
        Bundle args = new Bundle();
        args.putParcelable("music", musicBean);
        args.putBoolean("in_folder", inFolder);
        args.putParcelable("folder", folder);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_more, container, false);
        // getArguments() is never null here when the instance comes from newInstance, which always
        // sets a Bundle.
        mMusicBean = getArguments().getParcelable("music");
        mFolder = getArguments().getParcelable("folder");
        ((TextView) view.findViewById(R.id.tv_title)).setText(mMusicBean.getTitle());
        view.findViewById(R.id.tv_add_playlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolders();
            }
        });
        View remove = view.findViewById(R.id.tv_remove);
        remove.setVisibility(getArguments().getBoolean("in_folder") ? View.VISIBLE : View.GONE);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBHelper.deleteVideoFromFolder(mMusicBean, mFolder);
                // A parent fragment wins over the activity, so a sheet shown from a child fragment
                // manager reports only to that fragment, even if the activity also implements
                // Listener.
                Object host = getParentFragment() != null ? getParentFragment() : getActivity();
                if (host instanceof Listener) {
                    ((Listener) host).onDeleteSuccess();
                }
                // The host is notified before dismiss, so it can reload its list while the sheet
                // is still attached.
                dismiss();
            }
        });
        View download = view.findViewById(R.id.tv_download);
        download.setVisibility(SuperSp.isDownloadEnable(getContext()) ? View.VISIBLE : View.GONE);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadUtil.startDownload(getActivity(), mMusicBean);
                dismiss();
            }
        });
        return view;
    }

    private void showFolders() {
        // names[i] is filled from folders.get(i), so a tapped position indexes both arrays alike.
        // The callback captures folders and musicBean, and both stay usable after this sheet is
        // dismissed below.
        final List<Folder> folders = DBHelper.getFoldersToAddMusic();
        String[] names = new String[folders.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = folders.get(i).getFolder_name();
        }
        final MusicBean musicBean = mMusicBean;
        // The AlertDialog is built on the activity rather than on this fragment, which lets it
        // stay up after dismiss() closes the sheet.
        new AlertDialog.Builder(requireActivity())
                .setTitle("Add to playlist")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is a position in names. For example, tapping the second name gives
                        // which = 1 and saves the song to folders.get(1).
                        DBHelper.saveToFolder(musicBean, folders.get(which));
                    }
                })
                .show();
        // Runs right after show(), so the sheet is gone while the user is still picking. Nothing
        // here reports whether the save succeeded.
        dismiss();
    }
}
