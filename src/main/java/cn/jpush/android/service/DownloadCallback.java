/*
 * Receives the callbacks of one download run by DownloadService and turns them into notification
 * changes, status events and bookkeeping on the service's shared entity. Progress updates the
 * service's notification unless the callback is silent. A finished download records its file path
 * and reports a result code. A final status cancels the notification and reports failure when the
 * code is an error. Every callback reads and writes the same service.entity, so one instance
 * serves one download, and both ending paths set finished before handing control back to the
 * service.
 */
package cn.jpush.android.service;

import cn.jpush.android.data.PushDownloadData;
import cn.jpush.android.data.PushTaskData;
import cn.jpush.android.helpers.EventSender;
import cn.jpush.android.helpers.NotificationScheduler;
import cn.jpush.android.util.ComponentUtil;
import cn.jpush.android.util.JLogger;

final class DownloadCallback implements DownloadListener {
   private static final String[] STRINGS;
   /**
    * When true, progress goes only to the log and the notification is left as it is.
    */
   final boolean silent;
   /**
    * Names the notification to cancel or update, and is also the what value of the delayed handler
    * message posted after a download.
    */
   final int notificationId;
   final DownloadService service;

   static {
      String[] strings = new String[3];
      strings[0] = decode("");
      strings[1] = decode("");
      strings[2] = decode("");
      STRINGS = strings;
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
            key = 54;
            break;
         case 1:
            key = 39;
            break;
         case 2:
            key = 65;
            break;
         case 3:
            key = 44;
            break;
         default:
            key = 25;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      } while(index < length);

      return (new String(chars)).intern();
   }

   DownloadCallback(DownloadService service, boolean silent, int notificationId) {
      this.service = service;
      this.silent = silent;
      this.notificationId = notificationId;
   }

   @Override
   public final void onFinish(int code) {
      // The notification is cancelled before the code is checked, so it goes away on success and
      // on failure alike.
      this.service.notificationManager.cancel(this.notificationId);
      if(DownloadStatus.isErrorCode(code)) {
         this.service.entity.failed = true;
         // On an error code two events go out for the same message: first 1011 with no extra, then
         // 1022 carrying extra info built from the download URL.
         EventSender.sendEvent(this.service.entity.messageId, 1011, null, this.service);
         String url = "";

         try {
            url = ((PushDownloadData)this.service.entity).downloadUrl;
         } catch (Exception e) {
            // Not a download entity; the report goes out with an empty URL.
         }

         EventSender.sendEvent(this.service.entity.messageId, 1022, ComponentUtil.getExtraInfo(this.service, url), this.service);
      }

      this.service.entity.finished = true;
      DownloadService.finishDownload(this.service, this.notificationId, this.service.entity, code);
   }

   @Override
   public final void onProgress(long downloaded, long total) {
      (new StringBuilder(STRINGS[0])).append((int)((float)downloaded / (float)total * 100.0F)).append(STRINGS[2]).append(downloaded).append(STRINGS[1]).append(total);
      JLogger.debug();
      if(!this.silent) {
         this.service.updateProgress(this.service.entity, this.notificationId, downloaded, total);
      }

   }

   @Override
   public final void onDownloaded(String path, boolean alreadyDownloaded) {
      this.service.entity.succeeded = true;
      // The entity leaves the in-progress collection before its code is chosen, whichever branch
      // follows.
      DownloadService.downloadingEntities.remove(this.service.entity);
      int code;
      // Code choice, traced: a download whose package and version NotificationScheduler reports as
      // available gets 1003 and available=true, otherwise 1001; a task gets 1004; anything else
      // gets 1001, with resourcePath set only for resources.
      if(this.service.entity.isDownload()) {
         code = 1001;
         PushDownloadData data = (PushDownloadData)this.service.entity;
         data.filePath = path;
         data.available = false;
         if(NotificationScheduler.isAvailable(data.packageName, data.versionName, this.service)) {
            data.available = true;
            code = 1003;
         }
      } else if(this.service.entity.isTask()) {
         ((PushTaskData)this.service.entity).filePath = path;
         code = 1004;
      } else {
         code = 1001;
         if(this.service.entity.isResource()) {
            this.service.entity.resourcePath = path;
         }
      }

      // A file that was already present overrides each branch above with 1013, while the paths and
      // flags those branches set are kept.
      if(alreadyDownloaded) {
         code = 1013;
      }

      EventSender.sendEvent(this.service.entity.messageId, code, null, this.service);
      if(!this.service.entity.isResource()) {
         // Non-resource entities post an empty message, with the notification id as its what, 500
         // ms later; resources skip it.
         this.service.handler.sendEmptyMessageDelayed(this.notificationId, 500L);
      }

      this.service.entity.finished = true;
      DownloadService.stopIfIdle(this.service, this.service.entity);
   }
}
