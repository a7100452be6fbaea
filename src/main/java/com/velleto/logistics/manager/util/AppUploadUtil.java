/*
 * Checks the server for a newer app version and, once the user confirms, runs the download through
 * a bound DownloadService while showing progress in a dialog. check sends the version request; a
 * successful response is parsed into mAppUpload and offered in a confirmation dialog whose OK
 * button sets the global download flag and starts the service. When the service connects, the
 * binder gets a callback that turns each status string into a Message for mDownloadHandler, which
 * opens, advances or closes the progress dialog. The host activity must forward onResume,
 * onNewIntent, onStop and onDestroy so the service is restarted, held back, unbound or stopped at
 * those points.
 */
package com.velleto.logistics.manager.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.velleto.logistics.manager.AppContext;
import com.velleto.logistics.manager.R;
import com.velleto.logistics.manager.api.HttpClient;
import com.velleto.logistics.manager.callback.IDownloadCallBack;
import com.velleto.logistics.manager.model.AppUpload;
import com.velleto.logistics.manager.model.SerializableMap;
import com.velleto.logistics.manager.service.DownloadService;
import com.velleto.quest.UIHelper;
import com.velleto.quest.api.HttpCallBack;
import com.velleto.quest.api.ResponseBean;
import com.velleto.quest.ui.dialog.CommonDialog;
import com.velleto.quest.ui.dialog.DialogHelper;

import java.util.Map;

/**
 * 检测更新辅助类。
 * 生命周期需要与{@link Activity}进行绑定
 */
public class AppUploadUtil {

    private Context mContext;
    /**
     * True from onServiceConnected until onServiceDisconnected; onDestroy unbinds only while it is
     * set.
     */
    private boolean mIsBinded;
    /**
     * Starts true and, within this class, only onStop changes it (to false), after which
     * startDownloadService starts nothing.
     */
    private boolean mIsDestroy;
    /**
     * 下载服务
     */
    private DownloadService.DownloadBinder mBinder;
    /**
     * 更新对象
     */
    private AppUpload mAppUpload;
    /**
     * 是否明确指出检测新版本。
     */
    private boolean isExplicit;
    /**
     * One code per DownloadConstant status. The handler has no case for MSG_CHECKEXISTS or
     * MSG_FILEEXISTS, so those only hide the wait dialog.
     */
    private static final int MSG_CHECKEXISTS = 1;
    private static final int MSG_FILEEXISTS = 2;
    private static final int MSG_START = 3;
    private static final int MSG_DOWNLOADING = 4;
    private static final int MSG_FAIL = 5;
    private static final int MSG_SUCCESS = 6;

    /**
     * Bundle key under which the callback stores each status payload and the handler reads it
     * back.
     */
    private static final String KEY_MSG_DATA = "data";

    /**
     * Null until the first MSG_START builds it, which is why MSG_SUCCESS checks it before
     * dismissing.
     */
    private CommonDialog mProgressDialog;

    private ViewHolder mDownloadHolder;


    public AppUploadUtil(Context context, boolean isExplicit) {

        this.mIsBinded = false;
        this.mIsDestroy = true;

        this.mContext = context;

        this.isExplicit = isExplicit;
    }

    /**
     * Returns null when the context is not an Activity, for example an application context; the
     * wait dialog calls then receive null.
     */
    private Activity getActivity() {
        if (mContext instanceof Activity) {
            return (Activity) mContext;
        }
        return null;
    }

