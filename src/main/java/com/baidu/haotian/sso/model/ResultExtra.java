package com.baidu.haotian.sso.model;

/**
 * The part of a result beyond status and error: type 1 local, type 2 with the server's code and
 * extra info.
 */
public class ResultExtra {
    public int type;
    public int serverCode;
    /**
     * Sent only when type is 2, together with serverCode.
     */
    public String extraInfo;
}
