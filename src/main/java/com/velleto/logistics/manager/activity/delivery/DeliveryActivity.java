/*
 * Lets the user build a delivery list of materials. The base list activity loads the user's
 * emergency materials through sendRequestData, and the user adds more from MaterialActivity. Per
 * row, the user enters delivery count, measured weight and measured volume, which reach this
 * activity through the adapter's text callbacks. A long press deletes a row, first on the server
 * and then locally. codesCache holds the codes of listed rows: it is filled on load and on add and
 * loses a code on delete, so one material is not listed twice. Next validates every row and passes
 * the list to MailingInfoActivity.
 */
package com.velleto.logistics.manager.activity.delivery;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.velleto.logistics.manager.AppContext;
import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.adapter.delivery.DeliveryListAdapter;
import com.velleto.logistics.manager.api.HttpClient;
import com.velleto.logistics.manager.model.Material;
import com.velleto.logistics.manager.model.User;
import com.velleto.quest.activity.BaseRecycleViewActivity;
import com.velleto.quest.adapter.BaseRecycleAdapter;
import com.velleto.quest.api.HttpCallBack;
import com.velleto.quest.api.ResponseBean;
import com.velleto.quest.ui.dialog.CommonDialog;
import com.velleto.quest.ui.dialog.DialogHelper;
import com.velleto.quest.ui.empty.EmptyLayout;
import com.velleto.quest.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送
 */
public class DeliveryActivity extends BaseRecycleViewActivity implements DeliveryListAdapter.OnTextChangedListener {

