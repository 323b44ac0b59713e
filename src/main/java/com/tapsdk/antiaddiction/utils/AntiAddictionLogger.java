/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.tapsdk.antiaddiction.utils;

import android.util.Log;

/**
 * 防沉迷调试日志
 */
public class AntiAddictionLogger {
    public static void d(String msg) {
        Log.d("AntiAddiction", msg);
    }
}
