// Stand-in for the push SDK, which no registry serves: a command this client sends.
package cn.jpush.proto.common.commands;

/**
 * A command sent to the push server.
 */
public class RequestCommand extends BaseCommand {

    public RequestCommand(int command) {
        super(command);
    }
}
