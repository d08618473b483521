/*
 * Carries the two outcomes of CardMgr.createCard back to the caller.
 */
package com.huawei.hicarsdk.job;

/**
 * Answer of CardMgr.createCard.
 */
public interface CreateCardBack {
    void callBack(int cardId);

    void remoteServiceNotRunning();
}
