/*
 * Wraps android.util.Log. tag returns a Printer bound to one tag. The static d and i methods go
 * through a Printer using DEFAULT_TAG. The two e methods log under DEFAULT_TAG directly: one
 * formats its message through Printer.format, the other logs a throwable's stack trace.
 */
package com.zenvinia.pet.common.log;

import android.util.Log;

/**
 * Log helper: messages are String.format patterns, and tag(...) picks the log tag.
 */
public class Logo {

    private static final String DEFAULT_TAG = "Onez";

    /**
     * Creates a new Printer on every call; nothing is cached.
     */
    public static Printer tag(String tag) {
        return new Printer(tag);
    }

    public static void d(String msg, Object... args) {
        tag(DEFAULT_TAG).d(msg, args);
    }

    public static void i(String msg, Object... args) {
        tag(DEFAULT_TAG).i(msg, args);
    }

    public static void e(String msg, Object... args) {
        Log.e(DEFAULT_TAG, Printer.format(msg, args));
    }

    public static void e(Throwable throwable) {
        Log.e(DEFAULT_TAG, Log.getStackTraceString(throwable));
    }

    public static class Printer {
        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        public void d(String msg, Object... args) {
            Log.d(tag, format(msg, args));
        }

        public void i(String msg, Object... args) {
            Log.i(tag, format(msg, args));
        }

        private static String format(String msg, Object... args) {
            // With no arguments the message is logged as written and never passed to
            // String.format, so "100%" stays "100%". With arguments, ("id=%s", 5) gives "id=5".
            return args == null || args.length == 0 ? msg : String.format(msg, args);
        }
    }
}
