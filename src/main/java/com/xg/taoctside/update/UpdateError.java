/*
 * Carries a message that UpdateManager shows as a toast, together with the underlying exception as
 * its cause.
 */
package com.xg.taoctside.update;

/**
 * Why checking or downloading an update failed.
 */
public class UpdateError extends Exception {
    public UpdateError(String message, Throwable cause) {
        super(message, cause);
    }
}
