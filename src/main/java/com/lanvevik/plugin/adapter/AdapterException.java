/*
 * Checked exception for adapter failures, with string constants naming known error cases for use
 * as messages. The nested AdapterNotImplException prefixes its message so the type stays
 * recognisable when only the text is logged.
 */
package com.lanvevik.plugin.adapter;

public class AdapterException extends Exception {
    public static final String ERROR_LOGIN_ACTIVITY_NOT_FOUND = "ERROR_LOGIN_ACTIVITY_NOT_FOUND";
    public static final String ERROR_ACTIVITY_ATTACH = "ERROR_ACTIVITY_ATTACH";
    public static final String ERROR_SERVICE_DISCONNECTED = "ERROR_SERVICE_DISCONNECTED";
    public static final String ERROR_ADAPTER_IS_NULL = "ERROR_ADAPTER_IS_NULL";
    public static final String ERROR_BIND_VEHICLE_ACTIVITY_NOT_FOUND = "ERROR_BIND_VEHICLE_ACTIVITY_NOT_FOUND";

    public AdapterException() {
        super("AdapterException");
    }

    public AdapterException(String message) {
        super(message);
    }
    public static class AdapterNotImplException extends AdapterException {
        public AdapterNotImplException() {
            super("AdapterNotImplException");
        }

        /**
         * A message of "x" becomes "AdapterNotImplException:x".
         */
        public AdapterNotImplException(String message) {
            super("AdapterNotImplException:" + message);
        }
    }
}
