// Stand-in for the push SDK, which no registry serves: the error of a push download.
package cn.jpush.android;

/**
 * A failed push operation.
 */
public class PushException extends Exception {

    public PushException(String message) {
        super(message);
    }
}
