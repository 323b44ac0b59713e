/*
 * Gson fills these fields from JSON keys of the same names; a missing key leaves false or 0.
 */
package com.tapsdk.antiaddictionui.entities.response;

/**
 * 平台实名信息
 */
public class TapTapIdentifyInfoResult {
    public boolean identified;
    public int age;
}
