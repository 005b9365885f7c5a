/*
 * Sends an SMS code to a phone and logs in with that code, reporting to the SMS-login view.
 * sendout only ever shows messages. userYLogin maps a reply with code 1 to a UserLoginResultBean
 * and otherwise calls YloginFailResult. Both calls share one Retrofit service created on the first
 * call.
 */
package com.zalnenex.phone.phonerecovery.presenter;

import com.google.gson.Gson;
import com.zalnenex.phone.phonerecovery.contants.Constants;
import com.zalnenex.phone.phonerecovery.iuview.IUYanzhnegmaView;
import com.zalnenex.phone.phonerecovery.model.UserLoginResultBean;
import com.zalnenex.phone.phonerecovery.phoneinterface.PHServiceInterface;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 短信验证码登录：发送验证码，用验证码登录
 */
public class YanzhengmaLoginPresenter {
    private IUYanzhnegmaView iuYanzhnegmaView;
    private PHServiceInterface request;
    public YanzhengmaLoginPresenter(IUYanzhnegmaView iuYanzhnegmaView){
        this.iuYanzhnegmaView = iuYanzhnegmaView;
    }
    private void init(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        request = retrofit.create(PHServiceInterface.class);
    }

    /**
     * type is forwarded unchanged, whereas RegisterPresenter fixes it to the register type.
     */
    public void sendout(String phone, String type){
        if (request == null){
            init();
        }
        request.sendout(phone, type).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The status is checked before the body is read, so a non-200 reply shows the
                // response-error text rather than the parse-error text.
                if (response.code() == 200){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        iuYanzhnegmaView.showmessge(jsonObject.getInt("code") == 1 ? "短信已发送" : jsonObject.getString("msg"));
                    } catch (Exception e) {
                        iuYanzhnegmaView.showmessge("数据解析错误");
                    }
                }else {
                    iuYanzhnegmaView.showmessge("响应错误");
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iuYanzhnegmaView.showmessge("请检查网络连接");
            }
        });
    }

    public void userYLogin(String phone, String code){
        if (request == null){
            init();
        }
        request.userYLogin(phone, code).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // There is no status check here: a non-2xx reply has a null body, so string()
                // fails and the catch calls YloginFailResult.
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.getInt("code") == 1){
                        // The body stream was already consumed, so the JSONObject is serialized
                        // again and Gson maps the full reply onto the bean.
                        iuYanzhnegmaView.YloginSuccessResult(new Gson().fromJson(jsonObject.toString(), UserLoginResultBean.class));
                    }else {
                        iuYanzhnegmaView.YloginFailResult();
                    }
                } catch (Exception e) {
                    iuYanzhnegmaView.YloginFailResult();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Connection failures only show a message; YloginFailResult is not called.
                iuYanzhnegmaView.showmessge("请检查网络连接");
            }
        });
    }
}
