/*
 * Lists the contacts of one receiver, loaded through HttpClient.contactList with the receiver id
 * taken from the launching intent. The list machinery comes from BaseRecycleViewActivity, which
 * uses sendRequestData, getListAdapter and getListClass. When the screen is opened with a track
 * and a delivery-state type, tapping a contact opens a dialog with three options: text the contact
 * the track's confirmation code, call the contact, or call the driver. The driver option is
 * dropped while the track is awaiting delivery.
 */
package com.velleto.logistics.manager.activity.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velleto.logistics.manager.AppContext;
import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.adapter.contact.ContactListAdapter;
import com.velleto.logistics.manager.api.HttpClient;
import com.velleto.logistics.manager.model.Contact;
import com.velleto.logistics.manager.model.Track;
import com.velleto.quest.activity.BaseRecycleViewActivity;
import com.velleto.quest.adapter.BaseRecycleAdapter;
import com.velleto.quest.ui.dialog.CommonDialog;
import com.velleto.quest.ui.dialog.DialogHelper;
import com.velleto.quest.util.DeviceUtil;
import com.velleto.quest.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactListActivity extends BaseRecycleViewActivity {

    /**
     * Values for the "type" extra. Any other value, including the default 0 from the short
     * getIntent overload, means item taps open no dialog.
     */
    public static final int TYPE_TRACK_NODISTRIBUTION = 1; // 待配送
    public static final int TYPE_TRACK_DISTRIBUTIONING = 2; // 配送中
    private ContactListAdapter mAdapter;
    private int mRreceiverId;
    private int mType;
    private Track mTrack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so mRreceiverId, mType and mTrack are already set
        // when the base class runs this class's overrides from its own onCreate.
        mRreceiverId = getIntent().getIntExtra("rreceiverId", 0);
        mType = getIntent().getIntExtra("type", 0);
        mTrack = (Track)getIntent().getSerializableExtra("track");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        if(mType==TYPE_TRACK_NODISTRIBUTION || mType==TYPE_TRACK_DISTRIBUTIONING) {
            // Both conditions must hold. Without a track there is no code to send and no driver to
            // call, and items that are not Contact are ignored.
            if (mTrack != null && getListAdapter().getItem(position) instanceof Contact) {
                final Contact contact = (Contact) getListAdapter().getItem(position);
                final CommonDialog dialog = DialogHelper.getPinterestDialog(this);
                dialog.setTitle(getString(R.string.app_name));
                String[] itemsStr = getResources().getStringArray(R.array.order_detail_more);
                // Removing index 2, the driver-call entry handled by case 2, leaves positions 0
                // and 1 unchanged, so the switch below still matches the shortened list.
                if(mType==TYPE_TRACK_NODISTRIBUTION) {
                    itemsStr = removeStringArray(itemsStr, 2);
                }
                dialog.setItemsWithoutChk(itemsStr, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int which, long l) {
                        // Each option checks its phone number first. An empty number shows a toast
                        // and keeps the dialog open; a valid one launches SMS or the dialer and
                        // dismisses the dialog.
                        switch (which) {
                            case 0: // 收货方短信
                                if (!StringUtil.isEmpty(contact.getPhone())) {
                                    DeviceUtil.openSMS(ContactListActivity.this, getSendMsgContent(mTrack), contact.getPhone());
                                    dialog.dismiss();
                                } else {
                                    AppContext.getInstance().showToast("收货方电话号码无效");
                                }
                                break;
                            case 1: // 收货方电话
                                if (!StringUtil.isEmpty(contact.getPhone())) {
                                    DeviceUtil.openDial(ContactListActivity.this, contact.getPhone());
                                    dialog.dismiss();
                                } else {
                                    AppContext.getInstance().showToast("收货方电话号码无效");
                                }
                                break;
                            case 2: // 司机电话
                                if (!StringUtil.isEmpty(mTrack.getDriverTel())) {
                                    DeviceUtil.openDial(ContactListActivity.this, mTrack.getDriverTel());
                                    dialog.dismiss();
                                } else {
                                    AppContext.getInstance().showToast("司机电话号码无效");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                dialog.setPositiveButton(R.string.close, null);
                dialog.show();
            }
        }
    }

    /**
     * Builds the SMS text, which embeds the track's code and identify code and asks the receiver
     * to enter that code in the app after receiving the goods. A null track yields an empty
     * string.
     */
    private String getSendMsgContent(Track track) {
        if(track==null) {
            return "";
        }
        return "配送单【" + track.getCode() + "】对应的确认收货验证码为【" + track.getIdentifyCode() + "】，请在接收物资后在APP里输入验证码确认收货。";
    }


    /**
     * Copies the array into a list, drops the element at index and returns a new array one
     * shorter; the input array is left untouched. An index outside the array makes List.remove
     * throw IndexOutOfBoundsException.
     */
    private String[] removeStringArray(String[] array, int index){
        List<String> list = new ArrayList<>();
        for(int i=0; i<array.length; i++){
            list.add(array[i]);
        }
        list.remove(index);
        return list.toArray(new String[0]);
    }

    public static Intent getIntent(final Activity activity, int rreceiverId, int type, Track track) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactListActivity.class);
        intent.putExtra("rreceiverId", rreceiverId);
        intent.putExtra("type", type);
        intent.putExtra("track", track);
        return intent;
    }

    /**
     * Opens the list without type or track extras, so onCreate reads type 0 and a null track, and
     * item taps open no dialog.
     */
    public static Intent getIntent(final Activity activity, int rreceiverId) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactListActivity.class);
        intent.putExtra("rreceiverId", rreceiverId);
        return intent;
    }

    @Override
    protected void sendRequestData() {
        HttpClient.instance().contactList(mRreceiverId, getResponseHandler());
    }

    @Override
    public Class<?> getListClass() {
        return Contact.class;
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        // The adapter is created on first use and then reused, so the base class and onItemClick
        // see the same instance.
        if (mAdapter == null) {
            mAdapter = new ContactListAdapter(this);
        }
        return mAdapter;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean hasSwipeBackEnable() {
        return true;
    }

    @Override
    protected int getToolBarTitle() {
        return R.string.contact;
    }
}
