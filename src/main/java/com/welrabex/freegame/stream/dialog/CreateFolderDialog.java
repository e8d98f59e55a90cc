/*
 * Builds, but does not show, an AlertDialog holding a single-line text field; the caller calls
 * show(). OK trims the entry and, if any text remains, writes a new user folder through DBHelper
 * and then calls listener.OnPositiveClick. Cancel only calls OnNegativeClick.
 */
package com.welrabex.freegame.stream.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.welrabex.freegame.stream.database.local.DBHelper;
import com.welrabex.freegame.stream.database.local.bean.Folder;

/**
 * Asks for a playlist name and stores it as a user folder; an empty name creates nothing.
 */
public class CreateFolderDialog {

    /**
     * listener must be non-null, because both buttons call it without a check.
     */
    public static AlertDialog createAddDialog(Activity activity, final IDialogInterface listener) {
        final EditText editText = new EditText(activity);
        editText.setSingleLine();
        return new AlertDialog.Builder(activity)
                .setTitle("New playlist")
                .setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            // A blank or all-space entry closes the dialog without calling either
                            // listener method, so the caller hears nothing.
                            return;
                        }
                        Folder folder = new Folder();
                        folder.setFolder_name(name);
                        // Each time comes from its own currentTimeMillis call and is stored as a
                        // decimal millisecond string, so the two values can differ by a
                        // millisecond.
                        folder.setCreate_time(String.valueOf(System.currentTimeMillis()));
                        folder.setUpdate_time(String.valueOf(System.currentTimeMillis()));
                        folder.setFolder_type("FOLDER_TYPE_USER");
                        DBHelper.createUserFolder(folder);
                        // The listener runs only after createUserFolder returns, so a list it
                        // reloads already includes the new folder.
                        listener.OnPositiveClick();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.OnNegativeClick();
                    }
                })
                .create();
    }
}
