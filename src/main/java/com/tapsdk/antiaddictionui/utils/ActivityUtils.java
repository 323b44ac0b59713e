/*
 * Treats a process name without ':' as the main process; Application.getProcessName needs API
 * level 28.
 */
package com.tapsdk.antiaddictionui.utils;

import android.app.Application;

public class ActivityUtils {
    /**
     * 是否在游戏App主进程中：主进程名没有 ":" 后缀
     */
    public static boolean isProcessMatchCore() {
        return !Application.getProcessName().contains(":");
    }
}
