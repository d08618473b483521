/*
 * Runnable posted by flushAsync that uploads type-1 records at once through the ReportManager
 * singleton, ignores the result and logs failures.
 */
package com.baidu.haotian.sso.report;

import com.baidu.haotian.sso.util.UiUtils;

class ReportUploadTask implements Runnable {
    final ReportManager manager;

    ReportUploadTask(ReportManager reportManager) {
        this.manager = reportManager;
    }

    @Override
    public void run() {
        try {
            ReportManager.getInstance(this.manager.context).uploadPending(true);
        } catch (Throwable t) {
            UiUtils.logThrowable(t);
        }
    }
}
