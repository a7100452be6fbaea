package com.velleto.quest;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

/**
 * The single wait dialog of the app.
 */
public class UIHelper {

    private static Dialog mWaitDialog;

    /**
     * Shows the wait dialog with the message over the activity, replacing one already shown.
     */
    public static void showWaitDialog(Activity activity, String message) {
        hideWaitDialog();
        mWaitDialog = new Dialog(activity);
        mWaitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWaitDialog.setContentView(R.layout.quest_dialog_wait);
        ((TextView) mWaitDialog.findViewById(R.id.quest_wait_message)).setText(message);
        mWaitDialog.setCanceledOnTouchOutside(false);
        mWaitDialog.show();
    }

    public static void hideWaitDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
        mWaitDialog = null;
    }
}
