/*
 * Keeps local notifications in a database and delivers them as ordered broadcasts to the app's own
 * package. addNotification writes a row and, if the notification falls due within five minutes,
 * posts a NotificationRunnable on a main-looper handler. Later notifications wait until
 * scheduleUpcoming or a RestoreTask run picks them up. restore hands a RestoreTask to a
 * single-thread executor, which broadcasts overdue rows and then calls scheduleUpcoming. The
 * database helper and one NotificationRecord are static and shared by every caller, and each query
 * overwrites that record, so a caller must read the values it needs before the next query runs.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.data.NotificationDbHelper;
import cn.jpush.android.data.NotificationRecord;
import cn.jpush.android.util.JLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NotificationStore {
   static final String[] STRINGS;
   /**
    * Created lazily by getInstance and bound to the context of that first call.
    */
   private static NotificationStore instance;
   /**
    * A single worker thread, so restore runs execute one after another in the order they were
    * submitted.
    */
   private static ExecutorService executor;
   static NotificationDbHelper dbHelper;
   /**
    * One record reused as the target of every fillRecord call, both here and in RestoreTask.
    */
   static NotificationRecord record;
   Context context = null;
   String packageName = "";
   /**
    * Bound to the main looper, so NotificationRunnable tasks run on the main thread whichever
    * thread schedules them.
    */
   private Handler handler = null;

   static {
      String[] strings = new String[14];
      strings[0] = decode("");
      strings[1] = decode("");
      strings[2] = decode("");
      strings[3] = decode("");
      strings[4] = decode("");
      strings[5] = decode("");
      strings[6] = decode("");
      strings[7] = decode("");
      strings[8] = decode("");
      strings[9] = decode("");
      strings[10] = decode("");
      strings[11] = decode("");
      strings[12] = decode("");
      strings[13] = decode("");
      STRINGS = strings;
      executor = Executors.newSingleThreadExecutor();
      record = new NotificationRecord();
   }

   // XORs every character with a repeating five-value key; a string of at most one character still gets one pass.
   private static String decode(String value) {
      char[] chars = value.toCharArray();
      int length = chars.length;
      int index = 0;

      do {
         int key;
         switch(index % 5) {
         case 0:
            key = 40;
            break;
         case 1:
            key = 95;
            break;
         case 2:
            key = 115;
            break;
         case 3:
            key = 59;
            break;
         default:
            key = 47;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      } while(index < length);

      return (new String(chars)).intern();
   }

   private NotificationStore(Context context) {
      JLogger.debug();
      this.handler = new Handler(Looper.getMainLooper());
      this.context = context;
      this.packageName = this.context.getPackageName();
   }

   private void scheduleNotification(long notificationId, long delay) {
      JLogger.debug();
      // Negative ids are logged as errors and nothing is posted.
      if(notificationId < 0L) {
         JLogger.error();
      } else {
         if(this.handler != null) {
            NotificationRunnable task = new NotificationRunnable(this, notificationId);
            // A delay of zero or less is posted to run as soon as possible: a broadcast time 30000
            // ms in the past gives delay -30000 and an immediate post.
            if(delay <= 0L) {
               JLogger.debug();
               this.handler.post(task);
            } else {
               (new StringBuilder(STRINGS[9])).append(delay);
               JLogger.debug();
               this.handler.postDelayed(task, delay);
               return;
            }
         }

      }
   }

   public static boolean removeNotification(Context context, long notificationId) {
      JLogger.debug(STRINGS[6], STRINGS[10]);
      if(dbHelper == null) {
         dbHelper = new NotificationDbHelper(context);
      }

      Cursor cursor = null;

      try {
         dbHelper.open();
         cursor = dbHelper.queryById(notificationId, 0);
         NotificationDbHelper.fillRecord(cursor, record);
         // Only rows with a positive status are rewritten, with the first numeric field 0 and the
         // second 1; the content and both times are copied back unchanged.
         if(record.getStatus() > 0) {
            (new StringBuilder(STRINGS[11])).append(record.getStatus());
            JLogger.debug();
            dbHelper.update(notificationId, 0, 1, 0, record.getContent(), record.getBroadcastTime(), record.getAddTime());
         }

         dbHelper.close();
      } catch (Exception e) {
         // Database failures are ignored; the call still reports success.
      } finally {
         if(cursor != null) {
            cursor.close();
         }
      }

      // Returns true whether the row existed, was updated or the database threw.
      return true;
   }

   public static NotificationStore getInstance(Context context) {
      JLogger.debug();
      // Once the instance exists, the context passed to later calls is ignored.
      if(instance == null) {
         instance = new NotificationStore(context);
      }

      return instance;
   }

   /**
    * Opens the database, removes every stored notification through clearAll and closes it again;
    * nothing is scheduled or broadcast.
    */
   public static void setContext(Context context) {
      JLogger.debug(STRINGS[6], STRINGS[8]);
      if(dbHelper == null) {
         dbHelper = new NotificationDbHelper(context);
      }

      dbHelper.open();
      if(dbHelper.clearAll()) {
         JLogger.debug();
      }

      dbHelper.close();
   }

   // Schedules every stored notification that is due within the next five minutes.
   public final void scheduleUpcoming(Context context) {
      JLogger.debug();

      try {
         if(dbHelper == null) {
            dbHelper = new NotificationDbHelper(context);
         }

         Cursor cursor = null;

         try {
            dbHelper.open();
            long now = System.currentTimeMillis();
            cursor = dbHelper.queryUpcoming(now, 300000L);
            if(cursor.moveToFirst()) {
               do {
                  NotificationDbHelper.fillRecord(cursor, record);
                  // The delay is measured from the single now read before the query: a row due at
                  // now + 120000 is posted with a 120000 ms delay, and one already past is posted
                  // at once.
                  this.scheduleNotification(record.getId(), record.getBroadcastTime() - now);
               } while(cursor.moveToNext());
            }

            dbHelper.close();
         } catch (Exception e) {
            // Query failures are ignored; the cursor is still closed.
         } finally {
            if(cursor != null) {
               cursor.close();
            }
         }
      } catch (Exception e) {
         (new StringBuilder(STRINGS[12])).append(e);
         JLogger.debug();
         e.printStackTrace();
      }
   }

   /**
    * Sends content as an ordered broadcast tagged with packageName as its category; only receivers
    * holding the permission named by packageName plus a fixed suffix get it.
    */
   final void sendNotificationBroadcast(Context context, String content, String packageName, String extra) {
      JLogger.debug();
      Intent intent = new Intent(STRINGS[1]);
      intent.putExtra(STRINGS[5], extra);
      intent.putExtra(STRINGS[4], packageName);
      intent.putExtra(STRINGS[2], content);
      intent.putExtra(STRINGS[0], 1);
      intent.addCategory(packageName);
      context.sendOrderedBroadcast(intent, packageName + STRINGS[3]);
      JLogger.debug();
   }

   public final boolean addNotification(Context context, JPushLocalNotification notification) {
      JLogger.debug(STRINGS[6], STRINGS[13]);
      long now = System.currentTimeMillis();
      long delay = notification.getBroadcastTime() - now;
      // A stopped service is only logged; the row is still written and may still be scheduled.
      if(ServiceInterface.isServiceStopped(context)) {
         JLogger.debug();
      }

      if(dbHelper == null) {
         dbHelper = new NotificationDbHelper(context);
      }

      Cursor cursor = null;

      try {
         dbHelper.open();
         cursor = dbHelper.queryById(notification.getNotificationId(), 0);
         NotificationDbHelper.fillRecord(cursor, record);
         // Insert or update: if the record filled by the lookup does not carry this notification's
         // id, a new row is inserted, otherwise the existing row is overwritten. Both store 1, 0,
         // 0, the JSON and the current time as add time.
         if(record.getId() != notification.getNotificationId()) {
            dbHelper.insert(notification.getNotificationId(), 1, 0, 0, notification.toJSON(), notification.getBroadcastTime(), now);
         } else {
            dbHelper.update(notification.getNotificationId(), 1, 0, 0, notification.toJSON(), notification.getBroadcastTime(), now);
         }

         dbHelper.close();
      } catch (Exception e) {
         // Database failures are ignored; scheduling still goes ahead.
      } finally {
         if(cursor != null) {
            cursor.close();
         }
      }

      // Notifications due within five minutes are posted on the handler right away.
      if(delay < 300000L) {
         // Example: a broadcast time four minutes ahead gives delay 240000 and a post with that
         // delay; ten minutes ahead gives 600000, which is only stored and left for a later
         // scheduleUpcoming.
         this.scheduleNotification(notification.getNotificationId(), delay);
         return true;
      }

      // Both paths return true, even after a database failure.
      return true;
   }

   public final void restore(Context context) {
      JLogger.debug();
      // The work runs on the executor thread, not on the caller's.
      executor.execute(new RestoreTask(this, context));
   }
}
