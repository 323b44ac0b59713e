/*
 * Reports whether the game can use TapTap for anti-addiction and real-name checks, and gets a
 * TapTap token that carries the compliance scope. Three static methods query the TapTap sandbox
 * content provider and cache each answer in a static int, so the provider is read at most once per
 * process after a successful query. Other checks read system properties or the locally stored
 * access token. The instance methods either reuse a token that already has the compliance scope or
 * start an authorization, and fetch identity info through a Skynet Retrofit service.
 */
package com.tapsdk.antiaddictionui.model;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.tapsdk.antiaddiction.reactor.Observable;
import com.tapsdk.antiaddiction.skynet.Skynet;
import com.tapsdk.antiaddiction.utils.AntiAddictionLogger;
import com.tapsdk.antiaddictionui.api.TapTapApi;
import com.tapsdk.antiaddictionui.entities.response.TapTapIdentifyInfoResult;
import com.tapsdk.antiaddictionui.utils.ActivityUtils;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;

/**
 * TapTap 相关操作模块
 */
public class TapTapModel {
    public static AccessToken accessToken;
    /**
     * Each cache holds -1 until a query succeeds, then holds the provider's integer, where any
     * value above 0 means true. A failed query leaves -1, so the next call queries again.
     */
    private static int gameHasLicense = -1;
    private static int tapSupportAntiAddiction = -1;
    private static int tapSupportIdentity = -1;

    public TapTapModel() {
    }

