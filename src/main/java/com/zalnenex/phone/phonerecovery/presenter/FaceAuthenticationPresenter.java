/*
 * Uploads the fields of a face and ID-card authentication result to the backend and reports
 * success or failure to an IUFaceAuthenView. The service proxy is built lazily on the first
 * submit, using an OkHttp client with a five-second connect timeout and AddCookiesInterceptor on
 * every request. The server's JSON "code" decides between authenDataUploadSuccess and an error
 * message.
 */
package com.zalnenex.phone.phonerecovery.presenter;

import com.zalnenex.phone.phonerecovery.contants.Constants;
import com.zalnenex.phone.phonerecovery.cookies.AddCookiesInterceptor;
import com.zalnenex.phone.phonerecovery.iuview.IUFaceAuthenView;
import com.zalnenex.phone.phonerecovery.model.FaceAuthencationJsonRootBean;
import com.zalnenex.phone.phonerecovery.phoneinterface.FaceAuthenCationInterface;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FaceAuthenticationPresenter {
    private IUFaceAuthenView iuFaceAuthenView;
    private FaceAuthenCationInterface request ;


    public FaceAuthenticationPresenter(IUFaceAuthenView iuFaceAuthenView){
         this.iuFaceAuthenView = iuFaceAuthenView;
    }
    private void init(){
        //添加到请求头
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS);
        builder.addInterceptor(new AddCookiesInterceptor());
        // The custom client must be passed through client(); without it Retrofit would use a
        // default OkHttpClient with neither the timeout nor the cookie interceptor.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        request = retrofit.create(FaceAuthenCationInterface.class);
    }

    /**
     * bean and the object returned by getRisk_tag() must be non-null, because their getters run
     * before the call is created; a null there throws on the caller's thread, not in the callback.
     * Only getLiving_attack() of the risk tag is sent.
     */
    public void submityhydata(int id , FaceAuthencationJsonRootBean bean,String token){
        if (request == null){
            init();
        }
        Call<ResponseBody> call = request.submityhydata(id ,bean.getId_no() , bean.getId_name(),bean.getState_id() ,bean.getFlag_sex() , bean.getDate_birthday(),bean.getStart_card(),bean.getAddr_card(),bean.getBranch_issued(),bean.getUrl_frontcard(),bean.getUrl_backcard(),bean.getUrl_photoget(),bean.getUrl_photoliving(),bean.getRisk_tag().getLiving_attack(),bean.getClassify(),bean.getResult_status(),bean.getResult_auth(),bean.getBe_idcard(),token);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-200 status gives a response-error message, while a 200 with a code other
                // than 1 and an unparsable body both give the same upload-failed message, so the
                // view cannot tell those two apart.
                if (response.code() == 200){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("code") == 1){
                            iuFaceAuthenView.authenDataUploadSuccess();
                        }else {
                            iuFaceAuthenView.showMessage("信息上传失败");
                        }
                    }catch (Exception e){
                        iuFaceAuthenView.showMessage("信息上传失败");
                    }
                }else {
                    iuFaceAuthenView.showMessage("响应出错");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iuFaceAuthenView.showMessage("请检查网络连接");
            }
        });
    }
}
