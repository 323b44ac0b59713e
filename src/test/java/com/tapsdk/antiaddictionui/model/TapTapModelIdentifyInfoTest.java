/*
 * Checks TapTapModel's identity-info request against a local HTTP server, with the test class
 * itself as the subscriber. fetch relies on the request running inside subscribe, so received is
 * already set when it returns. The server maps each known token to one JSON answer and answers 401
 * for any other token.
 */
package com.tapsdk.antiaddictionui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tapsdk.antiaddiction.reactor.Observable;
import com.tapsdk.antiaddiction.skynet.Skynet;
import com.tapsdk.antiaddictionui.entities.response.TapTapIdentifyInfoResult;
import com.taptap.open.OpenService;

import java.util.Map;

import org.junit.Test;

import retrofit2.HttpException;

public class TapTapModelIdentifyInfoTest implements Observable.Subscriber<TapTapIdentifyInfoResult> {
    /**
     * Holds either the last result or the last error, so each caller casts it to the type it
     * expects.
     */
    private Object received;

    @Override
    public void onNext(TapTapIdentifyInfoResult result) {
        received = result;
    }

    @Override
    public void onError(Throwable e) {
        received = e;
    }

    private Object fetch(String token) {
        new TapTapModel().fetchTapTapIdentifyInfo(token).subscribe(this);
        return received;
    }

    @Test
    public void eachTokenGetsItsOwnInfoAndUnknownOneAnError() throws Exception {
        // Set before any fetch, because the service reads its base URL from this property when it
        // is created; the returned URL ends in '/'.
        System.setProperty(Skynet.RETROFIT_FOR_TAPTAP_OPEN_SERVICE, OpenService.start(Map.of(
                "adult-token", "{\"identified\":true,\"age\":20}",
                "guest-token", "{\"identified\":false,\"age\":0}")));
        TapTapIdentifyInfoResult adult = (TapTapIdentifyInfoResult) fetch("adult-token");
        assertTrue(adult.identified);
        assertEquals(20, adult.age);
        assertFalse(((TapTapIdentifyInfoResult) fetch("guest-token")).identified);
        // An unknown token gets 401, which reaches onError as an HttpException carrying that code.
        assertEquals(401, ((HttpException) fetch("unknown-token")).code());
    }
}
