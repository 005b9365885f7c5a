/*
 * Declares the Retrofit form POSTs for creating an order and for starting a WeChat or Alipay
 * payment on that order, all returning raw response bodies.
 */
package com.zalnenex.phone.phonerecovery.phoneinterface;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 描述：回购支付接口
 */
public interface PayInterface {

    /**
     * releasePrice is a float, so the form carries its String form; for example, 1500f is sent as
     * 1500.0. The payment calls take amount as a String that is already formatted.
     */
    @FormUrlEncoded
    @POST("pay/createOrder")
    Call<ResponseBody> createOrder(@Field("userId") int userId, @Field("releasePrice") float releasePrice,
                                   @Field("token") String token, @Field("remark") String remark);

    @FormUrlEncoded
    @POST("pay/weixin")
    Call<ResponseBody> weixincreateOrder(@Field("orderId") int orderId, @Field("code") String code, @Field("amount") String amount);

    @FormUrlEncoded
    @POST("pay/alipay")
    Call<ResponseBody> alipaycreateOrder(@Field("orderId") int orderId, @Field("code") String code, @Field("amount") String amount);
}
