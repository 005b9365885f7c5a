/*
 * Lists and unbinds a user's bank cards over Retrofit and reports each outcome to the
 * IUAllBankCardView it was built with. Both public calls create the service on first use and run
 * asynchronously. Their callbacks read the raw body as JSON, treat code 1 as success, and show a
 * text for other codes, non-200 statuses, parse errors or network failures. A successful list
 * reply is turned into BankCardBean objects and passed to the view in one call.
 */
package com.zalnenex.phone.phonerecovery.presenter;

import com.zalnenex.phone.phonerecovery.contants.Constants;
import com.zalnenex.phone.phonerecovery.iuview.IUAllBankCardView;
import com.zalnenex.phone.phonerecovery.model.BankCardBean;
import com.zalnenex.phone.phonerecovery.phoneinterface.PHServiceInterface;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AllBankCardPresenter {
    /**
     * Stays null until the first public call runs init; after that it is reused.
     */
    private PHServiceInterface request;
    private IUAllBankCardView iuAllBankCardView;
    /**
     * Replaced by a new list on each successful reply; the view receives this same list instance.
     */
    private List<BankCardBean> list;
    public AllBankCardPresenter(IUAllBankCardView iuAllBankCardView)  {
        this.iuAllBankCardView = iuAllBankCardView;
    }

    private void init(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        request = retrofit.create(PHServiceInterface.class);
    }
    public void unBindCard(int uid ,int cardInfoId,String token){
        // The service is built only on the first call and kept for later ones.
        if (request==null){
            init();
        }
        request.unBindCard(uid,cardInfoId,token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only exactly 200 counts; any other status, even another 2xx, shows the response
                // error text.
                if (response.code()==200){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // A code other than 1 shows the server's msg; if msg is missing, getString
                        // throws and the parse error text is shown instead.
                        if (jsonObject.getInt("code")==1){
                            iuAllBankCardView.unbindSuccess();
                        }else {
                            iuAllBankCardView.showMessage(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        iuAllBankCardView.showMessage("数据解析错误");
                    }
                }else {
                    iuAllBankCardView.showMessage("响应错误");
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iuAllBankCardView.showMessage("请检查网络连接");
            }
        });

    }

    public void getUserBankCardBindList(int uid,String token){
        if (request==null){
            init();
        }
        request.getUserBankCardBindList(uid,token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code()==200){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("code")==1){
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            // A fresh list for each reply keeps results from piling up across
                            // calls; an empty "list" array still reaches bankcardList as an empty list.
                            list = new ArrayList<>();
                            // Each entry must carry all seven keys with matching types; one
                            // missing or badly typed value throws, drops the whole list and shows
                            // the load failure text.
                            for (int i = 0;i<jsonArray.length();i++){
                                JSONObject bankinfo = jsonArray.getJSONObject(i);
                                BankCardBean bankCardBean = new BankCardBean();
                                bankCardBean.setBanklogo(bankinfo.getString("bankLogo"));
                                bankCardBean.setBankname(bankinfo.getString("bankName"));
                                // org.json getBoolean accepts true or false, and also the strings
                                // "true" and "false" in any letter case.
                                bankCardBean.setBind(bankinfo.getBoolean("isBind"));
                                bankCardBean.setDefault(bankinfo.getBoolean("isDefault"));
                                bankCardBean.setCardtop(bankinfo.getString("cardtop"));
                                bankCardBean.setCardLast(bankinfo.getString("cardlast"));
                                bankCardBean.setId(bankinfo.getInt("id"));
                                list.add(bankCardBean);
                            }
                            // Called once, after the whole array has been parsed.
                            iuAllBankCardView.bankcardList(list);
                        }
                    } catch (Exception e) {
                        iuAllBankCardView.showMessage("数据加载失败");
                    }
                }else {
                    iuAllBankCardView.showMessage("请求出错");
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iuAllBankCardView.showMessage("请检查网络连接");

            }
        });
    }
}
