/*
 * Loads the overdue transaction summary for a user and forwards it to an IUOrderDueView, with the
 * proxy built on the first call and the reply parsed by hand inside an enqueued callback.
 */
package com.zalnenex.phone.phonerecovery.presenter;

import com.zalnenex.phone.phonerecovery.contants.Constants;
import com.zalnenex.phone.phonerecovery.iuview.IUOrderDueView;
import com.zalnenex.phone.phonerecovery.phoneinterface.OrderInterface;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OverDueOrderPresenter {
    private IUOrderDueView iuOrderDueView;
    private OrderInterface request ;
    public OverDueOrderPresenter(IUOrderDueView iuOrderDueView){
        this.iuOrderDueView = iuOrderDueView;
    }
    private void init(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        request = retrofit.create(OrderInterface.class);
    }
    public void getTransactionOverdue(int userId, String token ){
        if (request == null){
            init();
        }
        Call<ResponseBody> call = request.getTransactionOverdue( userId, token );
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.code()==200){
                    try {
                        String s = response.body().string();
                        JSONObject jsonObject = new JSONObject(s);
                        // Any code other than 1 shows the server's "msg" text, which must exist;
                        // otherwise the lookup throws and the no-order message appears instead.
                        if(jsonObject.getInt("code")==1){
                            JSONObject jsonObject1 = jsonObject.getJSONObject("obj");
                            // wy, zn, sj and hg are read as ints and yf as a long, in the argument
                            // order orderDueData expects; unlike the in-progress summary, this
                            // reply carries no send start or end times.
                            iuOrderDueView.orderDueData(jsonObject1.getInt("wy"), jsonObject1.getInt("zn"), jsonObject1.getInt("sj"), jsonObject1.getLong("yf"), jsonObject1.getInt("hg"));
                        }else {
                            iuOrderDueView.showMessage(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        iuOrderDueView.showMessage("无订单信息");
                    } catch (IOException e){
                        iuOrderDueView.showMessage("请检查网络连接");
                    }
                }else {
                    iuOrderDueView.showMessage("请求失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iuOrderDueView.showMessage("请检查网络连接诶");
            }
        });
    }
}
