// Stand-in for the push SDK, which no registry serves: a command of the push protocol.
package cn.jpush.proto.common.commands;

/**
 * A protocol command: its type, the server's response code (0 for none) and its sequence number.
 */
public class BaseCommand {
    private final int command;
    public int responseCode;
    public long sequence;

    public BaseCommand(int command) {
        this.command = command;
    }

    public int getCommand() {
        return command;
    }

    @Override
    public String toString() {
        return "command " + command + ", response " + responseCode + ", sequence " + sequence;
    }
}
