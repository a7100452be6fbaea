/*
 * Sets this device's push alias and tag through the JPush SDK and clears both on request. One
 * shared instance holds the application context; setAlias and setTag each skip the call when
 * AppContext already marks it set, and each result arrives later in an SDK callback.
 */
package com.velleto.logistics.manager.util;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.velleto.logistics.manager.AppContext;
import com.velleto.logistics.manager.Config;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 推送别名、标签设置。AppContext keeps whether they are set, so each is sent once per login.
 */
public class JPushUtil {

    private static JPushUtil instance;
    private Context mContext;

    private JPushUtil(Context context) {
        // The application context is kept so the shared instance does not hold on to an Activity.
        mContext = context.getApplicationContext();
    }

    public static JPushUtil instance(Context context) {
        if (instance == null) {
            // The first caller's context is used; later contexts are ignored.
            instance = new JPushUtil(context);
        }
        return instance;
    }

    /**
     * 设置别名，成功后标记
     */
    public void setAlias(String alias) {
        if (AppContext.getInstance().isAliasd()) {
            return;
        }
        JPushInterface.setAlias(mContext, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                Log.i(Config.TAG, "setAlias " + alias + ": " + responseCode);
                // Only code 0 sets the mark; any other code leaves it unset, so the next setAlias
                // call sends the alias again.
                if (responseCode == 0) {
                    AppContext.getInstance().setAliasd();
                }
            }
        });
    }

    /**
     * 设置标签，成功后标记
     */
    public void setTag(String tag) {
        if (AppContext.getInstance().isTagd()) {
            return;
        }
        // The set holds just this tag, so it takes the place of any tags set before.
        JPushInterface.setTags(mContext, new HashSet<>(Collections.singleton(tag)), new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                Log.i(Config.TAG, "setTags " + tags + ": " + responseCode);
                // As with the alias, any code other than 0 leaves the mark unset and the next
                // setTag call retries.
                if (responseCode == 0) {
                    AppContext.getInstance().setTagd();
                }
            }
        });
    }

    /**
     * 清除别名和标签
     */
    public void clean() {
        TagAliasCallback callback = new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                Log.i(Config.TAG, "clean alias and tags: " + responseCode);
            }
        };
        // An empty alias and an empty tag set clear both; the shared callback only logs each
        // result.
        JPushInterface.setAlias(mContext, "", callback);
        JPushInterface.setTags(mContext, new HashSet<String>(), callback);
    }
}
