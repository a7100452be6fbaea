package com.velleto.quest;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.velleto.quest.activity.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * Base of the app's Application: the instance, toasts, persisted properties and the screen in
 * front.
 */
public class BaseApplication extends Application {

    private static final String PROPERTIES = "app_properties";
    private static BaseApplication instance;
    private WeakReference<BaseActivity> mCurrentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The created Application, set in onCreate.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToastShort(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 读取属性，不存在时为null
     */
    public String getProperty(String key) {
        return getProperties().getString(key, null);
    }

    public void setProperty(String key, String value) {
        getProperties().edit().putString(key, value).apply();
    }

    public void removeProperty(String key) {
        getProperties().edit().remove(key).apply();
    }

    private SharedPreferences getProperties() {
        return getSharedPreferences(PROPERTIES, MODE_PRIVATE);
    }

    /**
     * The logged-in user's id; -1 here, where no user is known.
     */
    public int getUserId() {
        return -1;
    }

    /**
     * Called by ResponseHandler when a response reports an expired token. The base has nothing to
     * clear; the app logs out here and, when isReturn is true, closes the current screen.
     */
    public void executeValidateTokenFailure(boolean isReturn) {
    }

    /**
     * The BaseActivity most recently resumed, or null.
     */
    public BaseActivity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    public void setCurrentActivity(BaseActivity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }
}