    /**
     * 检测更新
     */
    public void check() {
        HttpClient.instance().checkVersion(new HttpCallBack() {
            @Override
            public void onStart() {
                super.onStart();
                // Only an explicit check shows the wait dialog, the failure toast and the "already
                // latest" toast; a silent check surfaces only a newly found version.
                if (isExplicit) {
                    UIHelper.showWaitDialog(getActivity(), "正在检测新版本");
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (isExplicit) {
                    UIHelper.hideWaitDialog();
                    AppContext.getInstance().showToast(strMsg);
                }
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                if (isExplicit) {
                    UIHelper.hideWaitDialog();
                }
                // A failure response here means the server has no newer version, not that the
                // request failed.
                if (bean.isFailure()) {
                    if (isExplicit) {
                        AppContext.getInstance().showToast("已是最新版本");
                    }
                } else {
                    // Keeps the parsed version object, because onResume, onNewIntent and the OK
                    // button all pass mAppUpload to startDownloadService.
                    mAppUpload = new Gson().fromJson(bean.getData(), AppUpload.class);
                    CommonDialog dialog = DialogHelper.getPinterestDialogCancelable(mContext);
                    dialog.setTitle(mContext.getString(R.string.checked_new_version, mAppUpload.getVersionNum()));
                    dialog.setMessage(bean.getMsg());
                    dialog.setPositiveButton(R.string.ok, new OnUpdateClickListener());
                    dialog.setCanceledOnTouchOutside(false);
                    // Non-cancelable, so only the buttons close it. Cancel has a null listener and
                    // just dismisses without setting the download flag.
                    dialog.setCancelable(false);
                    dialog.setNegativeButton(R.string.cancel, null);
                    dialog.show();
                }
            }
        });
    }

    public void onResume() {
        startDownloadService(mAppUpload);
    }

    public void onStop() {
        setDestroy(false);
    }

    /**
     * The service starts only once the user has confirmed an update, which sets the global
     * download flag, so onResume and onNewIntent start nothing before that.
     */
    public void startDownloadService(AppUpload upload) {
        if (isDestroy() && AppContext.getInstance().isDownload()) {
            Intent service = new Intent(mContext, DownloadService.class);
            service.putExtra("version", upload);
            // startService keeps the service running beyond this binding, and bindService delivers
            // its binder to conn.
            mContext.startService(service);
            mContext.bindService(service, conn, Context.BIND_AUTO_CREATE);
        }
    }

    public void onNewIntent() {
        startDownloadService(mAppUpload);
    }

    public void onDestroy() {
        if (isBinded()) {
            // Unbinds only while bound, since Android rejects unbinding a connection that is not
            // registered.
            mContext.unbindService(conn);
        }
        // The service is stopped only when the download was canceled; otherwise the started
        // service keeps running after the activity is gone.
        if (mBinder != null && mBinder.isCanceled()) {
            Intent service = new Intent(mContext, DownloadService.class);
            mContext.stopService(service);
        }
    }

    ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            setBinded(false);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBinder = (DownloadService.DownloadBinder) service;
            setBinded(true);
            // The callback is registered before start, so statuses reported from start onward
            // reach this class.
            mBinder.addCallback(callback);
            mBinder.start();
        }
    };

    public boolean isBinded() {
        return mIsBinded;
    }

    public void setBinded(boolean binded) {
        this.mIsBinded = binded;
    }

    public boolean isDestroy() {
        return mIsDestroy;
    }

    public void setDestroy(boolean destroy) {
        this.mIsDestroy = destroy;
    }

    private IDownloadCallBack callback = new IDownloadCallBack() {

        @Override
        public void onResult(String action, Object obj) {
            // Each status is repackaged as a Message so the dialog work runs on the handler's
            // thread rather than on the thread that reported it.
            Message msg = mDownloadHandler.obtainMessage();
            Bundle data = new Bundle();
            switch (action) {
                case DownloadConstant.STATUS_CHECKEXISTS:
                    msg.what = MSG_CHECKEXISTS;
                    break;
                case DownloadConstant.STATUS_FILEEXISTS:
                    msg.what = MSG_FILEEXISTS;
                    data.putString(KEY_MSG_DATA, (String) obj);
                    break;
                case DownloadConstant.STATUS_START:
                    msg.what = MSG_START;
                    // Bundle has no setter for a plain Map, so the start payload is wrapped in
                    // SerializableMap; the handler reads its "filePath" and "fileSize" entries.
                    data.putSerializable(KEY_MSG_DATA, new SerializableMap((Map) obj));
                    break;
                case DownloadConstant.STATUS_DOWNLOADING:
                    msg.what = MSG_DOWNLOADING;
                    // The progress arrives boxed as an Integer and is unboxed for the progress
                    // bar.
                    data.putInt(KEY_MSG_DATA, (int) obj);
                    break;
                case DownloadConstant.STATUS_FAIL:
                    msg.what = MSG_FAIL;
                    break;
                case DownloadConstant.STATUS_SUCCESS:
                    msg.what = MSG_SUCCESS;
                    break;
            }
            // An unrecognised action leaves what at 0, which the handler matches to no case beyond
            // hiding the wait dialog.
            msg.setData(data);
            mDownloadHandler.sendMessage(msg);
        }

    };

    @SuppressWarnings("HandlerLeak")
    private Handler mDownloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message hides the wait dialog, whatever its code.
            UIHelper.hideWaitDialog();
            switch (msg.what) {
                case MSG_START:

                    // A new progress dialog and view holder are built on each MSG_START, replacing
                    // any earlier ones in these fields.
                    mProgressDialog = DialogHelper.getPinterestDialog(mContext);
                    mProgressDialog.setTitle(R.string.download_new_version);
                    View content = LayoutInflater.from(mContext).inflate(R.layout.view_download, null);
                    mDownloadHolder = new ViewHolder(content);
                    mProgressDialog.setContent(content);
                    mProgressDialog.setPositiveButton(R.string.cancel, new OnCancelDownloadClickListener());

                    mProgressDialog.show();

                    Bundle bundle = msg.getData();
                    SerializableMap sMap = (SerializableMap) bundle.getSerializable(KEY_MSG_DATA);
                    Map<String, String> map = sMap.getMap();
                    // The file path and size strings from the start payload are formatted into the
                    // tip and size resource texts.
                    mDownloadHolder.downloadTip.setText(mContext.getString(R.string.tip_download_file, map.get("filePath")));
                    mDownloadHolder.fileSize.setText(mContext.getString(R.string.download_file_size, map.get("fileSize")));
                    break;
                case MSG_DOWNLOADING:
                    int progress = msg.getData().getInt(KEY_MSG_DATA);
                    mDownloadHolder.progressBar.setProgress(progress);
                    break;
                case MSG_FAIL:
                    // On failure the download and its notification are canceled and a toast is
                    // shown; the progress dialog is not dismissed here.
                    mBinder.cancel();
                    mBinder.cancelNotification();
                    AppContext.getInstance().showToast(R.string.status_download_fail);
                    break;
                case MSG_SUCCESS:
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    break;
            }
        }
    };

    private class OnCancelDownloadClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Cancelling through the binder is what onDestroy later checks with isCanceled to
            // decide whether to stop the service.
            mBinder.cancel();
            mBinder.cancelNotification();
            dialog.dismiss();
        }
    }

    static class ViewHolder {

        @Bind(R.id.fileSize)
        TextView fileSize;
        @Bind(R.id.progressBar)
        NumberProgressBar progressBar;
        @Bind(R.id.downloadTip)
        TextView downloadTip;

        ViewHolder(View view) {
            // ButterKnife fills the three annotated fields from the given view through the
            // generated ViewBinder.
            ButterKnife.bind(this, view);
        }
    }

    private class OnUpdateClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (mContext == null) {
                return;
            }
            // The global flag must be set first, because startDownloadService starts nothing while
            // it is false.
            AppContext.getInstance().setDownload(true);
            startDownloadService(mAppUpload);
        }
    }


}
