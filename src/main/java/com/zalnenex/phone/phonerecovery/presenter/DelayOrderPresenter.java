/*
 * Fetches a user's delayed-order figures and passes them to an IUDelayOrderView.
 * getTransactionDelay creates the OrderInterface service on first use. On an HTTP 200 reply with
 * code 1, it reads seven values from the obj object and hands them over in one delayorderData
 * call; other outcomes show a text.
 */
package com.zalnenex.phone.phonerecovery.presenter;

import com.zalnenex.phone.phonerecovery.contants.Constants;
import com.zalnenex.phone.phonerecovery.iuview.IUDelayOrderView;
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

public class DelayOrderPresenter {
    private IUDelayOrderView iuDelayOrderView;
    private OrderInterface request;
    public DelayOrderPresenter(IUDelayOrderView iuDelayOrderView){
        this.iuDelayOrderView = iuDelayOrderView;
    }

    private void init(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        request = retrofit.create(OrderInterface.class);
    }
    public void getTransactionDelay(int userId,String token){
        if (request==null){
            init();
        }
        request.getTransactionDelay(userId,token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code()==200){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("code")==1){
                            // The seven values go to delayorderData in this order: wy, sj, yq,
                            // sendStartTime, yf, sendEndTime, hg; a missing key throws and shows
                            // the no-order text.
                            JSONObject delaydata = jsonObject.getJSONObject("obj");
                            int inTheCode = delaydata.getInt("wy");
                            int gotCode = delaydata.getInt("sj");
                            int delayCode = delaydata.getInt("yq");
                            long sendStartTime = delaydata.getLong("sendStartTime");
                            // Read as a long, so a fractional value is truncated, e.g. 12.5
                            // becomes 12.
                            long currentAmount = delaydata.getLong("yf");
                            long sendEndTime = delaydata.getLong("sendEndTime");
                            int qualifiedCode = delaydata.getInt("hg");
                            iuDelayOrderView.delayorderData(inTheCode,gotCode,
                                    delayCode,sendStartTime,currentAmount,sendEndTime,qualifiedCode);

                        }else {
                            iuDelayOrderView.showMessage(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        iuDelayOrderView.showMessage("无订单信息");
                    } catch (IOException e) {
                        e.printStackTrace();
                        iuDelayOrderView.showMessage("无信息");
                    }
                }else {
                    // Any status other than exactly 200 shows the request failure text.
                    iuDelayOrderView.showMessage("请求失败");
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iuDelayOrderView.showMessage("请检查网络连接诶");
            }
        });
    }
}
