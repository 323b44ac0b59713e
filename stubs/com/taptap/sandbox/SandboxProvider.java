/*
 * Queries get a one-row cursor: the "feature" path gives both static flags, and any other path
 * gives hasAudited as 0.
 */
package com.taptap.sandbox;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Stand-in for the platform app's sandbox provider: "feature" answers the flags set here;
 * "game_info", a licence answer, is always refused.
 */
public class SandboxProvider extends ContentProvider {
    public static int startupAntiAddiction;
    public static int verifyRealName;

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        boolean feature = "feature".equals(uri.getLastPathSegment());
        MatrixCursor cursor = new MatrixCursor(feature
                ? new String[]{"startupAntiAddiction", "verifyRealName"} : new String[]{"hasAudited"});
        cursor.addRow(feature ? new Object[]{startupAntiAddiction, verifyRealName} : new Object[]{0});
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
