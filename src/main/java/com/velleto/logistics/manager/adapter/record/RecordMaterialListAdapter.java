/*
 * Lists the Record.Material items of a record in a list adapter. Each item_record_material row
 * shows a type icon, the name, the count joined to its unit, and the weight with a KG suffix. Rows
 * are reused through their tag, which holds the ViewHolder, so the ButterKnife lookups run only
 * when a row is first inflated. The icon comes from getTypeImageResource, which compares the
 * item's type value with the type constants declared on the Material model class.
 */
package com.velleto.logistics.manager.adapter.record;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.model.Material;
import com.velleto.logistics.manager.model.Record;
import com.velleto.quest.adapter.ListAdapter;

import java.util.List;

public class RecordMaterialListAdapter extends ListAdapter {

    private Context mContext;
    private List<Record.Material> mMaterialList;

    public RecordMaterialListAdapter(Context context, List<Record.Material> materialList) {

        super(context, materialList);
        this.mContext = context;

        this.mMaterialList = materialList;
    }

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A view without a tag cannot supply a holder, so it is dropped and a fresh row is
        // inflated.
        if (convertView == null || convertView.getTag() == null) {

            convertView = getLayoutInflater(mContext).inflate(R.layout.item_record_material, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The item must be a Record.Material, or this cast throws ClassCastException.
        Record.Material material = (Record.Material)getItem(position);

        // A result of 0 means the type has no icon, and the ImageView is then cleared.
        int typImageResource = getTypeImageResource(material.getTypeValue());
        viewHolder.type.setImageResource(typImageResource);

        viewHolder.name.setText(material.getName());
        // Count and unit are joined with no space, so a count of 3 and a unit of pcs give 3pcs.
        viewHolder.count.setText(material.getCount() + material.getUnit());
        // The weight is shown as given with KG appended, so 12.5 becomes 12.5KG.
        viewHolder.weight.setText(material.getWeight() + "KG");

        return convertView;
    }

    /**
     * Returns 0 for any type value outside the three constants, because drawableRes is reassigned
     * only in a matching case.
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

    static class ViewHolder {
        @Bind(R.id.type)
        ImageView type;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.count)
        TextView count;
        @Bind(R.id.weight)
        TextView weight;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
