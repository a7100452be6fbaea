/*
 * Downloads one push item's file to local storage and retries until the file is complete and
 * matches its expected size and checksum. The constructor blocks in a loop that calls download
 * once per attempt, counts down data.retries, and pauses or gives up depending on the result code.
 * It reports the end to the listener through onDownloaded or onFinish. download either checks a
 * file already on disk, fetches the whole file, or resumes a partial file from its current size,
 * and the total length stored per URL in prefs decides which. Progress goes into bytesDone and
 * totalBytes while a handler on the main looper gets its first message after two seconds.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.PushException;
import cn.jpush.android.data.PushData;
import cn.jpush.android.data.PushDownloadData;
import cn.jpush.android.data.PushTaskData;
import cn.jpush.android.util.JLogger;
import cn.jpush.android.util.JPushUtil;
import cn.jpush.android.util.StoragePaths;
import cn.jpush.android.util.UrlUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public final class DownloadStatus {
    /**
     * Shared by every instance: setting it false makes each running constructor loop leave at its
     * next check, after the current attempt, and report onFinish(1).
     */
    public static boolean keepRunning = true;

    /**
     * Filled once by the static block when the class loads; code below reads entries by fixed
     * index for log text, header names and values, and exception messages.
     */
    private static final String[] strings;

    DownloadHandler handler = null;
    /**
     * Read between attempts and after every 1024-byte chunk; when it turns true during a copy,
     * that attempt throws and returns -2, which the loop reports as onFinish(2).
     */
    public boolean cancelled;

    /**
     * Progress of the current attempt: bytes in the file so far, including an earlier partial part
     * when resuming, and the expected total; both are set after each chunk is written.
     */
    long bytesDone = 0;
    long totalBytes = 0;

    /**
     * Maps a download URL to the full length seen in its first answer; the key is removed once a
     * verified file is complete, and while it is present download takes the resume branch.
     */
    private Bundle prefs;

    /**
     * Runs the whole download on the calling thread and returns only when it ends; results reach
     * the listener through onDownloaded, called inside download, or onFinish with 1 for stop or
     * cancel, 2 for failure and 3 for a 404.
     */
    public DownloadStatus(Context ctx, PushData data, Bundle putPrefs, DownloadListener listener, int downloadWhen) {
        cancelled = false;

        JLogger.verbose();

        cancelled = false;
        prefs = putPrefs;
        // Counts attempts that ended with a rejected file (result 2); three of them end the
        // download even when retries remain.
        int attempts = 0;

        handler = new DownloadHandler(this, ctx.getMainLooper(), listener);

        // The ending branches below remove every queued message of this handler so nothing fires
        // after the loop is done.
        handler.sendEmptyMessageDelayed(0, 2000L);

        while (keepRunning) {
            if (cancelled) {
                JLogger.debug();
                handler.removeCallbacksAndMessages(null);
                listener.onFinish(1);
                return;
            }

            // A count of 0 means the retry budget is spent; -1 is not caught here and is replaced
            // inside download by an estimate.
            if (data.retries == 0) {
                JLogger.warn();

                if (listener != null) {
                    cancelled = true;
                    DownloadService.pending.remove(data);
                    handler.removeCallbacksAndMessages(null);
                    listener.onFinish(2);
                }
                return;
            }

            if (attempts >= 3) {
                JLogger.warn();

                if (listener != null) {
                    cancelled = true;
                    DownloadService.pending.remove(data);
                    handler.removeCallbacksAndMessages(null);
                    listener.onFinish(2);
                }
                return;
            }

            int result = download(ctx, listener, data);

            // Every attempt costs one retry whatever its result; a fresh download sets the count
            // to its size estimate before this decrement runs.
            data.retries--;
            StringBuilder errorMsg;

            // Success: download has already called onDownloaded, so no onFinish is sent.
            if (result == 1) {
                JLogger.info();

                handler.removeCallbacksAndMessages(null);

                cancelled = true;
                return;
            } else if (result == 2) {
                errorMsg = new StringBuilder(strings[21]).append(data.retries);
                JLogger.info();

                attempts++;
            } else if (result == 0) {
                errorMsg = new StringBuilder(strings[20]).append(data.retries);
                JLogger.info();
                try {
                    Thread.sleep(3000L);
                } catch (InterruptedException interruptedException) {
                }
            } else if (result == -1) {
                errorMsg = new StringBuilder(strings[22]).append(data.retries);
                JLogger.info();
                try {
                    Thread.sleep(3000L);
                } catch (InterruptedException interruptedException) {
                }
            } else if (result == -3) {
                // A 404 is final and reported as 3, which isErrorCode counts as an error.
                cancelled = true;
                DownloadService.pending.remove(data);
                handler.removeCallbacksAndMessages(null);
                listener.onFinish(3);
                return;
            } else {
                // The only other code download returns is -2, which ends the download as a
                // failure.
                JLogger.info();
                cancelled = true;
                DownloadService.pending.remove(data);
                handler.removeCallbacksAndMessages(null);
                listener.onFinish(2);
                return;
            }
        }
        // Reached only when keepRunning was cleared; reported the same way as a cancel.
        JLogger.debug();
        handler.removeCallbacksAndMessages(null);
        cancelled = true;
        listener.onFinish(1);
    }

    // Returns 1 when the file is ready, 2 when a bad file was removed, 0 or -1 to retry
    // after a pause, -3 when the server answered 404 and -2 on any other failure.
    private int download(Context context, DownloadListener listener, PushData data) {
        // Download and task items carry a checksum, trimmed, or null when blank; other items pass
        // an empty string to verifyMd5.
        String downloadUrl = data.getUrl();
        String md5 = "";
        if (data.isPushDownloadData()) {
            md5 = ((PushDownloadData) data).md5;
            if (md5 != null && !"".equals(md5)) {
                md5 = md5.trim();
            } else {
                md5 = null;
            }
        } else if (data.isPushTaskData()) {
            md5 = ((PushTaskData) data).md5;
            if (md5 != null && !"".equals(md5)) {
                md5 = md5.trim();
            } else {
                md5 = null;
            }
        }

        // Each item type picks its own directory and name: download items add a fixed suffix from
        // the table, task items use the bare name, and URL-based items take the suffix of their
        // URL.
        String savePath = "";
        String fileName = "";
        if (data.isPushDownloadData()) {
            savePath = StoragePaths.getDownloadPath(context);
            fileName = data.name + strings[4];
        } else if (data.isPushTaskData()) {
            savePath = StoragePaths.getTaskPath(context);
            fileName = data.name;
        } else if (data.isUrlBased()) {
            savePath = StoragePaths.getResourcePath(context, data.name);
            fileName = data.name + UrlUtil.getFileSuffix(data.getUrl());
        }

        // Any empty part fails the attempt with -2, which the constructor treats as final.
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(savePath) || TextUtils.isEmpty(fileName)) {
            new StringBuilder(strings[8]).append(downloadUrl).append(strings[7]).append(savePath)
                    .append(strings[11]).append(fileName);
            JLogger.error();
            return -2;
        }

        // Rejects a name that resolves outside savePath, such as one with ../ segments, before any
        // file is touched.
        if (!isInsideDirectory(new File(savePath), new File(savePath, fileName))) {
            JLogger.error();
            return -2;
        }

        new StringBuilder(strings[3]).append(downloadUrl).append(strings[9]).append(savePath)
                .append(strings[12]).append(fileName);
        JLogger.debug();

        File dirFile = new File(savePath);
        if (!dirFile.isDirectory())
            dirFile.mkdirs();

        // -1 when this URL has no stored length, meaning no transfer of it was left half done.
        long contentLength = prefs.getLong(downloadUrl, -1L);
        HttpResponse response = null;
        DefaultHttpClient httpClient = null;
        HttpGet httpGet = null;
        HttpEntity entity = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        InputStream is = null;

        // No count yet: estimated from the stored length, or the smallest without one, which the
        // length of the first answer replaces below.
        if (data.retries == -1) {
            JLogger.info();
            data.retries = estimateRetries(contentLength);
        }

        if (contentLength <= 0L) { // no stored length: check a file left on disk, else download from the start
            File subFile = null;
            subFile = new File(savePath, fileName);
            // A leftover file without a stored length is checked against the server: only the
            // headers of a plain request are used and the body is not read.
            if (subFile.exists() && subFile.length() > 0L) {
                if (subFile.length() > 0L) {
                    httpGet = buildRequest(downloadUrl, -1L);
                    httpClient = createHttpClient();
                    try {
                        response = httpClient.execute(httpGet);
                        contentLength = getContentLength(response);

                        // The file is kept only when both size and checksum match; the true flag
                        // tells the listener the file was already present.
                        if (subFile.length() == contentLength && JPushUtil.verifyMd5(md5, subFile)) {
                            JLogger.info();
                            if (listener != null) {
                                listener.onDownloaded(subFile.getAbsolutePath(), true);
                            }
                            return 1;
                        }

                        new StringBuilder(strings[2]).append(subFile.length()).append(strings[10])
                                .append(contentLength);
                        JLogger.debug();
                        // A mismatching file is deleted so the next attempt downloads afresh; if
                        // deletion fails the result is final, since the same file would fail
                        // again.
                        boolean deleted = subFile.delete();
                        if (deleted)
                            return 2;

                        JLogger.error();
                        return -2;
                    } catch (ClientProtocolException e) {
                        JLogger.requestError();
                        return -2;
                    } catch (IOException e) {
                        JLogger.ioError();
                        return -1;
                    } catch (PushException e) {
                        JLogger.pushError();
                        return -2;
                    }
                }
                JLogger.error();
                return -2;
            }

            JLogger.verbose();
            // Fresh download: no offset header, so the whole file is requested.
            httpGet = buildRequest(downloadUrl, -1L);
            httpClient = createHttpClient();
            try {
                response = httpClient.execute(httpGet);
                if (response == null) {
                    JLogger.warn();
                    return 0;
                }

                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    entity = response.getEntity();
                    if (entity.isStreaming()) {
                        contentLength = getContentLength(response);
                        // Storing the total before any byte is written lets a later attempt resume
                        // from whatever reached disk if this one breaks off; retries is
                        // re-estimated from the real size.
                        prefs.putLong(downloadUrl, contentLength);
                        data.retries = estimateRetries(contentLength);

                        is = entity.getContent();
                    } else {
                        JLogger.error();
                        return -2;
                    }

                    if (is != null) {
                        bis = new BufferedInputStream(is);
                        // Any old file is replaced, so the copy starts at byte 0.
                        subFile.delete();
                        subFile.createNewFile();
                        fos = new FileOutputStream(subFile);
                        bos = new BufferedOutputStream(fos);

                        long totalRead = 0L;
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = bis.read(buffer);
                            if (read == -1) {
                                bos.flush();

                                // The stored length is cleared only when the finished file has
                                // exactly that length and passes the checksum.
                                if ((subFile != null) && (subFile.length() == contentLength)
                                        && (JPushUtil.verifyMd5(md5, subFile))) {
                                    prefs.remove(downloadUrl);
                                } else {
                                    JLogger.warn();
                                    if (subFile.delete()) {
                                        return 2;
                                    }
                                    JLogger.error();
                                    return -2;
                                }

                                if (listener != null) {
                                    listener.onDownloaded(subFile.getAbsolutePath(), false);
                                }
                                break;
                            }

                            // Checked per chunk so a cancel stops the transfer within 1024 bytes;
                            // the partial file and its stored length stay on disk and in prefs.
                            if (cancelled) {
                                JLogger.warn();
                                throw new PushException(strings[1]);
                            }

                            bos.write(buffer, 0, read);
                            totalRead += read;
                            bytesDone = totalRead;
                            totalBytes = contentLength;
                        }
                    } else {
                        JLogger.warn();
                        return 0;
                    }

                } else if (statusCode == 404) {
                    new StringBuilder(strings[13]).append(downloadUrl);
                    JLogger.info();
                    return -3;
                } else {
                    new StringBuilder(strings[6]).append(statusCode);
                    JLogger.warn();
                    return -2;
                }
                return 1;
            } catch (NumberFormatException e) {
                JLogger.requestError();
                return -2;
            } catch (ClientProtocolException e) {
                JLogger.requestError();
                return -2;
            } catch (IllegalStateException e) {
                JLogger.requestError();
                return -2;
            } catch (FileNotFoundException e) {
                JLogger.requestError();
                return -2;
            } catch (IOException e) {
                JLogger.ioError();
                return -1;
            } catch (PushException e) {
                JLogger.pushError();
                return -2;
            } finally {
                // Runs on every return and on the cancel exception, releasing the streams and the
                // response entity.
                closeQuietly(is, bis, fos, bos, entity);
            }
        }

        // Resume: the stored length is the whole file's size, and the file on disk holds its first
        // part.
        JLogger.debug();
        File subFile = null;
        FileOutputStream appendFos = null;
        BufferedOutputStream appendBos = null;
        long fileLength = 0L;
        subFile = new File(savePath, fileName);
        // A missing file is created empty, so resuming starts at offset 0 under the same length
        // checks.
        if (subFile.exists()) {
            JLogger.verbose();
            fileLength = subFile.length();
        } else {
            JLogger.verbose();
            try {
                subFile.createNewFile();
            } catch (IOException e) {
                JLogger.requestError();
                return -2;
            }
        }

        new StringBuilder(strings[5]).append(fileLength);
        JLogger.debug();

        try {
            // The request carries the current file size as its start offset.
            httpGet = buildRequest(downloadUrl, fileLength);
            httpClient = createHttpClient();
            response = httpClient.execute(httpGet);

            if (response != null) {
                int statusCode = response.getStatusLine().getStatusCode();
                // 206 is the partial answer; a 200 passes the length check below only when the
                // file is empty, since a full body plus existing bytes would exceed the total.
                if ((statusCode == 200) || (statusCode == 206)) {
                    entity = response.getEntity();
                    if (entity.isStreaming()) {
                        long responseLength = getContentLength(response);

                        // Example: total 1000 with 400 on disk and an answer of length 600 gives
                        // 1000, so the bytes are appended; a server that ignores the offset and
                        // sends all 1000 gives 1400, so state is dropped and the next attempt
                        // starts over.
                        if (responseLength + fileLength == contentLength)
                            is = entity.getContent();
                        else {
                            JLogger.error();

                            prefs.remove(downloadUrl);
                            if (!subFile.delete())
                                JLogger.error();
                            return 0;
                        }
                    } else {
                        JLogger.error();
                        return -2;
                    }

                } else if (statusCode == 416) {
                    JLogger.error();

                    prefs.remove(downloadUrl);
                    if (!subFile.delete()) {
                        JLogger.error();
                    }
                    return 0;
                } else if (statusCode == 404) {
                    new StringBuilder(strings[13]).append(downloadUrl);
                    JLogger.info();
                    return -3;
                } else {
                    new StringBuilder(strings[6]).append(statusCode);
                    JLogger.warn();
                    return -2;
                }

            } else {
                JLogger.warn();
                return 0;
            }

            if (is != null) {
                bis = new BufferedInputStream(is);
                // Append mode makes the new bytes follow the part already on disk.
                appendFos = new FileOutputStream(subFile, true);
                appendBos = new BufferedOutputStream(appendFos);

                // Counting from the existing size makes bytesDone report progress of the whole
                // file.
                long totalRead = fileLength;
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = bis.read(buffer);
                    if (read == -1) {
                        appendBos.flush();
                        JLogger.info();

                        if (subFile != null && (subFile.length() == contentLength)
                                && (JPushUtil.verifyMd5(md5, subFile))) {
                            prefs.remove(downloadUrl);
                        } else {
                            JLogger.warn();
                            if (subFile.delete()) {
                                return 2;
                            }
                            JLogger.error();
                            return -2;
                        }

                        if (listener != null) {
                            listener.onDownloaded(subFile.getAbsolutePath(), false);
                        }
                        break;
                    }

                    if (cancelled) {
                        JLogger.warn();

                        throw new PushException(strings[1]);
                    }

                    appendBos.write(buffer, 0, read);
                    totalRead += read;
                    bytesDone = totalRead;
                    totalBytes = contentLength;
                }
            } else {
                JLogger.warn();
                return 0;
            }
            return 1;
        } catch (NumberFormatException e) {
            JLogger.requestError();
            return -2;
        } catch (ClientProtocolException e) {
            JLogger.requestError();
            return -2;
        } catch (IllegalStateException e) {
            JLogger.requestError();
            return -2;
        } catch (FileNotFoundException e) {
            JLogger.requestError();
            return -2;
        } catch (IOException e) {
            JLogger.ioError();
            return -1;
        } catch (PushException e) {
            JLogger.pushError();
            return -2;
        } finally {
            closeQuietly(is, bis, appendFos, appendBos, entity);
        }
    }

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links; the added trailing
     * separator stops a sibling such as /data/dl2 from matching base /data/dl. Any error while
     * resolving a path counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Scales the retry budget with size in units of 10485760 bytes: 10 below one unit, 50 above
     * five, otherwise 10 per unit, then plus ten percent, truncated. Examples: unknown length -1
     * gives 11; 25 MiB is 2 units, so 20, then 22; 100 MiB gives 55.
     */
    private static int estimateRetries(long fileSize) {
        int base = 10;
        long mb = fileSize / 10485760L;

        if (mb < 1)
            base = 10;
        else if (mb > 5)
            base = 50;
        else {
            base *= mb;
        }
        return (int) (base * 1.1D);
    }

    /**
     * Throws PushException when the length is absent or not positive and NumberFormatException
     * when it is not a number; the fresh and resume branches of download map both to -2.
     */
    private static long getContentLength(HttpResponse response) throws PushException {
        // An answer without the length header (chunked) has no known length.
        Header header = response.getFirstHeader(strings[24]);
        long contentLength = header == null ? -1L : Long.valueOf(header.getValue());

        if (contentLength <= 0L) {
            throw new PushException(strings[23]);
        }

        return contentLength;
    }

    /**
     * A negative startPoint, as the -1 of fresh requests, leaves out the offset header; otherwise
     * the header value is a table prefix followed by the offset, so 400 gives the prefix then 400.
     */
    private static HttpGet buildRequest(String downloadUrl, long startPoint) {
        HttpGet httpGet = new HttpGet(downloadUrl);

        httpGet.addHeader(strings[18], strings[14]);

        httpGet.addHeader(strings[15], strings[17]);

        if (startPoint >= 0) {
            httpGet.addHeader(strings[19], new StringBuilder(strings[16]).append(startPoint).append("").toString());
        }

        return httpGet;
    }

    /**
     * Builds a new client for each request, using HTTP/1.1, TCP no-delay and 30-second connect and
     * read timeouts, so a stalled server ends the attempt with an IOException and the -1 retry
     * path.
     */
    private static DefaultHttpClient createHttpClient() {
        BasicHttpParams httpParams = new BasicHttpParams();

        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(httpParams, strings[0]);
        HttpConnectionParams.setTcpNoDelay(httpParams, true);
        HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
        HttpConnectionParams.setSoTimeout(httpParams, 30000);

        return new DefaultHttpClient(httpParams);
    }

    /**
     * Closes the buffered output before the file stream so buffered bytes are written first, then
     * the inputs, and last consumes the entity to release the connection; errors are swallowed so
     * cleanup in a finally block never replaces the code being returned.
     */
    private static void closeQuietly(InputStream is, BufferedInputStream bis, FileOutputStream fos,
            BufferedOutputStream bos, HttpEntity entity) {
        if (bos != null) {
            try {
                bos.close();
            } catch (IOException e) {
            }
        }

        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
            }
        }

        if (bis != null) {
            try {
                bis.close();
            } catch (IOException e) {
            }
        }

        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
            }
        }

        if (entity != null) {
            try {
                entity.consumeContent();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Matches the onFinish codes for failure (2) and not-found (3); code 1, used for stop and
     * cancel, is not an error.
     */
    public static boolean isErrorCode(int status) {
        return (2 == status) || (3 == status);
    }

    static {
        // String table, each entry XOR-decoded with a rotating five-value key
        String[] encoded = {
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int length = chars.length;
            int k = 0;
            do {
                int key;
                switch (k % 5) {
                    case 0:
                        key = 108;
                        break;
                    case 1:
                        key = 95;
                        break;
                    case 2:
                        key = 107;
                        break;
                    case 3:
                        key = 36;
                        break;
                    default:
                        key = 25;
                        break;
                }
                chars[k] = (char) (chars[k] ^ key);
                k++;
            } while (k < length);
            // Interned so equal entries share one instance; the table is assigned to strings only
            // after every entry is done.
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }
}
