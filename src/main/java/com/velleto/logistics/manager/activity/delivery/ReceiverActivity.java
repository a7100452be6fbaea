/*
 * Lists all receivers in one unpaged request and hands the tapped one back to the caller as a
 * Serializable extra, then closes. The toolbar's add action opens AddReceiverActivity for a
 * result; a new receiver coming back from it closes this screen as well, so the caller gets it
 * without a second tap.
 */
package com.velleto.logistics.manager.activity.delivery;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.adapter.delivery.ReceiverListAdapter;
import com.velleto.logistics.manager.api.HttpClient;
import com.velleto.logistics.manager.model.Receiver;
import com.velleto.quest.activity.BaseRecycleViewActivity;
import com.velleto.quest.adapter.BaseRecycleAdapter;

/**
 * 选择收货方：a tap returns the receiver to MailingInfoActivity under RESULT_RECEIVER. A receiver
 * added through AddReceiverActivity is returned the same way.
 */
public class ReceiverActivity extends BaseRecycleViewActivity {

    private static final int REQUEST_ADDRECEIVER_OK = 0;
    private ReceiverListAdapter mAdapter;

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        Intent intent = new Intent();
        // The row item is cast to Receiver so the extra is stored as a Serializable.
        intent.putExtra(MailingInfoActivity.RESULT_RECEIVER, (Receiver) getListAdapter().getItem(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item always sits in the toolbar rather than the overflow menu; its id is matched in
        // onOptionsItemSelected.
        menu.add(Menu.NONE, R.id.addReceiver, Menu.NONE, R.string.add_receiver)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.addReceiver) {
            // Returning true marks the item handled; any other item goes to the base class.
            startActivityForResult(AddReceiverActivity.getIntent(this), REQUEST_ADDRECEIVER_OK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // AddReceiverActivity answers under the same "receiver" key, so its result goes straight on.
        if (requestCode == REQUEST_ADDRECEIVER_OK && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void sendRequestData() {
        HttpClient.instance().receiverList(getResponseHandler());
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        if (mAdapter == null) {
            mAdapter = new ReceiverListAdapter(this);
        }
        return mAdapter;
    }

    @Override
    public Class<?> getListClass() {
        return Receiver.class;
    }

    @Override
    protected int getToolBarTitle() {
        return R.string.receiver_title;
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
    protected boolean isHasPage() {
        // The list is not paged; receiverList takes no page number or size.
        return false;
    }
}