    //添加物资
    private static final int REQUEST_MATERIAL_OK = 0;
    //添加物资返回结果
    public static final String RESULT_MATERIAL = "materialList";
    /**
     * Created on the first call to getListAdapter, which also attaches this activity as its text
     * listener; other code reaches it through that method.
     */
    private DeliveryListAdapter mAdapter;
    //用于添加物资时去重
    private List<String> codesCache = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);
    }

    /**
     * Asks for confirmation and, on OK, deletes the long-pressed material; returning true consumes
     * the long press. The position is captured when the dialog opens and is later used by
     * delMaterial to remove the row.
     */
    @Override
    public boolean onItemLongClick(View view, final int position) {
        super.onItemClick(view, position);
        final Material material = (Material) getListAdapter().getItem(position);
        CommonDialog dialog = DialogHelper.getPinterestDialog(this);
        dialog.setTitle(R.string.delivery);
        dialog.setMessage("确定要删除吗？");
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delMaterial(material, position);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
        return true;
    }

    //删除物资
    private void delMaterial(final Material material, final int position) {
        User user = AppContext.getInstance().getCurrentUser();
        // The code is sent with false as the second argument; the local row and its cached code
        // are dropped only in onSuccess, after the response has been checked.
        HttpClient.instance().addOrUpdateEmergencyMaterial(material.getCode(), false, user.getUserId(), new HttpCallBack() {

            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog("正在删除..");
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                hideWaitDialog();
                AppContext.getInstance().showToast(strMsg);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // A response the server marks as failed is routed through onFailure, so the wait
                // dialog is hidden, its message is shown and the row stays.
                if (responseBean.isFailure()) {
                    onFailure("", responseBean.getMsg());
                    return;
                }

                hideWaitDialog();
                getListAdapter().removeItem(position);
                // Adding the material again must not be taken for a duplicate.
                codesCache.remove(material.getCode());
                AppContext.getInstance().showToast(responseBean.getMsg());
            }

        });
    }

    @Override
    protected void sendRequestData() {
        // Fetches the current user's emergency material list through the base activity's response
        // handler.
        HttpClient.instance().emergencyMaterialList(AppContext.getInstance().getUserId(), getResponseHandler());
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        if (mAdapter == null) {
            mAdapter = new DeliveryListAdapter(this);
            mAdapter.setOnTextChangedListener(this);
        }
        return mAdapter;
    }

    /**
     * 调配数量变化时添加建议调配数量及实际调配数据赋值
     *
     * @param view
     * @param filed 0 调配数量，1 实际重量，2 实际体积
     */
    @Override
    public void onTextChanged(String text, View view, int filed) {
        // Maps the edited row's view back to its adapter position; -1 means the view has no
        // position, and then nothing is stored.
        int position = mRecycleView.getChildAdapterPosition(view);
        if (position != -1) {
            Material material = (Material) getListAdapter().getData().get(position);
            if (filed == 0) {
                LinearLayout suggestLayout = (LinearLayout) view.findViewById(R.id.suggestLayout);
                //如果调配数量为空 隐藏建议
                if (!StringUtil.isEmpty(text)) {
                    double count;
                    try {
                        count = Double.valueOf(text);
                    } catch (NumberFormatException e) {
                        // A lone decimal point, typed before its digits, counts as 0.
                        count = 0;
                    }
                    //如果调配数量大于库存数量 toast提示 库存不足
                    if (count > Double.valueOf(material.getCount())) {
                        // Over stock, a toast is shown but the count is still stored below, and
                        // the suggestion layout keeps its previous visibility.
                        AppContext.getInstance().showToast("库存不足");
                    } else {
                        // Suggested figures scale the unit values by the count: unit weight 1.5
                        // and count 4 give 6.0, shown as kilograms in the suggest text.
                        double suggestWeight = material.getUnitWeight() * count;
                        double suggestVolume = material.getUnitSpace() * count;
                        TextView edit = (TextView) view.findViewById(R.id.suggest);
                        edit.setText("物资单位估重：" + suggestWeight + "千克，物资单位体积：" + suggestVolume + "立方米");
                        //建议调配数量布局显示
                        suggestLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    //建议调配数量布局隐藏
                    suggestLayout.setVisibility(View.GONE);
                }
                //设置调配数据
                material.setDeliveryCount(text);
                // The same Material object is written back into its slot; no notify call is made,
                // so the row view is not rebound.
                getListAdapter().getData().set(position, material);
            } else if (filed == 1) {//实际重量
                // Measured weight and volume are stored as typed, without parsing; executeNext
                // checks them later.
                material.setMeasureWeight(text);
                getListAdapter().getData().set(position, material);
            } else if (filed == 2) {//实际体积
                material.setMeasureVolume(text);
                getListAdapter().getData().set(position, material);
            }
        }
    }

    /**
     * @param text
     * @param view
     * @param filed 0 调配数量，1 实际重量，2 实际体积
     */
    @Override
    public void onTextKeyEnter(String text, View view, int filed) {
        // The Enter key only prints the text; field values are stored by onTextChanged.
        System.out.println(text);
    }

    @Override
    public Class<?> getListClass() {
        return Material.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delivery;
    }

    @Override
    protected int getToolBarTitle() {
        return R.string.delivery;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean hasSwipeRefreshEnable() {
        return false;
    }

    @Override
    protected boolean hasSwipeBackEnable() {
        return true;
    }

    @Override
    protected boolean isHasPage() {
        return false;
    }

    /**
     * The intent carries no extras, since this screen loads its list from the server.
     */
    public static Intent getIntent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, DeliveryActivity.class);
        return intent;
    }

    /**
     * Reached through the view binder for addMaterial and next; adding opens MaterialActivity for
     * a result that onActivityResult handles under REQUEST_MATERIAL_OK.
     */
    @OnClick({R.id.addMaterial, R.id.next})
    public void onOpionClick(View view) {
        switch (view.getId()) {
            case R.id.addMaterial:
                startActivityForResult(MaterialActivity.getIntent(this), REQUEST_MATERIAL_OK);
                break;
            case R.id.next://下一步
                executeNext();
                break;
        }
    }

    private void executeNext() {
        //先做界面非空验证
        List<Material> materials = getListAdapter().getData();
        if (materials.isEmpty()) {
            AppContext.getInstance().showToast("请添加物资");
            return;
        }
        // Example: rows with delivery counts "3", "0" and "2", and valid weights and volumes, fail
        // only on the second row, so count is 1 and the toast is shown.
        int count = 0;
        for (int i = 0; i < materials.size(); i++) {
            Material material = materials.get(i);
            // A row fails if any of its three fields is empty, no number (a lone decimal point) or
            // exactly 0. One failing row blocks the whole step.
            try {
                if (StringUtil.isEmpty(material.getDeliveryCount()) || Double.valueOf(material.getDeliveryCount()) == 0
                        || StringUtil.isEmpty(material.getMeasureWeight()) || Double.valueOf(material.getMeasureWeight()) == 0
                        || StringUtil.isEmpty(material.getMeasureVolume()) || Double.valueOf(material.getMeasureVolume()) == 0
                        ) {
                    count++;
                }
            } catch (NumberFormatException e) {
                count++;
            }
        }
        if (count > 0) {
            AppContext.getInstance().showToast("请输入有效的配送数量");
        } else {
            // The values stay as strings in each Material when the list is handed on.
            startActivity(MailingInfoActivity.getIntent(this, materials));
        }
    }

    @Override
    protected void executeOnLoadDataSuccess(List<?> data) {
        super.executeOnLoadDataSuccess(data);
        //存下服务器物资信息code 用于添加物资时去重
        for (int i = 0; i < data.size(); i++) {
            Material material = (Material) data.get(i);
            codesCache.add(material.getCode());
        }
        // When the server returned no rows, the error layout is hidden.
        if (getListAdapter().getDataSize() == 0) {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the add-material result with RESULT_OK is handled; a cancelled pick leaves the list
        // unchanged.
        if (requestCode == REQUEST_MATERIAL_OK && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            List<Material> temps = (List<Material>) bundle.get(RESULT_MATERIAL);
            List<Material> mtls = new ArrayList<>();
            for (int i = 0; i < temps.size(); i++) {
                Material temp = temps.get(i);
                // Codes already listed are skipped, and each accepted code is cached at once, so a
                // repeat within the same result is dropped too. Example: with cache {A} and result
                // [A, B, B], only one B is added.
                if (codesCache.contains(temp.getCode())) {
                    continue;
                }
                codesCache.add(temp.getCode());
                mtls.add(temp);
            }
            // addData is skipped when nothing new remains.
            if (mtls.size() > 0) {
                getListAdapter().addData(mtls);
            }
        }
    }
}
