/*
 * Holds the name of this app's custom JPush message permission.
 */
package com.velleto.logistics.manager;

public final class Manifest {

    public final static class permission {

        public static final String JPUSH_MESSAGE = "com.velleto.logistics.manager.permission.JPUSH_MESSAGE";
    }
}
