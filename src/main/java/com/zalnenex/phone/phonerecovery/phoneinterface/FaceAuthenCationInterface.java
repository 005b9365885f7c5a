/*
 * Retrofit declaration of one form-encoded POST to "authentication/face", which uploads a user's
 * face verification result together with the session token. Each parameter becomes a form field
 * named by its @Field annotation. The response body is returned raw for the caller to parse.
 */
package com.zalnenex.phone.phonerecovery.phoneinterface;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 描述：人脸认证结果上传接口，字段与 FaceAuthencationJsonRootBean 的键相同
 */
public interface FaceAuthenCationInterface {

    @FormUrlEncoded
    @POST("authentication/face")
    Call<ResponseBody> submityhydata(@Field("userId") int userId, @Field("id_no") String id_no, @Field("id_name") String id_name,
                                     @Field("state_id") String state_id, @Field("flag_sex") String flag_sex,
                                     @Field("date_birthday") String date_birthday, @Field("start_card") String start_card,
                                     @Field("addr_card") String addr_card, @Field("branch_issued") String branch_issued,
                                     @Field("url_frontcard") String url_frontcard, @Field("url_backcard") String url_backcard,
                                     @Field("url_photoget") String url_photoget, @Field("url_photoliving") String url_photoliving,
                                     @Field("living_attack") String living_attack, @Field("classify") String classify,
                                     @Field("result_status") String result_status, @Field("result_auth") String result_auth,
                                     @Field("be_idcard") String be_idcard, @Field("token") String token);
}
