package com.baidu.haotian.sso.model;

/**
 * Error codes of the results.
 */
public final class ErrorCodes {
    public static final int NO_PRIVACY_CONSENT = 2001;
    public static final int TIMEOUT = 2002;
    public static final int UNSUPPORTED_OPERATOR = 2003;
    public static final int OPERATOR_NOT_READY = 2004;
    public static final int SERVER_EMPTY = 2005;
    public static final int UNKNOWN = 2009;
    public static final int USER_CANCEL = 2017;
    public static final int SERVER_OTHER = 2100;

    private ErrorCodes() {
    }

    /**
     * The server's code 1001 (app unknown) is 2101, 1002 (carrier session invalid) 2102; any other
     * is 2100.
     */
    public static int fromServerCode(int serverCode) {
        // 2101 and 2102 follow SERVER_OTHER. Any other server code, 0 included, maps to 2100.
        switch (serverCode) {
            case 1001:
                return 2101;
            case 1002:
                return 2102;
            default:
                return SERVER_OTHER;
        }
    }
}
