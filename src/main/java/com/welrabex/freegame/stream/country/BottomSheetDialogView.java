/*
 * Bottom-sheet dialog fragment subclass that adds and overrides nothing from its Material parent.
 */
package com.welrabex.freegame.stream.country;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetDialogView extends BottomSheetDialogFragment {
}
