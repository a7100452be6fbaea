package com.velleto.logistics.manager.model;

import java.io.Serializable;

/**
 * A newer version offered by the version check. The url is the absolute address of the update
 * file.
 */
public class AppUpload implements Serializable {
    private String versionNum;//版本号
    private int build;//版本代码
    private String url;//下载地址

    //region ****get方法
    public String getVersionNum() {
        return versionNum;
    }

    public String getUrl() {
        return url;
    }
    //endregion
}
