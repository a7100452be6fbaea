// Stand-in for the push SDK, which no registry serves: a command that carries a message.
package cn.jpush.proto.common.commands;

import cn.jpush.proto.common.imcommands.ImMessage;

/**
 * A command (100) carrying a message.
 */
public class ExtraCommand extends BaseCommand {
    private final ImMessage imMessage;

    public ExtraCommand(ImMessage imMessage) {
        super(100);
        this.imMessage = imMessage;
    }

    public ImMessage getImMessage() {
        return imMessage;
    }
}
