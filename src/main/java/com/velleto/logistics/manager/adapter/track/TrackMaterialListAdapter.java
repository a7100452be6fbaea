/*
 * Lists the materials of a tracked delivery, one Track.Material per row, reusing row views and the
 * holders kept in their tags. getRealView fills each row with an icon chosen by
 * getTypeImageResource from the material's type value, along with the name, the count followed by
 * its unit, and the weight in kilograms. The constructor hands the same list to the base
 * ListAdapter.
 */
package com.velleto.logistics.manager.adapter.track;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.model.Material;
import com.velleto.logistics.manager.model.Track;
import com.velleto.quest.adapter.ListAdapter;

import java.util.List;

public class TrackMaterialListAdapter extends ListAdapter {
    private Context mContext;
    private List<Track.Material> mMaterialList;

    public TrackMaterialListAdapter(Context context, List<Track.Material> data) {
        super(context, data);
        this.mContext = context;
        this.mMaterialList = data;
    }

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A missing view, or one lacking a holder tag, is inflated afresh and its holder is stored
        // as the tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.item_track_material, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Track.Material material = (Track.Material) getItem(position);
        // Type 0, 1 or 2 picks an icon. Any other type maps to 0 and clears the image view.
        int imageResource = getTypeImageResource(material.getTypeValue());
        viewHolder.type.setImageResource(imageResource);
        viewHolder.name.setText(material.getName());
        // Count and unit are joined with no space, so 12 and box give 12box.
        viewHolder.count.setText(material.getCount() + material.getUnit());
        // The weight is shown as is with KG appended, so 2.5 becomes 2.5KG.
        viewHolder.weight.setText(material.getWeight() + "KG");
        return convertView;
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

    /**
     * Maps the three Material type constants to their icons and returns 0 for any other value.
     */
    private int getTypeImageResource(int type) {
        switch (type) {
            case Material.TYPEVALUE_UNKNOWN: //未设置
                return R.drawable.ic_material_unknown;
            case Material.TYPEVALUE_PRODUCTION: //生产
                return R.drawable.ic_material_production;
            case Material.TYPEVALUE_MARKETING: //营销
                return R.drawable.ic_material_marketing;
            default:
                return 0;
        }
    }

}
