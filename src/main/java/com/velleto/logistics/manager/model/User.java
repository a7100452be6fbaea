package com.velleto.logistics.manager.model;

import java.io.Serializable;

/**
 * The logged-in user as the login call returns it. The token is sent with every later request.
 */
public class User implements Serializable {
    private int userId;
    private String name;
    private String token;

    //region ****get方法
    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }
    //endregion
}
