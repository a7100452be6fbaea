/*
 * Inflates one dialog layout and reveals its title, message, content area, list and buttons as the
 * setters fill them. List rows come either from a DialogAdapter with a check mark or from a plain
 * ArrayAdapter, and both go through showItems. Button taps go to the caller's OnClickListener with
 * the Dialog BUTTON_ constant, or close the dialog when no listener was given.
 */
package com.velleto.quest.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velleto.quest.R;

/**
 * The app's dialog: a title, a message, a content view or a list of items, and up to two buttons.
 * Each part shows once it is set.
 */
public class CommonDialog extends Dialog {

    private final TextView mTitle;
    private final TextView mMessage;
    private final ViewGroup mContent;
    private final ListView mList;

    public CommonDialog(Context context) {
        super(context);
        // The feature request has to come before setContentView, since Dialog rejects it once
        // content is added; the layout supplies its own title view instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.quest_dialog_common);
        mTitle = (TextView) findViewById(R.id.quest_dialog_title);
        mMessage = (TextView) findViewById(R.id.quest_dialog_message);
        mContent = (ViewGroup) findViewById(R.id.quest_dialog_content);
        mList = (ListView) findViewById(R.id.quest_dialog_list);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
        mMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Any earlier content view is removed first, so repeated calls keep only the last view.
     */
    public void setContent(View view) {
        mContent.removeAllViews();
        mContent.addView(view);
        mContent.setVisibility(View.VISIBLE);
    }

    /**
     * Items with a check mark on the checked position; the listener moves it with
     * DialogAdapter.setSelect.
     */
    public void setItems(String[] items, int checked, AdapterView.OnItemClickListener listener) {
        showItems(new DialogAdapter(items, checked), listener);
    }

    /**
     * Plain text rows with no check mark, using the quest_dialog_item_text layout.
     */
    public void setItemsWithoutChk(String[] items, AdapterView.OnItemClickListener listener) {
        showItems(new ArrayAdapter<>(getContext(), R.layout.quest_dialog_item_text, items), listener);
    }

    private void showItems(ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        mList.setAdapter(adapter);
        mList.setOnItemClickListener(listener);
        mList.setVisibility(View.VISIBLE);
    }

    /**
     * A null listener just closes the dialog.
     */
    public void setPositiveButton(int textId, OnClickListener listener) {
        setButton(R.id.quest_dialog_positive, textId, listener, BUTTON_POSITIVE);
    }

    public void setNegativeButton(int textId, OnClickListener listener) {
        setButton(R.id.quest_dialog_negative, textId, listener, BUTTON_NEGATIVE);
    }

    /**
     * Showing either button also shows the shared bar that holds both buttons.
     */
    private void setButton(int id, int textId, final OnClickListener listener, final int which) {
        Button button = (Button) findViewById(id);
        button.setText(textId);
        button.setVisibility(View.VISIBLE);
        findViewById(R.id.quest_dialog_buttons).setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is given, the dialog stays open after it runs unless the
                // listener dismisses it.
                if (listener != null) {
                    listener.onClick(CommonDialog.this, which);
                } else {
                    dismiss();
                }
            }
        });
    }
}
