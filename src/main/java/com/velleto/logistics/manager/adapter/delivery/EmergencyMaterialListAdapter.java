/*
 * Adapts a list of Material records for the emergency material store to a list view. Rows are
 * reused through a holder kept as the view's tag. getRealView inflates or reuses a row, then fills
 * the icon, the name, the count with its unit, and the weight in kilograms from the item at that
 * position.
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
import com.velleto.quest.adapter.ListAdapter;

import java.util.List;

/**
 * 应急物资库适配器
 */

public class EmergencyMaterialListAdapter extends ListAdapter {

    private Context mContext;
    private List<Material> mMaterialList;

    public EmergencyMaterialListAdapter(Context mContext, List<Material> mMaterialList) {
        // The same list goes to the base class, which supplies items through getItem.
        super(mContext, mMaterialList);
        this.mContext = mContext;
        this.mMaterialList = mMaterialList;
    }

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A recycled view that has no holder tag is handled like a missing view, and a fresh row
        // is inflated for it.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.item_record_material, null);
            mHolder = new ViewHolder(convertView);
            // Storing the holder as the tag lets later calls skip the view lookups.
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        Material item = (Material) getItem(position);
        // An unknown type gives 0, which clears the icon a recycled row had.
        int type = getTypeImageResource(item.getTypeValue());
        mHolder.type.setImageResource(type);

        mHolder.name.setText(item.getName());
        // Count and unit are joined without a separator, so 12 and box give 12box, and the weight
        // gets a KG suffix.
        mHolder.count.setText(item.getCount() + item.getUnit());
        mHolder.weight.setText(item.getWeight() + "KG");

        return convertView;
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

    static class ViewHolder {
        @Bind(R.id.type)
        ImageView type;

        @Bind(R.id.name)
        TextView name;

        @Bind(R.id.count)
        TextView count;

        @Bind(R.id.weight)
        TextView weight;

        ViewHolder(View itemView) {
            // Assigns the annotated fields from itemView, so item_record_material must contain all
            // four ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
