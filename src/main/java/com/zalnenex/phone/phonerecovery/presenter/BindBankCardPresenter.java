/*
 * Runs the bank-card binding steps as three asynchronous server calls, reporting to an
 * IUAddBankCardView. acquiredAuthenSms submits the card number and mobile and, on code 1, hands
 * the view cardInfoId, requestno and status. resetbindSms asks for the SMS again and hands over a
 * new requestno and status. confirmBindcard sends a bind id, the SMS code and a requestno to
 * finish. One Retrofit service, created on the first call to any of the three, serves them all.
 */
package com.zalnenex.phone.phonerecovery.presenter;

import com.zalnenex.phone.phonerecovery.contants.Constants;
import com.zalnenex.phone.phonerecovery.iuview.IUAddBankCardView;
import com.zalnenex.phone.phonerecovery.phoneinterface.PHServiceInterface;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BindBankCardPresenter {
    private IUAddBankCardView iuAddBankCardView;
    /**
     * Null until any of the three calls first runs init; shared afterwards.
     */
    private PHServiceInterface request;
    public BindBankCardPresenter(IUAddBankCardView iuAddBankCardView){
        this.iuAddBankCardView = iuAddBankCardView;
    }
    private void init(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        request = retrofit.create(PHServiceInterface.class);
    }
    public void acquiredAuthenSms(int userId, String cardno, String mobile){
        if (request==null){
            init();
        }
        // This call sends no token, unlike the other two.
        request.commitbankNumber(userId,cardno,mobile).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code()==200){
                    try {
                        String result = response.body().string();
                        System.out.println(result);
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getInt("code")==1){
                            // The confirmation text is shown before the reply is read further; if
                            // a key below is missing, the exception comes after that text and the
                            // parse error text follows.
                            iuAddBankCardView.showMessage("短信已发送");
                            // cardInfoId must be an int (or a numeric string), while requestno and
                            // status are read as strings.
                            iuAddBankCardView.verificationSMS(jsonObject.getInt("cardInfoId"),
                                    jsonObject.getString("requestno"),
                                    jsonObject.getString("status"));

                        }else {
                            iuAddBankCardView.showMessage(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        iuAddBankCardView.showMessage("数据解析错误");
                    }
                }else {
                    iuAddBankCardView.showMessage("响应错误");
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iuAddBankCardView.showMessage("请检查网络连接");
            }
        });
    }
    public void confirmBindcard(int bindId,String code,String requestno,String token){
        if (request==null){
            init();
        }
        request.confirmBindCard(bindId,code,requestno,token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code()==200){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // Success calls two view methods in order, bindbankSuccess and then
                        // bindbankResult; any other code only shows the failure text, not the
                        // server's msg.
                        if (jsonObject.getInt("code")==1){
                            iuAddBankCardView.bindbankSuccess();
                            iuAddBankCardView.bindbankResult("银行卡绑定成功");
                        }else {
                            iuAddBankCardView.bindbankResult("银行卡绑定失败");
                        }

                    } catch (Exception e) {
                        iuAddBankCardView.showMessage("数据解析错误");
                    }
                }else {
                    iuAddBankCardView.showMessage("响应错误");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iuAddBankCardView.showMessage("请检查网络连接");
            }
        });
    }

    public void resetbindSms(String mobile,String token){
        if (request==null){
            init();
        }
        request.resetBindCardSms(mobile,token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code()==200){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("code")==1){
                            iuAddBankCardView.showMessage("短信已重送");
                            // Passes the new requestno and status from the resend reply to the
                            // view.
                            iuAddBankCardView.verificationResetSMS(jsonObject.getString("requestno"),
                                    jsonObject.getString("status"));
                        }
                    } catch (Exception e) {
                        iuAddBankCardView.showMessage("数据解析错误");
                    }
                }else {
                    iuAddBankCardView.showMessage("响应错误");
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iuAddBankCardView.showMessage("请检查网络连接");
            }
        });

    }
}
