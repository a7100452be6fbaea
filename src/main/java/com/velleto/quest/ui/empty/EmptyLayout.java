/*
 * Covers a screen with a status panel that setErrorType switches between error, loading, no-data
 * and hidden. Each switch sets the panel's visibility, the progress view and the text, and records
 * the state that onClick checks before passing a tap on. The error text is the custom message when
 * one is set, otherwise a default chosen by DeviceUtil.hasInternet. setErrorMessage redraws that
 * text when the panel is already showing an error.
 */
package com.velleto.quest.ui.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleto.quest.R;
import com.velleto.quest.util.DeviceUtil;

/**
 * Stands over a screen's content while it loads, failed or is empty.
 * Types: 1 error (tap to retry), 2 loading, 3 no data (tap to retry), 4 hidden.
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private final View mProgress;
    private final TextView mText;
    private int mErrorState = NETWORK_LOADING;
    private String mMessage;
    private OnClickListener mListener;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // A background set in XML is kept; only a panel without one gets the default colour.
        if (getBackground() == null) {
            setBackgroundResource(R.color.quest_empty_background);
        }
        inflate(context, R.layout.quest_view_empty, this);
        mProgress = findViewById(R.id.quest_empty_progress);
        mText = (TextView) findViewById(R.id.quest_empty_text);
        mText.setText(R.string.quest_empty_loading);
        setOnClickListener(this);
    }

    public void setErrorType(int type) {
        mErrorState = type;
        // Any type other than HIDE_LAYOUT keeps the panel visible, and a type matching no case
        // leaves the text as it was.
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        mProgress.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
        switch (type) {
            case NETWORK_ERROR:
                String message = mMessage;
                if (message == null || message.length() == 0) {
                    // With no custom message, connectivity picks the text: a load-error tip when a
                    // network is connected, a network-error tip otherwise.
                    message = getContext().getString(DeviceUtil.hasInternet()
                            ? R.string.tip_load_data_error : R.string.tip_network_error);
                }
                // The retry hint goes on a second line because a tap in this state reaches the
                // listener.
                mText.setText(message + "\n" + getContext().getString(R.string.quest_empty_click_retry));
                break;
            case NETWORK_LOADING:
                mText.setText(R.string.quest_empty_loading);
                break;
            case NODATA:
                mText.setText(getContext().getString(R.string.quest_empty_no_data) + "\n"
                        + getContext().getString(R.string.quest_empty_click_retry));
                break;
        }
    }

    public int getErrorState() {
        return mErrorState;
    }

    /**
     * The message shown in the error state; empty gives the default by connectivity.
     */
    public void setErrorMessage(String message) {
        mMessage = message;
        if (mErrorState == NETWORK_ERROR) {
            setErrorType(NETWORK_ERROR);
        }
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * The listener is called on a tap in the error and no-data states only.
     */
    public void setOnLayoutClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps in the loading or hidden state are dropped, so the listener never fires while a
        // load is shown.
        if (mListener != null && (mErrorState == NETWORK_ERROR || mErrorState == NODATA)) {
            mListener.onClick(v);
        }
    }
}