    /**
     * 判断TapTap是否支持防沉迷认证
     * 查询 TapTap Provider 在游戏 Sandbox中的权限
     *
     * @return true：支持 false：不支持
     */
    public static boolean checkTapSupportAntiAddiction(Context context) {
        if (tapSupportAntiAddiction > -1) {
            return tapSupportAntiAddiction > 0;
        }
        if (context == null) {
            return false;
        }
        // If the cursor has no rows or lacks the column, the value stays 0, so the answer is false
        // and that 0 is cached.
        int result = 0;
        Cursor cursor = null;
        try {
            cursor = context.getApplicationContext().getContentResolver().query(
                    Uri.parse("content://com.taptap.sandbox_provider/feature"),
                    null, null, null, null);
            // When several rows carry the column, the last row's value wins. If query returns
            // null, the resulting exception is caught below.
            while (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndex("startupAntiAddiction");
                if (columnIndex >= 0) {
                    result = cursor.getInt(columnIndex);
                }
            }
            // Closing here releases the cursor on the normal path. The finally block only closes
            // it when an exception skipped this line, and the isClosed check avoids a second
            // close.
            cursor.close();
            AntiAddictionLogger.d("checkTapSupportAntiAddiction get value = " + result);
            tapSupportAntiAddiction = result;
        } catch (Exception e) {
            // A failed query answers false and caches nothing.
            return false;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result > 0;
    }

    /**
     * 判断TapTap是否支持身份证实名认证信息获取
     * 查询 TapTap Provider 在游戏 Sandbox中的权限
     *
     * @return true：支持 false：不支持
     */
    public static boolean checkTapSupportIdentity(Context context) {
        if (tapSupportIdentity > -1) {
            return tapSupportIdentity > 0;
        }
        if (context == null) {
            return false;
        }
        int result = 0;
        Cursor cursor = null;
        try {
            cursor = context.getApplicationContext().getContentResolver().query(
                    Uri.parse("content://com.taptap.sandbox_provider/feature"),
                    null, null, null, null);
            while (cursor.moveToNext()) {
                // Same flow as the anti-addiction check, but it reads the verifyRealName column.
                int columnIndex = cursor.getColumnIndex("verifyRealName");
                if (columnIndex >= 0) {
                    result = cursor.getInt(columnIndex);
                }
            }
            cursor.close();
            AntiAddictionLogger.d("checkTapSupportIdentity get value = " + result);
            tapSupportIdentity = result;
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result > 0;
    }

    /**
     * 通过Provider 查询游戏是否接入TapTap Sandbox
     *
     * @return true：接入 false：未接入
     */
    public static boolean checkGameLicense(Context context) {
        if (gameHasLicense > -1) {
            return gameHasLicense > 0;
        }
        if (context == null) {
            return false;
        }
        // Unlike the feature checks, this defaults to 1. An empty result or a missing hasAudited
        // column counts as licensed, and that 1 is cached.
        int result = 1;
        Cursor cursor = null;
        try {
            cursor = context.getApplicationContext().getContentResolver().query(
                    Uri.parse("content://com.taptap.sandbox_provider/game_info?packageName=" + context.getPackageName()),
                    null, null, null, null);
            while (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndex("hasAudited");
                if (columnIndex >= 0) {
                    result = cursor.getInt(columnIndex);
                }
            }
            cursor.close();
            AntiAddictionLogger.d("checkGameLicense get value = " + result);
            gameHasLicense = result;
        } catch (Exception e) {
            // A failed query also defaults to true here, and the result is not cached.
            return true;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result > 0;
    }

    public static boolean hasComplianceAuthInLocal() {
        AccessToken accessTokenTmp = AccessToken.getCurrentAccessToken();

        // True only when the current token exists and its scope set includes "compliance". A token
        // without that scope returns false.
        return accessTokenTmp != null && accessTokenTmp.scopeSet != null
                && accessTokenTmp.scopeSet.contains("compliance");
    }

    /**
     * 本地是否有access token 和 profile 信息,仅表示已经登录过，无法判断是否有效！！！
     *
     * @return 是否有缓存
     */
    public static boolean isTapLogged() {
        return AccessToken.getCurrentAccessToken() != null && Profile.getCurrentProfile() != null;
    }

    /**
     * 判断游戏运行在 Sandbox 服务中
     *
     * @return true：运行在Sandbox中 false：非Sandbox
     */
    public static boolean isRunInSandbox() {
        // Any non-null value of this property counts, including an empty string.
        return System.getProperties().get("flag_running_in_sandbox") != null;
    }

    /**
     * 判断游戏是否在 Sandbox+Canary 版本中
     * Sandbox+Canary 正常启动后会传值 非空字符串
     *
     * @return true：生效 false：未生效
     */
    public static boolean isRunInCanary() {
        String canaryFlag = (String) System.getProperties().get("flag_tap_canary");
        // A missing or empty property means Canary is not active.
        return !TextUtils.isEmpty(canaryFlag);
    }

    /**
     * 游戏运行在 Sandbox 服务中(非Canary) && 并且在游戏App主进程中
     *
     * @return true：运行在Sandbox中并且在主进程中 false：从未启动或非主进程
     */
    public static boolean isRunInTapSandboxAndProcessMatchCore() {
        // For example, inside the sandbox with Canary active, this returns false whatever the
        // process.
        return isRunInSandbox() && !isRunInCanary() && ActivityUtils.isProcessMatchCore();
    }

    public Observable<TapTapIdentifyInfoResult> fetchTapTapIdentifyInfo(String tapTapToken) {
        // The service is looked up on each call, and the returned Observable is passed to the
        // caller unchanged.
        TapTapApi api = Skynet.getService(Skynet.RETROFIT_FOR_TAPTAP_OPEN_SERVICE, TapTapApi.class);
        return api.fetchTapTapIdentifyInfo(tapTapToken);
    }

    public void getTapIdentifyToken(Activity activity, TapLoginHelper.TapLoginResultCallback loginCallback) {
        // A cached compliance token is handed straight to the callback without a new
        // authorization. A null callback simply gets nothing.
        if (hasComplianceAuthInLocal()) {
            if (loginCallback != null) {
                loginCallback.onLoginSuccess(AccessToken.getCurrentAccessToken());
            }
        } else {
            // The callback is registered before authorization starts, so the authorization result,
            // requested with the "compliance" scope, can reach it.
            TapLoginHelper.registerLoginCallback(loginCallback);
            TapLoginHelper.startAuthorize(activity, "compliance");
        }
    }
}
