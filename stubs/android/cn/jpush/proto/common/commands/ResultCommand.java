// Stand-in for the push SDK, which no registry serves: the server's result of a request.
package cn.jpush.proto.common.commands;

/**
 * The result of a request (command 19), with its result code.
 */
public class ResultCommand extends BaseCommand {
    private final int code;

    public ResultCommand(int code) {
        super(19);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
