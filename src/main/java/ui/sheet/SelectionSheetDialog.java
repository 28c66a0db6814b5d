/*
 * Plain subclass of the Material bottom-sheet dialog that adds only a context constructor; all
 * behavior is inherited.
 */
package ui.sheet;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet that hosts a list of choices; callers set the content view, show it and dismiss it
 * when a choice is made or cancelled.
 */
public class SelectionSheetDialog extends BottomSheetDialog {

    public SelectionSheetDialog(Context context) {
        super(context);
    }
}
