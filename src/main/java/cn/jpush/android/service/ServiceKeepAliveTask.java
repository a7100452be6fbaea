/*
 * Runnable that waits 5 seconds and then starts a list of service components, unless the last such
 * round was recent. It compares the current time in seconds with the time stored in JPushConfig; a
 * gap within toleranceSeconds in either direction ends the run. Otherwise it stores the current
 * time and starts each component. For example, with a tolerance of 600 and a stored time of 1000,
 * a current time of 1300 gives a gap of 300 and nothing is started, while 1700 gives 700 and the
 * round runs. A stored -1 means no time is recorded, so the round always runs.
 */
package cn.jpush.android.service;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.JPushConfig;
import cn.jpush.android.util.ComponentUtil;
import cn.jpush.android.util.JLogger;

import java.util.List;

final class ServiceKeepAliveTask
  implements Runnable
{
  private static final String[] decodedStrings;
  final PushService service;
  /**
   * Seconds, since it is compared with timestamps in seconds.
   */
  final long toleranceSeconds;

  static
  {
    String[] strings = new String[6];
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
              key = 27;
              break;
            case 1:
              key = 100;
              break;
            case 2:
              key = 92;
              break;
            case 3:
              key = 94;
              break;
            default:
              key = 57;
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
            encoded = "";
            stage = 1;
            index = 2;
            continue outer;
          case 1:
            strings[index] = decoded;
            encoded = "";
            stage = 2;
            index = 3;
            continue outer;
          case 2:
            strings[index] = decoded;
            encoded = "";
            stage = 3;
            index = 4;
            continue outer;
          case 3:
            strings[index] = decoded;
            encoded = "";
            index = 5;
            stage = 4;
            continue outer;
          case 4:
            strings[index] = decoded;
            decodedStrings = strings;
            break outer;
          default:
            strings[index] = decoded;
            encoded = "";
            stage = 0;
            index = 1;
            continue outer;
          }
        }
        decoding = 1;
      }
    }
  }

  ServiceKeepAliveTask(PushService service, long toleranceSeconds)
  {
    this.service = service;
    this.toleranceSeconds = toleranceSeconds;
  }

  @Override
  public final void run()
  {
    try
    {
      // Sleeps on the thread that runs the task, so the task belongs on a background thread.
      Thread.sleep(5000L);
      long now = System.currentTimeMillis() / 1000L;
      long lastCallTime = JPushConfig.getLastAliveCallTime();
      new StringBuilder(decodedStrings[2]).append(now).append(decodedStrings[5]).append(lastCallTime);
      JLogger.debug();
      if (-1L != lastCallTime)
      {
        long gap = now - lastCallTime;
        // Math.abs also skips when the stored time lies ahead of the clock, for example after the
        // clock was set back by less than the tolerance.
        if (Math.abs(gap) <= this.toleranceSeconds)
        {
          new StringBuilder(decodedStrings[4]).append(gap);
          JLogger.debug();
          return;
        }
      }
      List<ComponentName> components = ComponentUtil.getServiceComponents(this.service.getApplicationContext());
      // The time is stored before any start. If startService throws SecurityException partway
      // through, the round still counts as done and the remaining components wait for the next
      // round.
      JPushConfig.setLastAliveCallTime(now);
      for (int i = 0; i < components.size(); i++)
      {
        Intent intent = new Intent();
        intent.setComponent(components.get(i));
        // FLAG_INCLUDE_STOPPED_PACKAGES exists from API 12, where it lets the intent also reach
        // components of packages in the stopped state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
          intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        this.service.startService(intent);
      }
    }
    catch (InterruptedException interruptedException)
    {
      JLogger.error(decodedStrings[0], decodedStrings[1]);
      interruptedException.printStackTrace();
      return;
    }
    catch (SecurityException securityException)
    {
      JLogger.warn(decodedStrings[0], decodedStrings[3]);
      securityException.printStackTrace();
    }
  }
}
