/*
 * Sends a password change request and reports the outcome to an IUResetView. The
 * PHServiceInterface proxy is built on the first call. The callback calls resetpswsuccess when the
 * server's "code" is 1 and otherwise shows a message.
 */
package com.zalnenex.phone.phonerecovery.presenter;

import com.zalnenex.phone.phonerecovery.contants.Constants;
import com.zalnenex.phone.phonerecovery.iuview.IUResetView;
import com.zalnenex.phone.phonerecovery.phoneinterface.PHServiceInterface;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ResetModifyPresenter {
    private IUResetView iuResetView;
    private PHServiceInterface request ;
    public ResetModifyPresenter(IUResetView iuResetView){
        this.iuResetView = iuResetView;
    }
    private void init(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        request = retrofit.create(PHServiceInterface.class);
    }

    /**
     * All five values are passed straight to modifyPsw with no local checks, so rejecting empty or
     * mismatched passwords is left to the server, whose "msg" text is then shown.
     */
    public void modifypsw( int id , String account, String oldPassword, String newPassword,String userTel){
        if (request == null){
            init();
        }
        Call<ResponseBody> call = request.modifyPsw(id, account, oldPassword, newPassword, userTel);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("code") == 1) {
                            iuResetView.resetpswsuccess();
                        } else {
                            iuResetView.showmessage(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        iuResetView.showmessage("修改失败");
                    }
                } else {
                    iuResetView.showmessage("修改失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iuResetView.showmessage("请检查网络连接");
            }
        });
    }
}
