/*
 * Runs one push connection from setup to teardown on a worker thread and reports each phase to a
 * Handler as numbered messages. run() creates a native connection through PushProtocol, fetches
 * and applies server info, opens the connection, registers if needed and logs in. It then loops on
 * RecvPush, parsing each frame into a command, forwarding most commands to the handler and passing
 * some to handlers chosen by command type. Failure paths and the end of the loop go through
 * closeConnection, which closes the native connection, briefly sets the shared sConnected flag and
 * posts message 7301. onDisconnect, called from another thread, sets the volatile stopped flag so
 * the receive loop exits once RecvPush returns.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.JPushConfig;
import cn.jpush.android.JPushConstants;
import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.MessageFilter;
import cn.jpush.android.helpers.PushMessageHandler;
import cn.jpush.android.util.JLogger;
import cn.jpush.proto.common.commands.BaseCommand;
import cn.jpush.proto.common.commands.CommandParser;
import cn.jpush.proto.common.commands.ExtraCommand;
import cn.jpush.proto.common.commands.ResultCommand;
import cn.jpush.proto.common.imcommands.ImCommandHandler;
import cn.jpush.proto.common.imcommands.ImMessage;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConnectionTask
  implements Runnable
{
  /**
   * Log tags and texts, read only by index; index 2 is the tag in most log calls of this class.
   */
  private static final String[] decodedStrings;
  /**
   * Shared with ServiceHandler: closeConnection sets it to true, and message 7307, posted 200 ms
   * earlier in the same call, sets it back to false.
   */
  public static AtomicBoolean sConnected;
  /**
   * Id of the native connection; 0 means none. closeConnection overwrites it with the value
   * returned by PushProtocol.Close, and the receive loop returns once it reads 0.
   */
  private long connId;
  private Context context;
  private Handler handler;
  private boolean needRegister;
  /**
   * Volatile because onDisconnect writes it on one thread while the receive loop in run() reads it
   * on another.
   */
  private volatile boolean stopped = false;

  static
  {
    String[] strings = new String[21];
    String encoded = "";
    int stage = -1;
    int index = 0;
    outer: while (true)
    {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos;
      int decoding;
      if (length <= 1)
      {
        pos = 0;
        decoding = 1;
      }
      else
      {
        pos = 0;
        decoding = 0;
      }
      while (true)
      {
        if (decoding != 0)
        {
          int keyPos = pos;
          while (true)
          {
            char ch = chars[pos];
            int key;
            switch (keyPos % 5)
            {
            case 0:
              key = 9;
              break;
            case 1:
              key = 82;
              break;
            case 2:
              key = 41;
              break;
            case 3:
              key = 4;
              break;
            default:
              key = 65;
              break;
            }
            chars[pos] = (char) (ch ^ key);
            keyPos++;
            if (length != 0)
              break;
            pos = length;
          }
          pos = keyPos;
          decoding = 0;
          continue;
        }
        if (length <= pos)
        {
          String decoded = new String(chars).intern();
          switch (stage)
          {
          case 0:
            strings[index] = decoded;
            index = 2;
            encoded = "";
            stage = 1;
            break;
          case 1:
            strings[index] = decoded;
            index = 3;
            encoded = "";
            stage = 2;
            break;
          case 2:
            strings[index] = decoded;
            encoded = "";
            stage = 3;
            index = 4;
            break;
          case 3:
            strings[index] = decoded;
            encoded = "";
            stage = 4;
            index = 5;
            break;
          case 4:
            strings[index] = decoded;
            index = 6;
            encoded = "";
            stage = 5;
            break;
          case 5:
            strings[index] = decoded;
            index = 7;
            encoded = "";
            stage = 6;
            break;
          case 6:
            strings[index] = decoded;
            index = 8;
            encoded = "";
            stage = 7;
            break;
          case 7:
            strings[index] = decoded;
            encoded = "";
            stage = 8;
            index = 9;
            break;
          case 8:
            strings[index] = decoded;
            encoded = "";
            stage = 9;
            index = 10;
            break;
          case 9:
            strings[index] = decoded;
            encoded = "";
            stage = 10;
            index = 11;
            break;
          case 10:
            strings[index] = decoded;
            encoded = "";
            stage = 11;
            index = 12;
            break;
          case 11:
            strings[index] = decoded;
            encoded = "";
            stage = 12;
            index = 13;
            break;
          case 12:
            strings[index] = decoded;
            encoded = "";
            stage = 13;
            index = 14;
            break;
          case 13:
            strings[index] = decoded;
            encoded = "";
            stage = 14;
            index = 15;
            break;
          case 14:
            strings[index] = decoded;
            encoded = "";
            stage = 15;
            index = 16;
            break;
          case 15:
            strings[index] = decoded;
            encoded = "";
            stage = 16;
            index = 17;
            break;
          case 16:
            strings[index] = decoded;
            encoded = "";
            stage = 17;
            index = 18;
            break;
          case 17:
            strings[index] = decoded;
            encoded = "";
            stage = 18;
            index = 19;
            break;
          case 18:
            strings[index] = decoded;
            index = 20;
            encoded = "";
            stage = 19;
            break;
          case 19:
            strings[index] = decoded;
            decodedStrings = strings;
            sConnected = new AtomicBoolean(false);
            break outer;
          default:
            strings[index] = decoded;
            encoded = "";
            stage = 0;
            index = 1;
            break;
          }
          break;
        }
        decoding = 1;
      }
    }
  }

  public ConnectionTask(Context context, Handler handler, boolean needRegister)
  {
    this.context = context;
    this.handler = handler;
    this.needRegister = needRegister;
  }

  /**
   * Only ids above 0 are closed; 0 or a negative id is just logged. The 7307 reset is scheduled
   * before the flag is set, so the flag cannot stay true even if Close throws. 7301 is still
   * posted when Close throws, and it carries the id passed in, not the new connId.
   */
  private void closeConnection(long id)
  {
    JLogger.verbose(decodedStrings[2], decodedStrings[4] + id);
    if (id > 0L)
    {
      try
      {
        // the handler clears the flag again on message 7307
        this.handler.sendEmptyMessageDelayed(7307, 200L);
        sConnected.set(true);
        this.connId = PushProtocol.Close(id);
        new StringBuilder(decodedStrings[3]).append(this.connId);
        JLogger.verbose();
      }
      catch (Exception e)
      {
        JLogger.logException();
      }
      ConnectingHelper.sendConnectionToHandler(Message.obtain(this.handler, 7301), id);
      return;
    }
    JLogger.debug();
  }

  /**
   * An id that does not match the current connection is logged and ignored, so a late disconnect
   * for an earlier connection cannot stop this one.
   */
  public final void onDisconnect(long id)
  {
    JLogger.debug(decodedStrings[2], decodedStrings[1] + id);
    if (id != this.connId)
    {
      JLogger.debug(decodedStrings[2], decodedStrings[0]);
      return;
    }
    this.stopped = true;
    closeConnection(id);
  }

  @Override
  public final void run()
  {
    JLogger.info(decodedStrings[2], decodedStrings[12] + Thread.currentThread().getId());
    this.connId = PushProtocol.InitConn();
    new StringBuilder(decodedStrings[11]).append(this.connId);
    JLogger.debug();
    // 7305 is posted before any network step, so the handler learns the new id even if opening
    // fails.
    ConnectingHelper.sendConnectionToHandler(Message.obtain(this.handler, 7305), this.connId);
    SisInfo sisInfo = ConnectingHelper.sendSis(this.context);
    // When no server info is returned, openConnection receives null instead of configured info.
    if (sisInfo != null)
      sisInfo.configure();
    if (!ConnectingHelper.openConnection(this.context, this.connId, sisInfo))
    {
      closeConnection(this.connId);
      return;
    }
    // Registration runs only while not registered. When it fails with error code 86400, message
    // 1001 is scheduled in 100 ms; ServiceHandler answers it by stopping the service and
    // broadcasting DISCONNECTED. Every failure then closes the connection.
    if (!JPushConfig.isRegistered() && !ConnectingHelper.register(this.context, this.connId, this.needRegister))
    {
      if (86400 == JPushConfig.getRegisterErrorCode())
      {
        JLogger.verbose();
        this.handler.sendEmptyMessageDelayed(1001, 100L);
      }
      else
      {
        JLogger.verbose();
      }
      closeConnection(this.connId);
      return;
    }
    int loginResult = ConnectingHelper.login(this.context, this.connId);
    // The login result has three cases: negative closes the connection at once, positive posts
    // 7306 and then closes it, and 0 goes on to the receive loop.
    if (loginResult < 0)
    {
      closeConnection(this.connId);
      return;
    }
    if (loginResult > 0)
    {
      new StringBuilder(decodedStrings[16]).append(loginResult);
      JLogger.verbose();
      ConnectingHelper.sendConnectionToHandler(Message.obtain(this.handler, 7306), this.connId);
      closeConnection(this.connId);
      return;
    }
    // With an id of 0 there is nothing to close, so the task only logs and ends.
    if (0L != this.connId)
    {
      JLogger.verbose(decodedStrings[2], decodedStrings[17] + this.connId);
      ConnectingHelper.sendConnectionToHandler(Message.obtain(this.handler, 7304), this.connId);
      // One 5120-byte buffer is reused for every read. Each frame is copied into an array of
      // exactly the received length, so the parser never sees bytes left over from a longer
      // earlier frame.
      byte[] buffer = new byte[5120];
      while (!this.stopped)
      {
        JLogger.debug(decodedStrings[2], decodedStrings[6]);
        // A positive result is a byte count. -994 keeps the loop going without handling anything,
        // and any other result of 0 or below ends the loop.
        int received = PushProtocol.RecvPush(this.connId, buffer, 86400);
        JLogger.debug(decodedStrings[2], decodedStrings[20] + received + decodedStrings[9] + this.connId
            + decodedStrings[13] + JPushConstants.CLIENT_TAG);
        // connId becomes 0 only when closeConnection stores Close's result, so the task returns
        // without closing a second time.
        if (0L == this.connId)
        {
          JLogger.warn(decodedStrings[2], decodedStrings[5]);
          return;
        }
        if (received > 0)
        {
          byte[] data = new byte[received];
          boolean skipDispatch = false;
          System.arraycopy(buffer, 0, data, 0, received);
          BaseCommand command = CommandParser.parse(data);
          // A frame that cannot be parsed is skipped, and the loop waits for the next one.
          if (command == null)
          {
            JLogger.error();
            continue;
          }
          JLogger.debug(decodedStrings[2], decodedStrings[10] + command.getCommand());
          JLogger.verbose(decodedStrings[2], command.toString());
          // This decides whether the command is forwarded as 7302. Type 3 is never forwarded. Type
          // 19 is held back when its code is 2 or 10, and type 100 when MessageFilter rejects its
          // ImMessage type. A type 100 with no ImMessage is still forwarded.
          int commandType = command.getCommand();
          if (commandType == 3)
          {
            skipDispatch = true;
          }
          else if (commandType == 19)
          {
            ResultCommand resultCommand = (ResultCommand) command;
            if ((resultCommand.getCode() == 10) || (resultCommand.getCode() == 2))
              skipDispatch = true;
          }
          else if (commandType == 100)
          {
            ImMessage imMessage = ((ExtraCommand) command).getImMessage();
            if (imMessage == null)
              JLogger.error();
            else
              skipDispatch = MessageFilter.isFiltered(imMessage.getType());
          }
          if (!skipDispatch)
            ConnectingHelper.sendConnectionToHandler(Message.obtain(this.handler, 7302, command), this.connId);
          // A command with a nonzero responseCode may still have been forwarded above, but it is
          // not handled locally.
          if (command.responseCode != 0)
          {
            JLogger.warn(decodedStrings[2], decodedStrings[15] + command.responseCode + decodedStrings[8] + command.sequence);
            continue;
          }
          // Local handling by type. Result code 2 posts 7303. Code 10 leaves the switch and
          // reaches the log below before the next read. Other result codes and unknown types are
          // only logged.
          switch (command.getCommand())
          {
          case 3:
            PushMessageHandler.handle(this.context, this.handler, this.connId, command);
            continue;
          case 10:
            JLogger.warn();
            continue;
          case 100:
            ImCommandHandler.handle(this.context, this.handler, command, data);
            continue;
          case 19:
            int resultCode = ((ResultCommand) command).getCode();
            if (resultCode == 2)
            {
              JLogger.debug();
              ConnectingHelper.sendConnectionToHandler(Message.obtain(this.handler, 7303), this.connId);
              continue;
            }
            if (resultCode != 10)
            {
              new StringBuilder(decodedStrings[19]).append(resultCode);
              JLogger.warn();
              continue;
            }
            break;
          default:
            new StringBuilder(decodedStrings[7]).append(command.getCommand());
            JLogger.warn();
            continue;
          }
        }
        else if (received != -994)
        {
          // any other non-positive result ends the receive loop
          JLogger.debug(decodedStrings[2], decodedStrings[14] + received);
          break;
        }
        // Reached after a -994 read or a result with code 10; the loop then reads again.
        JLogger.debug();
      }
      // Whether the loop ended from a stop request or a failed read, the connection is closed.
      if (this.stopped)
        JLogger.debug(decodedStrings[2], decodedStrings[18] + this.connId);
      closeConnection(this.connId);
      return;
    }
    JLogger.warn();
  }
}
