/*
 * Loads the in-progress transaction summary for a user and passes its numbers to an
 * IUOrderingorderView. The OrderInterface proxy is created on the first call and reused after
 * that. The enqueued callback parses the body by hand and either forwards the fields of "obj" or
 * shows a message.
 */
package com.zalnenex.phone.phonerecovery.presenter;

import com.zalnenex.phone.phonerecovery.contants.Constants;
import com.zalnenex.phone.phonerecovery.iuview.IUOrderingorderView;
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

public class OrderingPresenter {
    private IUOrderingorderView iuOrderingorderView;
    private OrderInterface request ;
    public OrderingPresenter (IUOrderingorderView iuOrderingorderView){
        this.iuOrderingorderView = iuOrderingorderView;
    }
    private void init(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        request = retrofit.create(OrderInterface.class);
    }
    public void getTransactionConduct(int userId, String token ){
        if (request == null){
            init();
        }
        Call<ResponseBody> call = request.getTransactionConduct( userId, token );
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.code()==200){
                    try {
                        String s = response.body().string();
                        JSONObject jsonObject = new JSONObject(s);
                        if(jsonObject.getInt("code")==1){
                            JSONObject jsonObject1 = jsonObject.getJSONObject("obj");
                            // Fields are read in the order the view method takes them: wy, sj and
                            // hg as ints, and sendStartTime, yf and sendEndTime as longs; a
                            // missing key or a non-numeric value throws JSONException.
                            iuOrderingorderView.orderingData(jsonObject1.getInt("wy"), jsonObject1.getInt("sj"), jsonObject1.getLong("sendStartTime"), jsonObject1.getLong("yf"), jsonObject1.getLong("sendEndTime"), jsonObject1.getInt("hg"));
                        }else {
                            iuOrderingorderView.showMessage(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        iuOrderingorderView.showMessage("无订单信息");
                    } catch (IOException e) {
                        iuOrderingorderView.showMessage("请检查网络连接");
                    }
                }else {
                    iuOrderingorderView.showMessage("请求失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iuOrderingorderView.showMessage("请检查网络连接");
            }
        });
    }
}
