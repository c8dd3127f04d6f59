// Stands in for RongCloud IM's client types (connect callback, error code, connection status).
package io.rong.imlib;

public class RongIMClient {

    public interface ConnectCallback {
        void onSuccess(String userId);

        void onError(ErrorCode errorCode);

        void onTokenIncorrect();
    }

    /** The in-memory chat host has no connection errors, so none is ever made. */
    public static final class ErrorCode {
        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Two states only, unlike RongCloud, which also reports connecting and kicked-offline states.
     */
    public enum ConnectionStatus {
        CONNECTED, DISCONNECTED;

        public int getValue() {
            return ordinal();
        }
    }
}
