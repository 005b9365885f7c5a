/*
 * Creates payment orders on the backend and launches WeChat or Alipay payment for an IUPayView.
 * createOrder returns an order's id, code and amount through acquireOrderData. weixincreateOrder
 * and alipaycreateOrder take an orderId and code and return the provider's signed parameters
 * through weixinacquireData or alipayacquireData. toWXPay and toALiPay hand such parameters to the
 * provider SDKs on new threads. The PayInterface proxy is built lazily and shared by the three
 * network calls, and showMessage takes no text, so every network or parse failure looks the same
 * to the view.
 */
package com.zalnenex.phone.phonerecovery.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.zalnenex.phone.phonerecovery.contants.Constants;
import com.zalnenex.phone.phonerecovery.iuview.IUPayView;
import com.zalnenex.phone.phonerecovery.phoneinterface.PayInterface;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PayPresenter {
    private IUPayView iuPayView;
    private PayInterface request;
    /**
     * WeChat API handle, created and registered anew on every toWXPay call.
     */
    private IWXAPI iwxapi;
    public PayPresenter(IUPayView iuPayView){
        this.iuPayView = iuPayView;
    }
    private void init(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        request = retrofit.create(PayInterface.class);
    }
    public void weixincreateOrder(int orderId, String code ,String amount){
        if (request == null){
            init();
        }
        Call<ResponseBody> call = request.weixincreateOrder(orderId,code,amount);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200){
                        String string = response.body().string();
                        System.out.println(string);
                        JSONObject jsonObject = new JSONObject(string);
                        // getString turns a numeric code into text, so both 1 and "1" pass; any
                        // other code leaves the view without a callback, since only the non-200
                        // and exception paths call showMessage.
                        if (jsonObject.getString("code").equals("1")){
                            JSONObject jsonObjectChild = jsonObject.getJSONObject("map");
                            // The "timestamp" is read as a long here, while toWXPay takes it as a
                            // String, so it has to be turned into text before being passed on.
                            iuPayView.weixinacquireData(jsonObjectChild.getString("appid"), jsonObjectChild.getString("noncestr"), jsonObjectChild.getString("package"), jsonObjectChild.getString("partnerid"),  jsonObjectChild.getString("prepayid"),  jsonObjectChild.getString("sign"),   jsonObjectChild.getLong("timestamp"));
                        }
                    }else {
                        iuPayView.showMessage();
                    }
                }catch (Exception e){
                    iuPayView.showMessage();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iuPayView.showMessage();
            }
        });
    }
    public void alipaycreateOrder(int orderId, String code, String amount){
        if(request ==null){
            init();
        }
        Call<ResponseBody> call = request.alipaycreateOrder(orderId,code,amount);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200){
                        String string = response.body().string();
                        System.out.println(string);
                        JSONObject jsonObject = new JSONObject(string);
                        // As in the WeChat call, a code other than "1" produces no view callback;
                        // otherwise the whole signed "orderStr" is handed over for toALiPay.
                        if (jsonObject.getString("code").equals("1")){
                            iuPayView.alipayacquireData(jsonObject.getString("orderStr"));
                        }
                    }else {
                        iuPayView.showMessage();
                    }
                }catch (Exception e){
                    iuPayView.showMessage();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iuPayView.showMessage();
            }
        });
    }
    public void createOrder(int userId, float releasePrice, String token, String remark) {
        if (request == null){
            init();
        }

        Call<ResponseBody> call = request.createOrder(userId, releasePrice , token, remark);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200){
                        String string = response.body().string();
                        System.out.println(string);
                        JSONObject jsonObject = new JSONObject(string);
                        if (jsonObject.getString("code").equals("1")){
                            JSONObject jsonObjectChild = jsonObject.getJSONObject("obj");
                            // amount is read as a double even though createOrder sends
                            // releasePrice as a float; createTime is read as a long.
                            iuPayView.acquireOrderData(jsonObjectChild.getInt("id") , jsonObjectChild.getString("code") , jsonObjectChild.getDouble("amount") , jsonObjectChild.getInt("payState"),  jsonObjectChild.getLong("createTime"),  jsonObjectChild.getInt("createUser"));
                        }
                    }else {
                        iuPayView.showMessage();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    iuPayView.showMessage();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iuPayView.showMessage();
            }
        });
    }
        /**
         * Sends a PayReq with the given parameters to the WeChat app; packageValue is the fixed
         * string Sign=WXPay, and the "package" value returned by weixincreateOrder is not used
         * here.
         */
        public void toWXPay(Context context, String appid , String partnerId, String prepayId, String nonceStr, String timeStamp, String sign){
        iwxapi = WXAPIFactory.createWXAPI(context,null);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = appid;
                request.partnerId = partnerId;
                request.prepayId = prepayId;
                request.packageValue = "Sign=WXPay";
                request.nonceStr= nonceStr;
                request.timeStamp= timeStamp;
                request.sign= sign;
                iwxapi.sendReq(request);
            }
        };
        // sendReq runs on a new thread, so this method returns before WeChat opens, and no payment
        // result comes back through this presenter.
        Thread thread = new Thread(runnable);
        thread.start();
    }
    /**
     * payV2 blocks until the user finishes or leaves the Alipay flow, so it runs on a new thread.
     * Its result map is posted to mHandler as a Message whose what is Constants.SDK_PAY_FLAG, and
     * the handler's looper decides which thread then reads the result.
     */
    public void toALiPay(final Activity context , final String orderinfo,final Handler mHandler){
        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                PayTask task = new PayTask(context);
                Map<String, String> result = task.payV2(orderinfo, true);
                Message msg = new Message();
                msg.what = Constants.SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

}
