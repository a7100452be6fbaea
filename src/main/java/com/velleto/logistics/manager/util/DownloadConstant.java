/*
 * Status strings that a download reports through IDownloadCallBack.onResult. AppUploadUtil
 * switches on them, so each must be a distinct compile-time constant.
 */
package com.velleto.logistics.manager.util;

public class DownloadConstant {

    public static final String STATUS_CHECKEXISTS = "checkExists";
    /* Has downloaded and get the file exits */
    public static final String STATUS_FILEEXISTS = "fileExists";
    public static final String STATUS_START = "start";
    public static final String STATUS_DOWNLOADING = "downloading";
    public static final String STATUS_FAIL = "fail";
    public static final String STATUS_SUCCESS = "success";
    
}
