/*
 * Runs a paged, keyword-filtered search of materials, keeps a pick list across searches keyed by
 * material code, and on commit sends the picked codes to the server and returns the list. The base
 * list activity calls sendRequestData for each page and hands the rows to
 * executeOnLoadDataSuccess, which restores the checked marks from mPicked before the adapter shows
 * them. A row tap flips both the row's mark and the pick list. The search button, the search key
 * and the Enter key all restart the list through refresh.
 */
package com.velleto.logistics.manager.activity.delivery;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velleto.logistics.manager.AppContext;
import com.velleto.logistics.manager.Config;
import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.adapter.delivery.MaterialListAdapter;
import com.velleto.logistics.manager.api.HttpClient;
import com.velleto.logistics.manager.model.Material;
import com.velleto.quest.activity.BaseRecycleViewActivity;
import com.velleto.quest.adapter.BaseRecycleAdapter;
import com.velleto.quest.api.HttpCallBack;
import com.velleto.quest.api.ResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加物资：searches the materials that can be added to the emergency list, lets several be picked
 * (across searches) and adds them on the server. The picked list goes back to DeliveryActivity
 * under RESULT_MATERIAL.
 */
public class MaterialActivity extends BaseRecycleViewActivity {

    private EditText mKeyword;
    private MaterialListAdapter mAdapter;
    /**
     * The picked materials in the order they were tapped.
     */
    private ArrayList<Material> mPicked = new ArrayList<>();

    /**
     * The keyword box is looked up before the list sends its first request.
     */
    @Override
    protected void initViews() {
        mKeyword = (EditText) findViewById(R.id.keyword);
        // Returning true consumes the action so the keyboard does nothing more with it; the event
        // may be null for IME actions, hence the check before reading its key code.
        mKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    refresh();
                    return true;
                }
                return false;
            }
        });
        // Both buttons go to onClick below.
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        super.initViews();
    }

    public static Intent getIntent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MaterialActivity.class);
        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                refresh();
                break;
            case R.id.btn_commit:
                commit();
                break;
        }
    }

    @Override
    protected void sendRequestData() {
        // The server's page number is one above mCurrentPage, so mCurrentPage 0 asks for page 1;
        // the keyword is trimmed, so a box of spaces sends an empty keyword.
        HttpClient.instance().emergencySearch(mCurrentPage + 1, Config.PAGESIZE, mKeyword.getText().toString().trim(),
                AppContext.getInstance().getUserId(), getResponseHandler());
    }

    @Override
    protected void executeOnLoadDataSuccess(List<?> data) {
        // Materials picked in an earlier search show as picked again.
        for (Object item : data) {
            Material material = (Material) item;
            // Each search builds new Material objects, so the match is by code rather than by
            // reference; a material picked under one keyword comes back checked when another
            // keyword lists it again.
            material.setChecked(indexOfPicked(material) != -1 ? 1 : 0);
        }
        super.executeOnLoadDataSuccess(data);
    }

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        Material material = (Material) getListAdapter().getItem(position);
        // The row's mark and its entry in mPicked change together here.
        if (material.isChecked()) {
            material.setChecked(0);
            mPicked.remove(indexOfPicked(material));
        } else {
            material.setChecked(1);
            mPicked.add(material);
        }
        getListAdapter().notifyItemChanged(position);
    }

    /**
     * Linear scan by code; returns the position in mPicked, or -1 when the code is not picked.
     */
    private int indexOfPicked(Material material) {
        for (int i = 0; i < mPicked.size(); i++) {
            if (mPicked.get(i).getCode().equals(material.getCode())) {
                return i;
            }
        }
        return -1;
    }

    //添加到紧急调配物资
    private void commit() {
        // Nothing is sent when no material is picked; a toast asks the user to pick one.
        if (mPicked.isEmpty()) {
            AppContext.getInstance().showToast("请选择物资");
            return;
        }
        List<String> codes = new ArrayList<>();
        for (Material material : mPicked) {
            codes.add(material.getCode());
        }
        // Only the codes go to the server; the full Material objects stay here for the result.
        HttpClient.instance().addEmergencyMaterial(AppContext.getInstance().getUserId(), codes, new HttpCallBack() {
            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog("正在添加..");
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                hideWaitDialog();
                AppContext.getInstance().showToast(strMsg);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (responseBean.isFailure()) {
                    // A response that arrives but reports failure takes the network-failure path
                    // with an empty error number, so the dialog is hidden and the server's message
                    // shown in one place.
                    onFailure("", responseBean.getMsg());
                    return;
                }
                hideWaitDialog();
                Intent intent = new Intent();
                // The result is set before finish so the caller receives RESULT_OK together with
                // the list.
                intent.putExtra(DeliveryActivity.RESULT_MATERIAL, mPicked);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        // Created on first use; every later call gets the same adapter.
        if (mAdapter == null) {
            mAdapter = new MaterialListAdapter(this);
        }
        return mAdapter;
    }

    @Override
    public Class<?> getListClass() {
        return Material.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material;
    }

    @Override
    protected int getToolBarTitle() {
        return R.string.material_title;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean hasSwipeBackEnable() {
        return true;
    }
}
