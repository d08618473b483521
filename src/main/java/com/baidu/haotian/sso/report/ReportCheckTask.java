/*
 * Runnable posted by checkAndUpload that uploads pending records of both types and saves the
 * check's timestamp as the last report time only when the upload succeeded, so a failed attempt is
 * retried at the next check.
 */
package com.baidu.haotian.sso.report;

import com.baidu.haotian.sso.core.SsoPreferences;
import com.baidu.haotian.sso.util.UiUtils;

class ReportCheckTask implements Runnable {
    final ReportManager manager;
    final long timestamp;

    ReportCheckTask(ReportManager reportManager, long timestamp) {
        this.manager = reportManager;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        try {
            if (this.manager.uploadPending(false)) {
                SsoPreferences.getInstance(this.manager.context).setLastReportTime(this.timestamp);
            }
        } catch (Throwable t) {
            UiUtils.logThrowable(t);
        }
    }
}
