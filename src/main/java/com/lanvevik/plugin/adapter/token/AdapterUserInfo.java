package com.lanvevik.plugin.adapter.token;

/**
 * The user fields of the host's login info that reach Flutter; Gson drops all other keys.
 */
public class AdapterUserInfo {
    /**
     * A key absent from the host's JSON comes out as "", not null.
     */
    private String userId = "";
    private String nickName = "";
    private String mobile = "";
    private String avatar = "";
}
