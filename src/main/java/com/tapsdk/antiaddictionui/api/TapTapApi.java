/*
 * Declares the identity-info GET, relative to the service base URL; the token string is sent as
 * the Authorization header exactly as given.
 */
package com.tapsdk.antiaddictionui.api;

import com.tapsdk.antiaddiction.reactor.Observable;
import com.tapsdk.antiaddictionui.entities.response.TapTapIdentifyInfoResult;

import retrofit2.http.GET;
import retrofit2.http.Header;

/**
 * 平台开放服务接口
 */
public interface TapTapApi {
    @GET("identify-info")
    Observable<TapTapIdentifyInfoResult> fetchTapTapIdentifyInfo(@Header("Authorization") String tapTapToken);
}
