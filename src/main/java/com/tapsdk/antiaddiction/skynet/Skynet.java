/*
 * Builds Retrofit services whose base URL comes from a system property and whose methods return
 * Observable. getService makes a new Retrofit on every call, so the property is read at that
 * moment. The factory unwraps Observable<X> so that Gson parses the body as X. Each adapted call
 * then runs when subscribed to, sending a 2xx body to onNext and an HTTP error or IOException to
 * onError.
 */
package com.tapsdk.antiaddiction.skynet;

import com.tapsdk.antiaddiction.reactor.Observable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络服务：服务器地址取自同名系统属性，请求以 Observable 返回
 */
public class Skynet {
    public static final String RETROFIT_FOR_TAPTAP_OPEN_SERVICE = "skynet.taptap_open_service";

    public static <T> T getService(String name, Class<T> service) {
        // If the property is unset, or is not a valid URL ending in '/', the Retrofit builder
        // throws here, so the property must be set before this call.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(name))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new ObservableCallAdapterFactory())
                .build()
                .create(service);
    }

    private static class ObservableCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // The cast is unchecked, so every service method must return a parameterized type such
            // as Observable<X>; a plain class as return type throws ClassCastException here.
            Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, Observable<Object>>() {
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @Override
                public Observable<Object> adapt(Call<Object> call) {
                    return new Observable<>(subscriber -> {
                        try {
                            // execute blocks, so subscribe runs the request on the subscribing
                            // thread; a Retrofit Call runs only once, so a second subscribe to the
                            // same Observable throws IllegalStateException.
                            Response<Object> response = call.execute();
                            if (response.isSuccessful()) {
                                // Success means a code from 200 to 299; a body-less answer such as
                                // 204 passes null here.
                                subscriber.onNext(response.body());
                            } else {
                                // The HttpException keeps the status code for the subscriber, e.g.
                                // 401 for a token the server rejects.
                                subscriber.onError(new HttpException(response));
                            }
                        } catch (IOException e) {
                            subscriber.onError(e);
                        }
                    });
                }
            };
        }
    }
}
