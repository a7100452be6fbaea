/*
 * Shows Material items as selectable rows in a recycler list. Each row has a type icon, the name,
 * the stock count, labelled specification, price and store location, and a stock heading that
 * carries the unit. Each row's highlight and radio icon follow the item's checked flag. Changing a
 * selection therefore means changing that flag on the item and rebinding the row; this class never
 * changes it.
 */
package com.velleto.logistics.manager.adapter.delivery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.model.Material;
import com.velleto.quest.adapter.BaseRecycleAdapter;
import com.velleto.quest.util.StringUtil;

public class MaterialListAdapter extends BaseRecycleAdapter {
    private Context mContext;

    public MaterialListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        ViewHolder materialHolder = (ViewHolder) holder;
        // getItem's result is cast, so every item must be a Material.
        Material item = (Material) getItem(position);

        // An unknown type gives 0, which clears the icon a recycled row had.
        int type = getTypeImageResource(item.getTypeValue());
        materialHolder.type.setImageResource(type);

        materialHolder.name.setText(item.getName());
        // Appending an empty string turns the count into a String, so setText shows it as
        // characters; a bare int would be read as a resource id.
        materialHolder.count.setText(item.getCount() + "");
        materialHolder.standard.setText("规格：" + item.getSpecification());
        materialHolder.price.setText("单价：" + item.getPrice());
        // An empty store location shows a fixed placeholder after the label instead of a blank,
        // and StringUtil.isEmpty decides what counts as empty.
        materialHolder.storeSpace.setText("存放仓库：" + (StringUtil.isEmpty(item.getStoreSpace()) ?
                "无" : item.getStoreSpace()));
        // The unit is wrapped in full-width parentheses after the stock label, for example unit
        // box gives the label followed by (box).
        materialHolder.stock_unit.setText("库存（" + item.getUnit() + "）");
        // the material's checked state decides the item's highlight and radio icon
        if (item.isChecked()) {
            // Both branches set the background and the icon, so a recycled row never keeps the
            // previous item's selection look.
            materialHolder.convertView.setBackgroundResource(R.color.list_item_background_pressed);
            materialHolder.statusImg.setImageResource(R.drawable.ic_radio_checked);
        } else {
            materialHolder.convertView.setBackgroundResource(R.drawable.list_item_background);
            materialHolder.statusImg.setImageResource(R.drawable.ic_radio_normal);

        }
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.item_material, null);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(viewType, itemView);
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

        @Bind(R.id.storeSpace)
        TextView storeSpace;

        @Bind(R.id.standard)
        TextView standard;

        @Bind(R.id.price)
        TextView price;

        /**
         * Row container bound by id, whose background shows the selection.
         */
        @Bind(R.id.convertView)
        LinearLayout convertView;

        @Bind(R.id.statusImg)
        ImageView statusImg;

        @Bind(R.id.stock_unit)
        TextView stock_unit;


        ViewHolder(int type, View itemView) {
            super(type, itemView);
            // item_material must contain all nine bound ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
