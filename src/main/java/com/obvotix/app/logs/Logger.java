package com.obvotix.app.logs;

/**
 * Create logs wrapper
 */
public class Logger {

    /**
     * Discards its arguments; callers still pay for building the message string.
     */
    public static void d(String tag, String msg) {
    }
}
