// Stand-in for the push SDK, which no registry serves: a message carried by a command.
package cn.jpush.proto.common.imcommands;

/**
 * A carried message and its type.
 */
public class ImMessage {
    private final int type;

    public ImMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
