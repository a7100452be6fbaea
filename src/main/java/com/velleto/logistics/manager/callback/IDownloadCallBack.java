/*
 * Callback interface delivering a download result as a key and its value.
 */
package com.velleto.logistics.manager.callback;

public interface IDownloadCallBack {
    void onResult(final String key, final Object value);
}
