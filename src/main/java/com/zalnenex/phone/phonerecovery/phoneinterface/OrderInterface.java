/*
 * Retrofit endpoints for recovery transactions: one form-encoded POST that creates a transaction,
 * and four GETs that list a user's transactions by state. Every call takes a user id and token and
 * returns the raw response body.
 */
package com.zalnenex.phone.phonerecovery.phoneinterface;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 描述：回收交易接口，userId 为登录用户的 id
 */
public interface OrderInterface {

    /**
     * Sent as a form body, while the four GET calls below put userId and token in the query
     * string.
     */
    @FormUrlEncoded
    @POST("transaction/create")
    Call<ResponseBody> createTransaction(@Field("userId") int userId, @Field("token") String token);

    /**
     * For example, userId 42 and token "abc" request transaction/conduct?userId=42&token=abc,
     * relative to the base URL.
     */
    @GET("transaction/conduct")
    Call<ResponseBody> getTransactionConduct(@Query("userId") int userId, @Query("token") String token);

    @GET("transaction/fastExpiry")
    Call<ResponseBody> getTransactionFastExpiry(@Query("userId") int userId, @Query("token") String token);

    @GET("transaction/delay")
    Call<ResponseBody> getTransactionDelay(@Query("userId") int userId, @Query("token") String token);

    @GET("transaction/overdue")
    Call<ResponseBody> getTransactionOverdue(@Query("userId") int userId, @Query("token") String token);
}
