/*
 * Declares the Retrofit endpoints for SMS codes, login, registration, password change, home
 * notices, authentication results, bank card binding and express tracking. Every method returns
 * Call<ResponseBody>, so no converter touches the reply and each presenter parses the raw JSON
 * itself. The @FormUrlEncoded POSTs send their @Field values as a form body, and the @GET methods
 * put their @Query values in the URL. Paths are relative and resolve against the base URL given to
 * Retrofit.Builder. Some calls carry the session token as an explicit parameter; the SMS, login,
 * register, password and bank card bind calls do not.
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
 * 描述：用户、认证、银行卡与物流接口
 */
public interface PHServiceInterface {

    /**
     * type selects the kind of SMS code: RegisterPresenter always passes
     * Constants.SEND_SMS_TYPE_REGISTER, while YanzhengmaLoginPresenter forwards its caller's
     * value.
     */
    @FormUrlEncoded
    @POST("user/sendSms")
    Call<ResponseBody> sendout(@Field("phone") String phone, @Field("type") String type);

    @FormUrlEncoded
    @POST("user/smsLogin")
    Call<ResponseBody> userYLogin(@Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("user/login")
    Call<ResponseBody> userLogin(@Field("account") String account, @Field("passWord") String passWord);

    @FormUrlEncoded
    @POST("user/register")
    Call<ResponseBody> register(@Field("phone") String phone, @Field("code") String code, @Field("passWord") String passWord);

    /**
     * Sends the old and the new password together with the account id, account name and phone
     * number, and no token.
     */
    @FormUrlEncoded
    @POST("user/modifyPsw")
    Call<ResponseBody> modifyPsw(@Field("id") int id, @Field("account") String account, @Field("oldPassword") String oldPassword,
                                 @Field("newPassword") String newPassword, @Field("userTel") String userTel);

    @GET("home/notices")
    Call<ResponseBody> loadListTxt(@Query("token") String token);

    @GET("authentication/result")
    Call<ResponseBody> acquireAuthenResult(@Query("uid") int uid, @Query("token") String token);

    @FormUrlEncoded
    @POST("bankcard/bind")
    Call<ResponseBody> commitbankNumber(@Field("userId") int userId, @Field("cardno") String cardno, @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("bankcard/confirm")
    Call<ResponseBody> confirmBindCard(@Field("bindId") int bindId, @Field("code") String code, @Field("requestno") String requestno,
                                       @Field("token") String token);

    @FormUrlEncoded
    @POST("bankcard/resendSms")
    Call<ResponseBody> resetBindCardSms(@Field("mobile") String mobile, @Field("token") String token);

    @GET("bankcard/list")
    Call<ResponseBody> getUserBankCardBindList(@Query("uid") int uid, @Query("token") String token);

    @FormUrlEncoded
    @POST("bankcard/unbind")
    Call<ResponseBody> unBindCard(@Field("uid") int uid, @Field("cardInfoId") int cardInfoId, @Field("token") String token);

    @FormUrlEncoded
    @POST("express/upload")
    Call<ResponseBody> uploadsearchExpress(@Field("userId") int userId, @Field("company") String company,
                                           @Field("number") String number, @Field("token") String token);

    @GET("express/search")
    Call<ResponseBody> searchExpress(@Query("userId") int userId, @Query("token") String token);
}
