package com.baidu.haotian.sso.report.entity;

/**
 * One stored report event: its type (1 sent at once, 2 with the periodic upload), its JSON content
 * and status, and its row id once stored.
 */
public class ReportRecord {
    /**
     * 0 until inserted. Afterwards it is the row id, or -1 if the insert failed.
     */
    private long id;
    private int type;
    private String content;
    private int status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
