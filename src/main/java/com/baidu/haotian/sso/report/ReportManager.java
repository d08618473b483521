/*
 * Stores report events in a local database and uploads them in batches. Report tasks build events
 * on TaskExecutor and call report, which turns each into a ReportRecord and inserts it, posting an
 * immediate flush to the shared background thread after every second insert. uploadPending selects
 * records by network and type, caps the volume on mobile data, and posts them encrypted through
 * postLogs. It deletes the sent records only when the server answers with response 1.
 * checkAndUpload is the time-gated entry point and flushAsync the direct one.
 */
package com.baidu.haotian.sso.report;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.haotian.sso.core.SsoPreferences;
import com.baidu.haotian.sso.net.BaseHttpClient;
import com.baidu.haotian.sso.net.RequestHelper;
import com.baidu.haotian.sso.report.db.ReportDatabase;
import com.baidu.haotian.sso.report.entity.ReportRecord;
import com.baidu.haotian.sso.util.CryptoUtils;
import com.baidu.haotian.sso.util.DeviceUtils;
import com.baidu.haotian.sso.util.HashUtils;
import com.baidu.haotian.sso.task.TaskExecutor;
import com.baidu.haotian.sso.util.UiUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportManager extends BaseHttpClient {
    /**
     * Created once with the first context passed in; contexts given to later getInstance calls are
     * not used.
     */
    private static volatile ReportManager instance = null;
    Context context;
    private RequestHelper client;
    /**
     * Counts inserts since the last flush, going 0, 1, then back to 0 when the second insert posts
     * a flush.
     */
    private int pendingCount = 0;
    private ReportPayloadBuilder payloadBuilder;
    private int retryCount = 0;

    private ReportManager(Context context, Handler handler) {
        super(context, handler);
        this.context = context;
        this.client = RequestHelper.getInstance(context);
        this.payloadBuilder = new ReportPayloadBuilder();
    }

    /** A dispatched result: the operator, its error code, the server's code (-1 none) and message. */
    public void reportStatus(int operator, int errorCode, int serverCode, String message) {
        TaskExecutor.getInstance().submit(new ReportStatusTask(operator, context, errorCode, serverCode, message));
    }

    /** The login page opened. */
    public void reportAuth(int operator, int code) {
        TaskExecutor.getInstance().submit(new AuthReportTask(operator, code, context));
    }

    /** A call timed out. */
    public void reportTiming(int operator, int code) {
        TaskExecutor.getInstance().submit(new ReportTimingTask(operator, code, context));
    }

    public void flushAsync() {
        // Uploads type-1 records on the background thread without touching the pending counter.
        BackgroundHandlerThread.getHandler().post(new ReportUploadTask(this));
    }

    public static ReportManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager(context, null);
                }
            }
        }
        return instance;
    }

    /**
     * A null record, from empty sections or a build failure, is dropped before it counts toward a
     * flush.
     */
    public void report(String sections, String eventId, int type) {
        try {
            ReportRecord record = this.payloadBuilder.buildRecord(this.context, sections, eventId, type, 1);
            if (record == null) {
                return;
            }
            this.pendingCount++;
            ReportDatabase.getInstance(this.context).insert(record);
            // Example: the first report leaves the count at 1; the second inserts, resets it to 0
            // and posts a ReportFlushTask.
            if (this.pendingCount == 2) {
                this.pendingCount = 0;
                BackgroundHandlerThread.getHandler().post(new ReportFlushTask(this));
            }
        } catch (Throwable t) {
            UiUtils.logThrowable(t);
        }
    }

    /**
     * Returns true only when a non-empty batch was posted and accepted. Network type 2 reads every
     * matching record with no cap; type 1 uses the limited query and the byte cap; any other type,
     * 0 included, uploads nothing. immediate selects type 1 records only, otherwise types 1 and 2.
     */
    boolean uploadPending(boolean immediate) {
        boolean isMobile;
        String typeFilter;
        try {
            int networkType = UiUtils.getNetworkType(this.context);
            if (networkType == 2) {
                isMobile = false;
            } else if (networkType == 1) {
                isMobile = true;
            } else {
                return false;
            }
            if (immediate) {
                typeFilter = "1";
            } else {
                typeFilter = "1,2";
            }
            ArrayList<ReportRecord> records;
            if (isMobile) {
                records = ReportDatabase.getInstance(this.context).queryLimited(typeFilter);
                String savedDate = SsoPreferences.getInstance(this.context).getUploadDate();
                String today = UiUtils.getCurrentDate();
                // When today's date string differs from the stored one, the mobile byte counter
                // restarts at 0; an empty date string never resets it.
                if (!TextUtils.isEmpty(today) && !today.equals(savedDate)) {
                    SsoPreferences.getInstance(this.context).setUploadDate(today);
                    SsoPreferences.getInstance(this.context).setUploadedBytes(0);
                }
            } else {
                records = ReportDatabase.getInstance(this.context).queryAll(typeFilter);
            }
            if (records == null || records.size() == 0) {
                return false;
            }
            // On mobile networks the uploaded volume is capped; the counter resets when the stored period changes.
            long usedBytes = SsoPreferences.getInstance(this.context).getUploadedBytes();
            int size = records.size();
            // The stored limit is in megabytes; for example 2 gives 2 * 1048576 = 2097152.
            long limitBytes = SsoPreferences.getInstance(this.context).getMobileUploadLimitMb() * 1048576L;
            JSONArray logs = new JSONArray();
            ArrayList<ReportRecord> sentRecords = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                ReportRecord record = records.get(i);
                if (record != null) {
                    String content = record.getContent();
                    if (isMobile) {
                        // Sizes count string characters as bytes. Records are taken in query
                        // order, and the first one that would cross the cap ends the batch, so
                        // later smaller ones wait too; for example with limit 100 and 90 used, a
                        // 20-character record stops the loop.
                        if (content.length() + usedBytes > limitBytes) {
                            break;
                        }
                        usedBytes += content.length();
                    }
                    // A record whose content is not valid JSON is left out by appendLog but still
                    // added to sentRecords, so it is deleted along with the batch.
                    appendLog(logs, content);
                    sentRecords.add(record);
                }
            }
            // Empty when every record was null, unparseable, or over the cap.
            if (logs.length() == 0) {
                return false;
            }
            boolean posted = postLogs(logs.toString());
            if (posted) {
                ReportDatabase.getInstance(this.context).delete(sentRecords);
                if (isMobile) {
                    // Adds the length of the whole serialized array, brackets and commas included,
                    // to the stored total, rather than the per-record sum kept in usedBytes.
                    SsoPreferences.getInstance(this.context).setUploadedBytes(SsoPreferences.getInstance(this.context).getUploadedBytes() + logs.toString().length());
                }
            }
            return posted;
        } catch (Throwable t) {
            UiUtils.logThrowable(t);
            return false;
        }
    }

    public void checkAndUpload() {
        long lastReportTime = SsoPreferences.getInstance(this.context).getLastReportTime();
        // The wait between checks is the stored interval multiplied by UiUtils.intervalUnit.
        long interval = SsoPreferences.getInstance(this.context).getReportInterval() * UiUtils.intervalUnit;
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastReportTime < interval) {
            return;
        }
        if (UiUtils.getNetworkType(this.context) == 0) {
            return;
        }
        // Passing this check's start time lets ReportCheckTask save it, not the time the upload
        // finished.
        BackgroundHandlerThread.getHandler().post(new ReportCheckTask(this, currentTimeMillis));
    }

    /**
     * Makes a fresh random key, passes it with the hashed app signature to CryptoUtils.encrypt,
     * and puts the Base64, URL-encoded result in the report URL; the body is encrypted with the
     * same key. A null encrypted body, a failed post, an empty reply or a missing response field
     * all give false.
     */
    private boolean postLogs(String body) {
        if (TextUtils.isEmpty(body)) {
            return false;
        }
        String response = null;
        try {
            byte[] signBytes = HashUtils.digest(DeviceUtils.getAppSign(this.context)).getBytes();
            byte[] key = UiUtils.randomKey();
            // Base64 flag 0 is DEFAULT, which wraps lines; URL encoding makes those breaks and the
            // + and / characters fit in the URL.
            String encode = URLEncoder.encode(Base64.encodeToString(CryptoUtils.encrypt(key, signBytes), 0));
            String url = this.client.buildReportUrl(encode);
            byte[] payload = this.client.encryptBody(key, body);
            if (payload == null) {
                return false;
            }
            try {
                response = post(url, payload);
            } catch (Throwable t) {
                UiUtils.logThrowable(t);
            }
            if (TextUtils.isEmpty(response)) {
                return false;
            }
            if (new JSONObject(response).getInt("response") == 1) {
                return true;
            }
            return false;
        } catch (Throwable t) {
            UiUtils.logThrowable(t);
            return false;
        }
    }

    /**
     * Parses each stored content string back into a JSONObject, so the batch is one array of
     * objects rather than of strings.
     */
    private JSONArray appendLog(JSONArray logs, String content) {
        try {
            logs.put(new JSONObject(content));
        } catch (Throwable t) {
            UiUtils.logThrowable(t);
        }
        return logs;
    }
}
