/*
 * Main-thread dispatcher for PushService. It routes connection events from ConnectionTask (73xx)
 * and the service's own 10xx and 75xx messages to static PushService callbacks or to its worker
 * thread. Connection events carry their connection id in the message Bundle under the key at index
 * 1 of decodedStrings. The service is held weakly, and a message is dropped when the service is
 * gone or its worker thread is missing or dead.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.EventSender;
import cn.jpush.android.util.JLogger;
import cn.jpush.proto.common.commands.RequestCommand;

import java.lang.ref.WeakReference;

final class ServiceHandler extends Handler
{
  private static final String[] decodedStrings;
  /**
   * A weak reference, so pending delayed messages do not keep a destroyed service reachable.
   */
  private final WeakReference<PushService> serviceRef;

  static
  {
    String[] strings = new String[2];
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
            int key = 49;
            switch (keyPos % 5)
            {
            case 0:
            case 3:
              break;
            case 1:
              key = 43;
              break;
            case 2:
              key = 44;
              break;
            default:
              key = 105;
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
          if (stage != 0)
          {
            strings[index] = decoded;
            encoded = "";
            stage = 0;
            index = 1;
            break;
          }
          strings[index] = decoded;
          decodedStrings = strings;
          break outer;
        }
        decoding = 1;
      }
    }
  }

  public ServiceHandler(PushService service)
  {
    this.serviceRef = new WeakReference<>(service);
  }

  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    PushService service = this.serviceRef.get();
    // This check comes before the switch, so no case, including stopSelf, runs once the worker
    // thread has died.
    if ((service == null) || (service.workerThread == null) || (!service.workerThread.isAlive()))
    {
      JLogger.warn();
      return;
    }
    Context appContext = service.getApplicationContext();
    switch (message.what)
    {
    // ConnectionTask posts 1001 after registration fails with error code 86400; the service stops
    // and broadcasts DISCONNECTED.
    case 1001:
      JLogger.debug();
      service.stopSelf();
      ConnectingHelper.sendConnectionChanged(appContext, ConnectionState.DISCONNECTED);
      return;
    case 1002:
      EventSender.send(appContext, true, PushService.sEventType, PushService.sEventSource, PushService.sEventExtra);
      return;
    case 1003:
      service.stopSelf();
      return;
    case 1004:
      PushService.handleSwitch(service, true);
      return;
    case 1005:
      PushService.handleSwitch(service, false);
      return;
    case 1006:
      // restart the 3 second delay, so bursts of 1006 run the check once
      removeMessages(1011);
      sendEmptyMessageDelayed(1011, 3000L);
      return;
    // 1010 runs 200 ms later and reads service.pendingRequest at that time, so a value stored
    // during the delay is the one handled.
    case 1007:
      sendEmptyMessageDelayed(1010, 200L);
      return;
    // Uses the service's current connection id, while 7302 below uses the id carried by the
    // message.
    case 1009:
      service.workerThread.handleCommand(service.currentConnId, message.obj);
      return;
    case 1010:
      PushService.handleRequest(service, service.pendingRequest);
      return;
    case 1011:
      service.runDelayedCheck();
      return;
    case 1022:
      PushService.onExternalRequest(service);
      return;
    // The cases from 7301 to 7306 take the connection id from the message Bundle, where
    // ConnectionTask's reports carry it.
    case 7301:
      PushService.onConnectionClosed(service, message.getData().getLong(decodedStrings[1]));
      return;
    case 7302:
      service.workerThread.handleCommand(message.getData().getLong(decodedStrings[1]), message.obj);
      return;
    case 7303:
      PushService.onResultReceived(service, message.getData().getLong(decodedStrings[1]));
      return;
    case 7304:
      PushService.onLoggedIn(service, message.getData().getLong(decodedStrings[1]));
      return;
    case 7305:
      PushService.onConnectionCreated(service, message.getData().getLong(decodedStrings[1]));
      return;
    case 7306:
      PushService.onLoginFailed(service, message.getData().getLong(decodedStrings[1]), message.arg2);
      return;
    // Second half of closeConnection's flag pulse: clears sConnected 200 ms after it was set.
    case 7307:
      ConnectionTask.sConnected.set(false);
      return;
    // 7501 and 7502 are handled the same way: the RequestCommand in obj goes to the worker thread
    // with 0 as the second argument.
    case 7501:
      service.workerThread.sendCommand((RequestCommand) message.obj, 0);
      return;
    case 7502:
      service.workerThread.sendCommand((RequestCommand) message.obj, 0);
      return;
    // Unknown codes are only logged.
    default:
      new StringBuilder(decodedStrings[0]).append(message.what);
      JLogger.verbose();
      return;
    }
  }
}
