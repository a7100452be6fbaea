/*
 * Presents Material stock entries in an adapter built on BaseRecycleAdapter. onCreateItemView
 * inflates an item_stock row, and onCreateItemViewHolder wraps that row in a ViewHolder whose
 * eight fields ButterKnife looks up. onBindItemViewHolder copies one Material's icon, name, code,
 * unit, price, specification, storage location and stock count into those fields. The material's
 * type value picks the icon through getTypeImageResource, and items are read through the inherited
 * getItem.
 */
package com.velleto.logistics.manager.adapter.delivery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.model.Material;
import com.velleto.quest.adapter.BaseRecycleAdapter;
import com.velleto.quest.util.StringUtil;

public class StockListAdapter extends BaseRecycleAdapter {

    private Context mContext;

    public StockListAdapter(Context context) {

        this.mContext = context;
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);

        // The holder must be the type built by onCreateItemViewHolder and the item must be a
        // Material; either wrong type throws ClassCastException.
        ViewHolder viewHolder = (ViewHolder) holder;
        Material material = (Material) getItem(position);

        // A result of 0 means the type has no icon, and the ImageView is then cleared.
        int typImageResource = getTypeImageResource(material.getTypeValue());
        viewHolder.type.setImageResource(typImageResource);

        viewHolder.name.setText(material.getName());
        viewHolder.code.setText(material.getCode());
        // Unit, price, specification and count follow fixed label prefixes by string
        // concatenation, so a null value shows as the text null.
        viewHolder.unit.setText("单位：" + material.getUnit());
        viewHolder.price.setText("单价：" + material.getPrice());
        viewHolder.standard.setText("规格：" + material.getSpecification());
        // An empty storage location is replaced by a placeholder instead of leaving the label
        // alone.
        viewHolder.storeSpace.setText("存放仓库：" + (StringUtil.isEmpty(material.getStoreSpace()) ? "无" : material.getStoreSpace()));
        viewHolder.count.setText("库存：" + material.getCount());

    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so it is not attached to the list here.
        return getLayoutInflater(parent.getContext()).inflate(R.layout.item_stock, null);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {

        return new ViewHolder(viewType, view);
    }

    /**
     * Maps a material type value to its icon resource; any value equal to none of the three type
     * constants falls through the switch and returns the initial 0.
     */
    private int getTypeImageResource(int type) {

        int drawableRes = 0;

        switch (type) {

            case Material.TYPEVALUE_UNKNOWN:
                drawableRes = R.drawable.ic_material_unknown;
                break;

            case Material.TYPEVALUE_PRODUCTION:
                drawableRes = R.drawable.ic_material_production;
                break;

            case Material.TYPEVALUE_MARKETING:
                drawableRes = R.drawable.ic_material_marketing;
                break;
        }

        return drawableRes;
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @Bind(R.id.type)
        ImageView type;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.count)
        TextView count;
        @Bind(R.id.code)
        TextView code;
        @Bind(R.id.unit)
        TextView unit;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.storeSpace)
        TextView storeSpace;
        @Bind(R.id.standard)
        TextView standard;


        ViewHolder(int type, View view) {
            super(type, view);
            ButterKnife.bind(this, view);

        }

    }
}
