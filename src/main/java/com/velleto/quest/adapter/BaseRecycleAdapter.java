/*
 * RecyclerView adapter over an untyped list that adds one footer row after the items, with text
 * and a spinner that show the paging state. Subclasses create the row views and holders. The base
 * attaches click listeners through weak references, so the listener object must be kept alive
 * elsewhere. Each data or state change calls notifyDataSetChanged, which rebinds every row, the
 * footer included.
 */
package com.velleto.quest.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velleto.quest.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list, with item click callbacks and a footer row that tells the
 * paging state.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BaseRecycleAdapter extends RecyclerView.Adapter<BaseRecycleAdapter.ViewHolder> {

    /**
     * Footer states: 1 loading more, 2 no more, 4 less than one page (no footer), 5 load error.
     */
    public static final int STATE_LOAD_MORE = 1;
    public static final int STATE_NO_MORE = 2;
    // State 4 hides the footer; any state other than 1, 2 or 4 shows the error text.
    public static final int STATE_LESS_ONE_PAGE = 4;

    // Subclass view types must not be -1, which marks the footer.
    private static final int TYPE_FOOTER = -1;

    protected List _data = new ArrayList();
    protected WeakReference<OnItemClickListener> mListener;
    protected WeakReference<OnItemLongClickListener> mLongListener;
    // There is no footer until the host sets a paging state.
    private int mState = STATE_LESS_ONE_PAGE;

    public Object getItem(int position) {
        return _data.get(position);
    }

    public List getData() {
        return _data;
    }

    public void addData(List data) {
        _data.addAll(data);
        // Appends at the end, so a page loaded later lands after the earlier rows.
        notifyDataSetChanged();
    }

    public void clear() {
        _data.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        _data.remove(position);
        notifyDataSetChanged();
    }

    public int getDataSize() {
        return _data.size();
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = new WeakReference<>(listener);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mLongListener = new WeakReference<>(listener);
    }

    /**
     * The footer follows the rows unless the state is 4 or there are no rows.
     */
    @Override
    public int getItemCount() {
        // Ten rows in state 1 give 11 items, with the footer at position 10; an empty list gives 0
        // in any state.
        return _data.size() + (mState != STATE_LESS_ONE_PAGE && !_data.isEmpty() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the only position equal to the data size.
        return position == _data.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new ViewHolder(viewType, getLayoutInflater(parent.getContext())
                    .inflate(R.layout.quest_list_footer, parent, false));
        }
        final View itemView = onCreateItemView(parent, viewType);
        // 行布局没有父布局时填充宽度
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Listeners are attached when a holder is created, so a listener set after rows exist
        // reaches only rows created later; the callback receives the row view, not its position.
        if (mListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemClickListener listener = mListener.get();
                    if (listener != null) {
                        listener.onItemClick(itemView);
                    }
                }
            });
        }
        if (mLongListener != null) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    OnItemLongClickListener listener = mLongListener.get();
                    // If the listener is gone, this returns false and leaves the long press
                    // unconsumed.
                    return listener != null && listener.onItemLongClick(itemView);
                }
            });
        }
        // The holder the subclass returns should carry its own non-footer viewType, since
        // onBindViewHolder dispatches on it.
        return onCreateItemViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Dispatches on the type stored in the holder, not on the position.
        if (holder.viewType != TYPE_FOOTER) {
            onBindItemViewHolder(holder, position);
            return;
        }
        View progress = holder.itemView.findViewById(R.id.quest_footer_progress);
        TextView text = (TextView) holder.itemView.findViewById(R.id.quest_footer_text);
        // The spinner shows only while more rows are loading.
        progress.setVisibility(mState == STATE_LOAD_MORE ? View.VISIBLE : View.GONE);
        switch (mState) {
            case STATE_LOAD_MORE:
                text.setText(R.string.quest_footer_loading);
                break;
            case STATE_NO_MORE:
                text.setText(R.string.quest_footer_no_more);
                break;
            // State 5 and any other value show the error text.
            default:
                text.setText(R.string.quest_footer_error);
                break;
        }
    }

    protected abstract View onCreateItemView(ViewGroup parent, int viewType);

    protected abstract ViewHolder onCreateItemViewHolder(View view, int viewType);

    protected void onBindItemViewHolder(ViewHolder holder, int position) {
    }

    protected LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Type given when the holder is created; -1 for the footer.
         */
        public int viewType;

        public ViewHolder(int viewType, View view) {
            super(view);
            this.viewType = viewType;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view);
    }
}
