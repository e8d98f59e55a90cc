/*
 * Implemented by callers of CreateFolderDialog, which calls one method per button.
 */
package com.welrabex.freegame.stream.dialog;

/**
 * Result of a confirm/cancel dialog.
 */
public interface IDialogInterface {

    void OnPositiveClick();

    void OnNegativeClick();
}
