/*
 * Requests a registration SMS code and submits the registration, reporting the results to the
 * register view. sendout always sends the register type, so callers choose only the phone number.
 * register maps a reply with code 1 to a UserLoginResultBean. Both calls share one lazily built
 * Retrofit service.
 */
package com.zalnenex.phone.phonerecovery.presenter;

import com.google.gson.Gson;
import com.zalnenex.phone.phonerecovery.contants.Constants;
import com.zalnenex.phone.phonerecovery.iuview.IURegisterView;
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
 * 注册：发送注册验证码，注册成功即登录
 */
public class RegisterPresenter {
    private IURegisterView iuRegisterView;
    private PHServiceInterface request;
    public RegisterPresenter(IURegisterView iuRegisterView){
        this.iuRegisterView = iuRegisterView;
    }
    private void init(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        request = retrofit.create(PHServiceInterface.class);
    }

    public void sendout(String phone){
        if (request == null){
            init();
        }
        request.sendout(phone, Constants.SEND_SMS_TYPE_REGISTER).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Shows either the fixed sent text or the server's msg. A reply without msg,
                    // or with unreadable JSON, goes to the catch and shows the parse-error text
                    // instead.
                    iuRegisterView.showMessage(jsonObject.getInt("code") == 1 ? "短信已发送" : jsonObject.getString("msg"));
                } catch (Exception e) {
                    iuRegisterView.showMessage("数据解析错误");
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iuRegisterView.showMessage("请检查网络连接");
            }
        });
    }

    public void register(String phone, String code, String passWord){
        if (request == null){
            init();
        }
        request.register(phone, code, passWord).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.getInt("code") == 1){
                        iuRegisterView.registerSuccessResult(new Gson().fromJson(jsonObject.toString(), UserLoginResultBean.class));
                    }else {
                        // If msg is missing, getString throws before anything is shown, and the
                        // catch still calls registerfailResult, only without a message.
                        iuRegisterView.showMessage(jsonObject.getString("msg"));
                        iuRegisterView.registerfailResult();
                    }
                } catch (Exception e) {
                    // Unreadable replies end here without a message, including a non-2xx reply
                    // whose body is null.
                    iuRegisterView.registerfailResult();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A lost connection only shows a message; registerfailResult is not called on this
                // path.
                iuRegisterView.showMessage("请检查网络连接");
            }
        });
    }
}
