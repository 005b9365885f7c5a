/*
 * Asks the server to create a transaction for a user and tells the IUCreateView only when that
 * does not succeed. createTransaction creates the OrderInterface service on first use. A code
 * other than 1, a non-200 status, any exception or a network failure calls showMessage(). Success
 * makes no view call.
 */
package com.zalnenex.phone.phonerecovery.presenter;

import com.zalnenex.phone.phonerecovery.contants.Constants;
import com.zalnenex.phone.phonerecovery.commons.NetClient;
import com.zalnenex.phone.phonerecovery.iuview.IUCreateView;
import com.zalnenex.phone.phonerecovery.phoneinterface.OrderInterface;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CreatePresenter {
    private OrderInterface request;
    private IUCreateView iuCreateView;
    public CreatePresenter(IUCreateView iuCreateView){
        this.iuCreateView = iuCreateView;
    }

    private void init(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        request = retrofit.create(OrderInterface.class);
    }
    public void createTransaction(int userId,String token){
        if (request==null){
            // The token is copied into the static NetClient.TOKEN only on the first call, while
            // the service is still null; later calls with another token leave it unchanged.
            NetClient.TOKEN = token;
            init();
        }
        request.createTransaction(userId,token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is read before the status check, so an error here lands in the
                    // catch and calls showMessage().
                    String s = response.body().string();
                    System.out.println(s);
                    if (response.code()==200){
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getInt("code")!=1){
                            iuCreateView.showMessage();
                        }
                    }else {
                        iuCreateView.showMessage();
                    }
                } catch (Exception e) {
                    iuCreateView.showMessage();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iuCreateView.showMessage();
            }
        });

    }
}
