/*
 * Runs off the caller's thread to broadcast stored notifications whose time has passed, then hands
 * the rest to NotificationStore.scheduleUpcoming. It shares NotificationStore's static helper and
 * record, and creates the helper if no earlier call has done so.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.database.Cursor;

import cn.jpush.android.data.NotificationDbHelper;
import cn.jpush.android.util.JLogger;

final class RestoreTask implements Runnable {
   final Context context;
   final NotificationStore store;

   RestoreTask(NotificationStore store, Context context) {
      this.store = store;
      this.context = context;
   }

   @Override
   public final void run() {
      JLogger.debug();
      Cursor cursor = null;

      try {
         if(NotificationStore.dbHelper == null) {
            NotificationStore.dbHelper = new NotificationDbHelper(this.context);
         }

         NotificationStore.dbHelper.open();
         long now = System.currentTimeMillis();
         // Broadcasts every stored notification whose time has come and resets its flags.
         cursor = NotificationStore.dbHelper.queryDue(1, now);
         if(cursor.moveToFirst()) {
            do {
               NotificationDbHelper.fillRecord(cursor, NotificationStore.record);
               String content = NotificationStore.record.getContent();
               this.store.sendNotificationBroadcast(this.context, content, this.store.packageName, "");
               // Each broadcast row is written back with all three numeric fields at 0, where
               // addNotification stored 1, 0, 0; the content and times are kept.
               NotificationStore.dbHelper.update(NotificationStore.record.getId(), 0, 0, 0, NotificationStore.record.getContent(), NotificationStore.record.getBroadcastTime(), NotificationStore.record.getAddTime());
            } while(cursor.moveToNext());
         }
      } catch (Exception e) {
         JLogger.warn(NotificationStore.STRINGS[6], (new StringBuilder(NotificationStore.STRINGS[7])).append(e.getMessage()).toString());
         e.printStackTrace();
      } finally {
         if(cursor != null) {
            cursor.close();
         }
         // The cursor and database are closed even after an exception.
         if(NotificationStore.dbHelper != null) {
            NotificationStore.dbHelper.close();
         }
      }

      // Runs whether or not the broadcast loop failed, so due rows are sent before upcoming ones
      // are scheduled; scheduleUpcoming reopens the database itself.
      this.store.scheduleUpcoming(this.context);
   }
}
