/*
 * Runnable posted after every second stored record; it uploads type-1 records at once and ignores
 * the result.
 */
package com.baidu.haotian.sso.report;

import com.baidu.haotian.sso.util.UiUtils;

class ReportFlushTask implements Runnable {
    final ReportManager manager;

    ReportFlushTask(ReportManager reportManager) {
        this.manager = reportManager;
    }

    @Override
    public void run() {
        try {
            this.manager.uploadPending(true);
        } catch (Throwable t) {
            UiUtils.logThrowable(t);
        }
    }
}
