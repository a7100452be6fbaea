/*
 * Application subclass that initialises the map SDK, JPush, the cache database and the image
 * loader at start-up, then holds the logged-in user and the push flags for the whole process. The
 * user is read lazily from CacheManager as JSON into mUser; setUser and removeUser write and clear
 * both copies, and loginOut adds push cleanup on top. When a token check fails outside the login
 * screen, executeValidateTokenFailure logs out and opens LoginActivity.
 */
package com.velleto.logistics.manager;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.velleto.logistics.manager.activity.common.LoginActivity;
import com.velleto.logistics.manager.model.User;
import com.velleto.logistics.manager.util.JPushUtil;
import com.velleto.quest.BaseApplication;
import com.velleto.quest.cache.CacheManager;
import com.velleto.quest.content.DBHelper;

import java.util.List;

import jodd.util.StringUtil;

/**
 * 单例相关类
 */
public class AppContext extends BaseApplication {
    private static AppContext instance;
    /**
     * In-memory copy of the logged-in user; null until it is first read from the cache, and null
     * again after removeUser.
     */
    private User mUser;
    public static final int ROLE_CUSTOMER = 4;
    public static final int ROLE_DRIVER = 6;
    public static final int ROLE_MANAGER = 1;

    private static final String CACHE_USER = "user";
    private static final String ALIASD = "isAliasd";
    private static final String ALIASD_YES = "isAliasd_yes";
    private static final String TAGD = "isTagd";
    private static final String TAGD_YES = "isTagd_yes";

    @Override
    public void onCreate() {
        super.onCreate();
        // The cache is set up here, before any activity runs, because getCurrentUser reads the
        // user from CacheManager.
        SDKInitializer.initialize(this);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // 数据库
        CacheManager.initCacheDir(Config.CACHE_DIR, getApplicationContext(),
                new DBHelper(getApplicationContext(), 1, "app_cache", null, null));
        // 初始化ImageLoader
        initImageLoader(this);
        instance = this;
    }

    /**
     * 加载图片
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // NORM_PRIORITY - 2 is 5 - 2 = 3, so image-loading threads run below normal priority.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache, with each file named by the MD5 of
        // its image URI.
        config.diskCacheSize(50 * 1024 * 1024); // 50 Mb
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs(); // Remove for release app
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
    }

    public User getCurrentUser() {
        // When the cache holds no user, Gson turns the null string into null, so mUser stays null
        // and the next call reads the cache again.
        if (mUser == null) {
            String userStr = CacheManager.getCacheData(CACHE_USER);
            mUser = new Gson().fromJson(userStr, User.class);
        }
        return mUser;
    }

    /**
     * 保存登录信息
     */
    public void setUser(User u) {
        // u must not be null, because its id is read for the push alias; the JSON is stored with
        // the maximum expiry and under the user cache type that removeUser clears.
        mUser = u;
        // 设置推送别名
        JPushUtil.instance(this).setTag("admin");
        JPushUtil.instance(this).setAlias(u.getUserId() + "");
        CacheManager.setCache(CACHE_USER, new Gson().toJson(u).getBytes(), Config.MAX_CACHE_EXPIRE,
                Config.CACHE_TYPE_USER);
    }

    /**
     * 清除缓存
     */
    public void loginOut() {
        // Clears the stored user first, then the alias and tag flags, then JPushUtil's own state.
        removeUser();
        getInstance().cleanAliasd();
        getInstance().cleanTag();
        JPushUtil.instance(this).clean();
    }

    public void removeUser() {
        CacheManager.clearAllCache(Config.CACHE_TYPE_USER);
        mUser = null;
    }

    @Override
    public void executeValidateTokenFailure(boolean isReture) {
        super.executeValidateTokenFailure(isReture);
        if (getCurrentActivity().hasValidateToken()) {
            ComponentName currentTask = getCurrentCompoentName();
            ComponentName loginUITask = new ComponentName(getPackageName(), LoginActivity.class.getName());
            // Comparing short component strings skips the logout when LoginActivity is already on
            // top or the current activity is finishing, so repeated token failures do not open
            // several login screens.
            if (!StringUtil.equals(currentTask.toShortString(), loginUITask.toShortString()) && !getCurrentActivity()
                    .isFinishing()) {
                loginOut();
                Intent intent = new Intent(getCurrentActivity(), LoginActivity.class);
                getCurrentActivity().startActivity(intent);
                // With isReture true, the failing activity is also closed after the login screen
                // starts, so Back does not return to it.
                if (isReture) {
                    getCurrentActivity().finish();
                }
            }

        }
    }

    public ComponentName getCurrentCompoentName() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Only the top task is read; an empty list would make get(0) throw
        // IndexOutOfBoundsException.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        return runningTaskInfos.get(0).topActivity;
    }

    /**
     * 判斷App是否處於前台
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        // An empty task list counts as foreground; otherwise the app is in front only when the top
        // activity's package equals this package.
        if (runningTaskInfos.isEmpty() || runningTaskInfos.get(0).topActivity.getPackageName().equals(getPackageName
                ())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isAliasd() {
        // True only when the stored property equals the yes marker exactly; a missing or different
        // value gives false, and isTagd follows the same rule.
        String aliasStr = getProperty(ALIASD);
        if (aliasStr != null && aliasStr.equals(ALIASD_YES)) {
            return true;
        } else {
            return false;
        }
    }

    public void setAliasd() {
        setProperty(ALIASD, ALIASD_YES);
    }

    public void cleanTag() {
        removeProperty(TAGD);
    }

    public boolean isTagd() {
        String aliasStr = getProperty(TAGD);
        if (aliasStr != null && aliasStr.equals(TAGD_YES)) {
            return true;
        } else {
            return false;
        }
    }

    public void setTagd() {
        setProperty(TAGD, TAGD_YES);
    }

    public void cleanAliasd() {
        removeProperty(ALIASD);
    }

    /**
     * Plain field with no persistence; like isCheckVersion, it is false again after the process
     * restarts.
     */
    private boolean isDownload;

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        this.isDownload = download;
    }

    private boolean isCheckVersion;

    public boolean isCheckVersion() {
        return isCheckVersion;
    }

    public void setIsCheckVersion(boolean isCheckVersion) {
        this.isCheckVersion = isCheckVersion;
    }

    @Override
    public int getUserId() {
        // Returns -1 when no user is cached; the second getCurrentUser call reuses mUser instead
        // of reading the cache.
        if (getCurrentUser() != null) {
            return getCurrentUser().getUserId();
        } else {
            return -1;
        }
    }

    /**
     * 获取AppContext单例对象
     */
    public static AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public int getCurrentRole() {
        // Always reports the manager role, whatever the cached user holds.
        return ROLE_MANAGER;
    }

}
