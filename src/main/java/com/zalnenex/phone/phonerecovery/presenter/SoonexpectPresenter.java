/*
 * Loads a set of order figures and a send time window for a user and passes them to the view in
 * one call with eight values. The HTTP status is checked before the body is read, so a non-200
 * reply gets its own message. The OrderInterface service is built lazily on first use.
 */
package com.zalnenex.phone.phonerecovery.presenter;

import com.zalnenex.phone.phonerecovery.contants.Constants;
import com.zalnenex.phone.phonerecovery.iuview.IUSoonexpectorderView;
import com.zalnenex.phone.phonerecovery.phoneinterface.OrderInterface;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 即将逾期订单
 */
public class SoonexpectPresenter {
    private IUSoonexpectorderView iuSoonexpectorderView;
    private OrderInterface request;
    public SoonexpectPresenter(IUSoonexpectorderView iuSoonexpectorderView){
        this.iuSoonexpectorderView = iuSoonexpectorderView;
    }
    private void init(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        request = retrofit.create(OrderInterface.class);
    }

    public void getTransactionFastExpiry(int userId, String token){
        if (request == null){
            init();
        }
        request.getTransactionFastExpiry(userId, token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only exactly 200 passes, so other 2xx codes such as 201 also get the
                // request-failed message.
                if (response.code() == 200){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("code") == 1){
                            // The arguments are positional: wy, sj, yq, sendStartTime, yf,
                            // numOfGet, sendEndTime, hg. Reordering them here would swap values of
                            // the same type without any error.
                            JSONObject obj = jsonObject.getJSONObject("obj");
                            // The two times are read with getLong so values past the int range
                            // stay whole. A missing or non-numeric field throws and shows the
                            // no-order-information text.
                            iuSoonexpectorderView.soonexpectorderData(obj.getInt("wy"), obj.getInt("sj"), obj.getInt("yq"),
                                    obj.getLong("sendStartTime"), obj.getInt("yf"), obj.getInt("numOfGet"),
                                    obj.getLong("sendEndTime"), obj.getInt("hg"));
                        }else {
                            iuSoonexpectorderView.showMessage(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        iuSoonexpectorderView.showMessage("无订单信息");
                    }
                }else {
                    iuSoonexpectorderView.showMessage("请求失败");
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iuSoonexpectorderView.showMessage("请检查网络连接");
            }
        });
    }
}
