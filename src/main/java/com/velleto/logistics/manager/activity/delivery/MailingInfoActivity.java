/*
 * Collects the delivery details for a list of materials (a requested date, a delivery party and a
 * receiver) and then opens the distribution detail screen. The material list arrives with the
 * launching intent. The receiver and delivery party come back from ReceiverActivity and
 * ThirdPartActivity through onActivityResult, and the date comes from a picker dialog. executeNext
 * checks that all three text views are filled, then builds an EmergencyDistribution from the
 * stored objects and the displayed texts.
 */
package com.velleto.logistics.manager.activity.delivery;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velleto.logistics.manager.AppContext;
import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.model.EmergencyDistribution;
import com.velleto.logistics.manager.model.Material;
import com.velleto.logistics.manager.model.Receiver;
import com.velleto.logistics.manager.model.StatisticsDate;
import com.velleto.logistics.manager.model.ThirdPart;
import com.velleto.numberpicker.DatePicker;
import com.velleto.quest.activity.BaseActivity;
import com.velleto.quest.ui.dialog.CommonDialog;
import com.velleto.quest.ui.dialog.DialogHelper;
import com.velleto.quest.util.StringUtil;

import java.io.Serializable;
import java.util.List;

public class MailingInfoActivity extends BaseActivity {

	@Bind(R.id.receiveName)
	TextView receiveName;
	@Bind(R.id.deliveryName)
	TextView deliveryName;
	@Bind(R.id.reqDate)
	TextView reqDate;
	
	private Intent mIntent;
	private List<Material> mMaterialList;
	private ThirdPart mThirdPart;
	private Receiver mReceiver;
	
	/**
	 * This is the last chosen date. It is null until the first pick, and once set it presets the
	 * picker.
	 */
	private StatisticsDate mStatisticsDate;
	
	/**
	 * The request codes let onActivityResult tell the receiver result from the delivery-party
	 * result.
	 */
	private static final int REQUEST_RECEIVER_OK = 0;
	private static final int REQUEST_THIRDPART_OK = 1;
	/**
	 * These are the extras keys that onActivityResult reads the picked Receiver and ThirdPart
	 * under.
	 */
	public static final String RESULT_RECEIVER = "receiver";
	public static final String RESULT_THIRDPART = "thirdpart";
	private static final String EXTRAS_MATERIAL = "material";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIntent = getIntent();
		// This is null when the activity is started without the material extra.
		mMaterialList = (List<Material>)mIntent.getSerializableExtra(EXTRAS_MATERIAL);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public static Intent getIntent(Activity activity, List<Material> list) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The list must be a Serializable implementation such as ArrayList, or this cast throws.
		bundle.putSerializable(EXTRAS_MATERIAL, (Serializable)list);
		intent.putExtras(bundle);
		
		intent.setClass(activity, MailingInfoActivity.class);
		return intent;
	}
	
	@OnClick({R.id.previous, R.id.reqDate, R.id.receiveName, R.id.deliveryName, R.id.next})
	public void onOptionClick(View v){
		switch(v.getId()){
		// previous acts the same as the back key.
		case R.id.previous :
			onBackPressed();
			break;
		case R.id.reqDate :
			showDateDialog();
			break;
		case R.id.receiveName :
			Intent receiverIntent = new Intent(MailingInfoActivity.this, ReceiverActivity.class);
			startActivityForResult(receiverIntent, REQUEST_RECEIVER_OK);
			break;
		case R.id.deliveryName :
			Intent intent = new Intent(MailingInfoActivity.this, ThirdPartActivity.class);
			startActivityForResult(intent, REQUEST_THIRDPART_OK);
			break;
		case R.id.next :
			executeNext();
			break;
		}
	}

	private void executeNext(){
		// The checks run in order (date, delivery party, receiver), and only the first empty one
		// is reported. In this class the two names are set only in onActivityResult, together with
		// mThirdPart and mReceiver.
		if(StringUtil.isEmpty(reqDate.getText().toString().trim())){
			AppContext.getInstance().showToast("请选择时间");
		}else if(StringUtil.isEmpty(deliveryName.getText().toString().trim())){
			AppContext.getInstance().showToast("请选择配送方");
		}else if(StringUtil.isEmpty(receiveName.getText().toString().trim())){
			AppContext.getInstance().showToast("请选择收货方");
		}else{
			EmergencyDistribution distribution = new EmergencyDistribution();
			distribution.setMaterialList(mMaterialList);
			distribution.setThirdPartId(mThirdPart.getId());
			distribution.setReceiverId(mReceiver.getId());
			distribution.setReqDate(reqDate.getText().toString().trim());
			
			// Names are taken from the displayed text, while phones and address come from the
			// stored objects.
			distribution.setPname(deliveryName.getText().toString());
			distribution.setPphone(mThirdPart.getPhone());
			distribution.setRname(receiveName.getText().toString());
			distribution.setRphone(mReceiver.getPhone());
			distribution.setRaddress(mReceiver.getAddress());
			startActivity(EmergencyDistributionDetailActivity.getIntent(this, distribution));
		}
	}
	
	private void showDateDialog(){
		CommonDialog dialog = DialogHelper.getPinterestDialog(MailingInfoActivity.this);
		dialog.setTitle("选择时间");
		final DatePicker datePicker = (DatePicker) LayoutInflater.from(this).inflate(
				R.layout.view_datepicker, null);
		// The picker is preset from the last pick before it is shown.
		setDatePickerDefaultValue(datePicker);
		dialog.setContent(datePicker);
		dialog.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// DatePicker months start at 0, so March gives getMonth() 2 and is stored
						// and shown as 3.
						selectDay(datePicker.getYear(), datePicker.getMonth()+1,
								datePicker.getDayOfMonth());
						dialog.dismiss();
					}
				});
		dialog.setNegativeButton(R.string.cancel, null);
		dialog.show();
	}
	
	/**
	 * 设置datePicker最大日期
	 */
	private void setMaxDate(DatePicker datePicker, long maxDate) {
		datePicker.setMaxDate(maxDate);
	}

	/**
	 * 设置dialog中的数据显示
	 */
	private void setDatePickerDefaultValue(DatePicker datePicker) {
		if (mStatisticsDate == null) {
			return;
		}
		// Re-running selectDay rewrites reqDate with the stored date. updateDate then takes the
		// month back to 0-based, so 3 becomes 2.
		selectDay(mStatisticsDate.getYear(), mStatisticsDate.getMonth(),
				mStatisticsDate.getDay());
		datePicker.updateDate(mStatisticsDate.getYear(),
				mStatisticsDate.getMonth() - 1, mStatisticsDate.getDay());
	}
	
	/**
	 * 点击日期
	 */
	private void selectDay(int y, int m, int d) {
		mStatisticsDate = new StatisticsDate(1, y, m, d);
		
		// No zero padding is added, so the third month's fifth day ends in "-3-5".
		reqDate.setText(y + "-" + m + "-" + d);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			case REQUEST_RECEIVER_OK:
				// A cancelled pick keeps the previous selection and text. An OK result is expected
				// to carry extras.
				if(resultCode == RESULT_OK){
					mReceiver = (Receiver)data.getExtras().get(RESULT_RECEIVER);
					receiveName.setText(mReceiver.getName());
				}
				break;
			case REQUEST_THIRDPART_OK:
				if(resultCode == RESULT_OK){
					mThirdPart = (ThirdPart)data.getExtras().get(RESULT_THIRDPART);
					deliveryName.setText(mThirdPart.getName());
				}
				break;
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_mailinginfo;
	}

	@Override
	protected int getToolBarTitle() {
		return R.string.delivery;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}	
}
