/*
 * Posts an account and password and reports the outcome to the login view. A reply with code 1 is
 * mapped to a UserLoginResultBean and passed to loginSuccessResult. Any other code, or a reply
 * that cannot be read, calls loginFailResult, while a failed connection only shows a message. The
 * service is created lazily on the first call.
 */
package com.zalnenex.phone.phonerecovery.presenter;

import com.google.gson.Gson;
import com.zalnenex.phone.phonerecovery.contants.Constants;
import com.zalnenex.phone.phonerecovery.iuview.IULoginView;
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
 * 账号密码登录
 */
public class LoginPresenter {
    private IULoginView iuLoginView;
    private PHServiceInterface request;
    public LoginPresenter(IULoginView iuLoginView){
        this.iuLoginView = iuLoginView;
    }
    private void init(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        request = retrofit.create(PHServiceInterface.class);
    }

    public void userLogin(String account, String passWord){
        if (request == null){
            init();
        }
        request.userLogin(account, passWord).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.getInt("code") == 1){
                        // string() above consumed the body, so the parsed JSONObject is serialized
                        // again for Gson to map the whole reply onto the bean.
                        iuLoginView.loginSuccessResult(new Gson().fromJson(jsonObject.toString(), UserLoginResultBean.class));
                    }else {
                        iuLoginView.loginFailResult();
                    }
                } catch (Exception e) {
                    iuLoginView.loginFailResult();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors do not call loginFailResult; the view only gets a message asking
                // the user to check the connection.
                iuLoginView.showmessge("请检查网络连接");
            }
        });
    }
}
