/*
 * Retrofit endpoint declarations used through BaseModel.requestAPI. Every method returns a raw
 * Call<ResponseBody>, so decoding the response is left to the caller. POST endpoints are
 * form-encoded with a single envkeydata field. Endpoints that need a session send it in a token
 * header.
 */
package com.pridevio.sdk.commons;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface RequestAPI {
    /**
     * The leading slash makes each path absolute, so it replaces any path part of the base URL and
     * keeps only the scheme and host. Each QueryMap entry becomes a query parameter, and Retrofit
     * rejects a null key or value.
     */
    @GET("/packages/inited")
    Call<ResponseBody> getPrivacyUrl(@QueryMap HashMap<String, Object> data);

    @FormUrlEncoded
    @POST("/users/rapid")
    Call<ResponseBody> getPhoneNumberOperatorLogin(@Field("envkeydata") String data);

    /**
     * The url value is substituted into the path and URL-encoded by Retrofit.
     */
    @FormUrlEncoded
    @POST("/users/channelLogin/{url}")
    Call<ResponseBody> getChannelLogin(@Path("url") String url, @Field("envkeydata") String data);

    @FormUrlEncoded
    @POST("/orders/createChannelOrder")
    Call<ResponseBody> getChannelCreateOrder(@Header("token") String token, @Field("envkeydata") String data);

    @FormUrlEncoded
    @POST("/notifys/channel/{url}")
    Call<ResponseBody> getChannelOrderNotify(@Header("token") String token, @Path("url") String url, @Field("envkeydata") String data);

    @FormUrlEncoded
    @POST("/users/cancel")
    Call<ResponseBody> getAccountCancellation(@Header("token") String token, @Field("envkeydata") String data);

    @FormUrlEncoded
    @POST("/users/retrybind")
    Call<ResponseBody> getChangePhone(@Header("token") String token, @Field("envkeydata") String data);

    @FormUrlEncoded
    @POST("/users/remainTime")
    Call<ResponseBody> getHeartbeatEvent(@Header("token") String token, @Field("envkeydata") String data);

    @GET("/Sdkcallback/getReg")
    Call<ResponseBody> getMediaRegistrationEventReport(@Header("token") String token, @QueryMap HashMap<String, Object> data);

    @GET("/comapi")
    Call<ResponseBody> getReport(@QueryMap HashMap<String, Object> data);
}
