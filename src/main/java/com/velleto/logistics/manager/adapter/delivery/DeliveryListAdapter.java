/*
 * Lists Material items for a delivery. Each row shows a type icon, the name, the stock count with
 * its unit, and three editable values: delivery count, measured weight and measured volume.
 * onCreateViewHolder builds each row itself. It attaches text watchers that report every edit to
 * the OnTextChangedListener together with the row view and a FLAG_ constant naming the field. It
 * then wires the base adapter's click and long-click listeners. onBindItemViewHolder refills a row
 * from the Material at its position.
 */
package com.velleto.logistics.manager.adapter.delivery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.model.Material;
import com.velleto.quest.adapter.BaseRecycleAdapter;

public class DeliveryListAdapter extends BaseRecycleAdapter {
    /**
     * The text watchers read this field whenever text changes and call it directly, so it must be
     * set before any row's fields change.
     */
    private OnTextChangedListener mChangedListener;
    private Context mContext;

    /**
     * Field codes passed as the third argument of onTextChanged, telling which of the row's three
     * inputs changed.
     */
    public final static int FLAG_DELIVERY_COUNT = 0;
    public final static int FLAG_MEASURE_WEIGHT = 1;
    public final static int FLAG_MEASURE_VOLUME = 2;

    public DeliveryListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 设置text 的改变监听，这个接口相当于一个伪OnItemClickListener和OnItemLongClickListener,目前只在此类中添加edittext
     */
    public void setOnTextChangedListener(OnTextChangedListener changedListener) {
        this.mChangedListener = changedListener;
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        ViewHolder deliveryHolder = (ViewHolder) holder;
        Material item = (Material) getItem(position);

        // An unknown type gives 0, which clears the icon a recycled row had.
        int type = getTypeImageResource(item.getTypeValue());
        deliveryHolder.type.setImageResource(type);

        deliveryHolder.name.setText(item.getName());
        // Joins count and unit, for example 12 and kg give 12(kg).
        deliveryHolder.count.setText(item.getCount() + "(" + item.getUnit() + ")");
        // Setting text on these inputs fires the row's watchers, so binding also reports each
        // bound value to mChangedListener just as a user edit would.
        deliveryHolder.deliveryCount.setText(item.getDeliveryCount());
        deliveryHolder.measureWeight.setText(item.getMeasureWeight());
        deliveryHolder.measureVolume.setText(item.getMeasureVolume());
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.item_delivery, null);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(viewType, itemView);
    }

    @Override
    public BaseRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Row creation is overridden so that the watchers and click listeners are attached once
        // per created row view, while binding only refreshes the content.
        final View itemView = onCreateItemView(parent, viewType);
        // The casts require these three ids to be EditText views in item_delivery.
        final EditText textDelivery = (EditText) itemView.findViewById(R.id.deliveryCount);
        final EditText textWeight = (EditText) itemView.findViewById(R.id.measureWeight);
        final EditText textVolume = (EditText) itemView.findViewById(R.id.measureVolume);
        if (itemView != null) {
            // Set here because the row was inflated without a parent.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            textDelivery.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reports the full current text with the row view rather than a position, so
                    // the listener has to work out which item the row currently holds.
                    mChangedListener.onTextChanged(s.toString(), itemView, FLAG_DELIVERY_COUNT);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            textWeight.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same as the delivery watcher, tagged as the weight field.
                    mChangedListener.onTextChanged(s.toString(), itemView, FLAG_MEASURE_WEIGHT);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            textVolume.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same as the delivery watcher, tagged as the volume field.
                    mChangedListener.onTextChanged(s.toString(), itemView, FLAG_MEASURE_VOLUME);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // 回调普通的OnItemClickListener
            if (mListener != null) {
                // mListener is checked only once, when the row is created, so rows created before
                // a listener is set get no click handler. The reference is read again on each
                // click, and the call is skipped if get returns null.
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

            // 回调普通的OnItemLongClickListener
            if (mLongListener != null) {
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        OnItemLongClickListener listener = mLongListener.get();
                        // Returns true only when a listener is present and consumes the long
                        // click; otherwise the event is not marked as handled.
                        return listener != null && listener.onItemLongClick(itemView);
                    }
                });
            }
        }

        // The holder binds the same EditTexts to its deliveryCount, measureWeight and
        // measureVolume fields.
        return onCreateItemViewHolder(itemView, viewType);
    }

    /**
     * Maps the Material type constants to icons; any other value gives 0.
     */
    private int getTypeImageResource(int type) {
        switch (type) {
            case Material.TYPEVALUE_UNKNOWN:
                return R.drawable.ic_material_unknown;
            case Material.TYPEVALUE_PRODUCTION:
                return R.drawable.ic_material_production;
            case Material.TYPEVALUE_MARKETING:
                return R.drawable.ic_material_marketing;
            default:
                break;
        }
        return 0;
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @Bind(R.id.type)
        ImageView type;

        @Bind(R.id.name)
        TextView name;

        @Bind(R.id.count)
        TextView count;

        @Bind(R.id.deliveryCount)
        TextView deliveryCount;

        @Bind(R.id.measureWeight)
        TextView measureWeight;

        @Bind(R.id.measureVolume)
        TextView measureVolume;

        ViewHolder(int type, View itemView) {
            super(type, itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 监听EditText的改变
     */
    public interface OnTextChangedListener {
        /**
         * Called on every text change in any of the three inputs, with the whole text, the row
         * view and a FLAG_ value.
         */
        void onTextChanged(String s, View item, int field);

        void onTextKeyEnter(String s, View item, int field);
    }
}
