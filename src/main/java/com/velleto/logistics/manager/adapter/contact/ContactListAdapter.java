/*
 * Shows Contact items in a recycler list, one row per contact with a type icon, a name and a phone
 * number. The base adapter creates each row through onCreateItemView and onCreateItemViewHolder.
 * It then calls onBindItemViewHolder for each position, which reads the contact from the shared
 * _data list and fills the holder's views.
 */
package com.velleto.logistics.manager.adapter.contact;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.model.Contact;
import com.velleto.quest.adapter.BaseRecycleAdapter;

public class ContactListAdapter extends BaseRecycleAdapter {
    private Context mContext;

    public ContactListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        ViewHolder contactHolder = (ViewHolder) holder;
        // _data is the base adapter's item list, and the cast requires every item in it to be a
        // Contact.
        Contact item = (Contact) _data.get(position);

        int type = getTypeImageResource(item.getTypeValue());
        // Zero means no icon is mapped for this type value, so the image view is cleared.
        contactHolder.type.setImageResource(type);

        contactHolder.name.setText(item.getName());
        contactHolder.phone.setText(item.getPhone());
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout attributes on the row's root element are not
        // applied at inflation.
        return getLayoutInflater(parent.getContext()).inflate(R.layout.item_contact, null);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        // viewType is passed through to the base holder unchanged.
        return new ViewHolder(viewType, itemView);
    }

    /**
     * Maps type values 0, 1 and 2 to the unknown, production and marketing icons. Any other value,
     * for example 5, falls through to return 0.
     */
    private int getTypeImageResource(int type) {
        switch (type) {
            case 0:
                return R.drawable.ic_material_unknown;
            case 1:
                return R.drawable.ic_material_production;
            case 2:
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

        @Bind(R.id.phone)
        TextView phone;

        ViewHolder(int type, View itemView) {
            super(type, itemView);
            // Assigns the annotated fields from views inside itemView, so the row layout must
            // contain all three ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
