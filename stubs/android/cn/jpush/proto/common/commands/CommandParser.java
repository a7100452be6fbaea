// Stand-in for the push SDK, which no registry serves: reads commands from received bytes.
package cn.jpush.proto.common.commands;

/**
 * Reads a command from bytes received from the push server.
 */
public class CommandParser {

    /**
     * The server's wire format is not known to the stand-in, so no bytes make a command: null.
     */
    public static BaseCommand parse(byte[] data) {
        return null;
    }
}
