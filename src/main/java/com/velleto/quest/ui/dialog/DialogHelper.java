package com.velleto.quest.ui.dialog;

import android.content.Context;

/**
 * Makes the app's dialogs.
 */
public class DialogHelper {

    /**
     * Closed by its buttons or the back key, not by a tap outside.
     */
    public static CommonDialog getPinterestDialog(Context context) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Also closed by a tap outside.
     */
    public static CommonDialog getPinterestDialogCancelable(Context context) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
