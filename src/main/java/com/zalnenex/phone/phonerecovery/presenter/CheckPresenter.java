/*
 * Fetches a user's verification status and hands it to an IUCheckView as one AuthenResultBean.
 * acquireAuthenResult creates the Retrofit service on first use and parses the asynchronous reply.
 * Code 1 copies the authentication object's fields into the bean, other codes show the server's
 * msg, and a non-200 status, a parse error or a network failure each show a fixed text.
 */
package com.zalnenex.phone.phonerecovery.presenter;

import com.zalnenex.phone.phonerecovery.contants.Constants;
import com.zalnenex.phone.phonerecovery.iuview.IUCheckView;
import com.zalnenex.phone.phonerecovery.model.AuthenResultBean;
import com.zalnenex.phone.phonerecovery.phoneinterface.PHServiceInterface;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CheckPresenter {
    private PHServiceInterface request;
    private IUCheckView iuCheckView;
    public CheckPresenter(IUCheckView iuCheckView){
        this.iuCheckView = iuCheckView;
    }

    private void init(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        request = retrofit.create(PHServiceInterface.class);
    }


    public void acquireAuthenResult(int uid,String token){
        if (request==null){
            init();
        }
        request.acquireAuthenResult(uid,token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Here the try also covers the status check, so an exception while reading the
                // body lands in the catch and shows the parse error text.
                try {
                    if (response.code()==200){
                        String s = response.body().string();
                        System.out.println(s);
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getInt("code")==1){
                            System.out.println(jsonObject.toString());
                            // All twelve keys must be present; a missing or non-numeric one throws
                            // before authenResult is reached. getInt truncates fractions, so 1.7
                            // becomes 1.
                            JSONObject authentication = jsonObject.getJSONObject("authentication");
                            AuthenResultBean authenResultBean = new AuthenResultBean();
                            authenResultBean.setId(authentication.getInt("id"));
                            authenResultBean.setUserId(authentication.getInt("userId"));
                            authenResultBean.setPhoneInfo(authentication.getInt("phoneInfo"));
                            authenResultBean.setFaceRecognition(authentication.getInt("faceRecognition"));
                            authenResultBean.setBackCard(authentication.getInt("backCard"));
                            authenResultBean.setAlipay(authentication.getInt("alipay"));
                            authenResultBean.setTaobao(authentication.getInt("taobao"));
                            authenResultBean.setOperator(authentication.getInt("operator"));
                            authenResultBean.setUserInfo(authentication.getInt("userInfo"));
                            authenResultBean.setState(authentication.getInt("state"));
                            // price is the only field read as a double, e.g. 99.5 keeps its
                            // fraction.
                            authenResultBean.setPrice(authentication.getDouble("price"));
                            authenResultBean.setProgressState(authentication.getInt("progressState"));
                            iuCheckView.authenResult(authenResultBean);
                        }else {
                            // If msg is missing, getString throws and the parse error text is
                            // shown instead.
                            iuCheckView.showmessage(jsonObject.getString("msg"));
                        }
                    }else {
                        iuCheckView.showmessage("响应错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    iuCheckView.showmessage("数据解析错误");
                }

            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iuCheckView.showmessage("请检查网络连接");
            }
        });

    }
}
