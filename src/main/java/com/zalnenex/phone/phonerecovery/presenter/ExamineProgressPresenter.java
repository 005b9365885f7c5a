/*
 * Fetches shipment-progress entries from the backend through Retrofit and hands them to an
 * IUExamineProgressView as a list of ExamineBean objects. Both public methods build the
 * PHServiceInterface client lazily on first use and enqueue an asynchronous call. Each callback
 * reads the raw body as a JSON string, maps every element of its "dataList" array to a bean and
 * passes the list to searchResult. searchExamine also branches on the body's "code" field, while
 * uploadKuaidisearchExamine treats any HTTP 200 body as data. Every path of each callback ends in
 * a call on the view, either searchResult or showMessage.
 */
package com.zalnenex.phone.phonerecovery.presenter;

import android.util.Log;

import com.zalnenex.phone.phonerecovery.contants.Constants;
import com.zalnenex.phone.phonerecovery.iuview.IUExamineProgressView;
import com.zalnenex.phone.phonerecovery.model.ExamineBean;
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

public class ExamineProgressPresenter {
    /**
     * View that receives results and messages; it is set once in the constructor and called from
     * the Retrofit callbacks.
     */
    private IUExamineProgressView iuExamineProgressView;
    /**
     * Service proxy, null until the first public call runs init; both methods share it after that.
     */
    private PHServiceInterface request ;
    /**
     * Last parsed list, replaced by a fresh ArrayList on each successful parse rather than
     * appended to across calls.
     */
    private List<ExamineBean> datas ;
    public ExamineProgressPresenter(IUExamineProgressView iuExamineProgressView){
        this.iuExamineProgressView = iuExamineProgressView;
    }
    /**
     * Creates the Retrofit client for Constants.BASE_URl and the PHServiceInterface proxy from it;
     * it is called lazily, so a presenter that never makes a request builds nothing.
     */
    private void init(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        request = retrofit.create(PHServiceInterface.class);
    }
    /**
     * Sends userId, company, number and token, then parses the reply without checking any "code"
     * field: an HTTP 200 body lacking "dataList" throws a JSONException and shows the parse-error
     * message instead of the query-failed one.
     */
    public void uploadKuaidisearchExamine(int userId , String company ,  String number ,String token){
        if (request == null){
            init();
        }
        Call<ResponseBody> call =
                request.uploadsearchExpress( userId ,  company , number ,token);
        Log.i("TAG,",company +"  "+ number+"  "+token);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200){
                        String str = response.body().string();
                        System.out.println(str);
                        JSONObject jsonObject = new JSONObject(str);
                        JSONArray jsonArray = jsonObject.getJSONArray("dataList");
                        datas = new ArrayList<>();
                        // Each array element must have id, hundredId, content, time and status;
                        // one missing key aborts the whole list, so no partial result reaches the
                        // view. An empty array yields an empty list passed to searchResult.
                        for (int i = 0; i < jsonArray.length();i++){
                            JSONObject jsonObjectResult = jsonArray.getJSONObject(i);
                            ExamineBean eb = new ExamineBean();
                            eb.setId(jsonObjectResult.getInt("id"));
                            eb.setHunderdID(jsonObjectResult.getInt("hundredId"));
                            eb.setContent(jsonObjectResult.getString("content"));
                            eb.setTime(jsonObjectResult.getString("time"));
                            eb.setStatus(jsonObjectResult.getString("status"));
                            datas.add(eb);
                        }
                        iuExamineProgressView.searchResult(datas);
                    }else {
                        iuExamineProgressView.showMessage("物流查询失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    iuExamineProgressView.showMessage("数据解析错误");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iuExamineProgressView.showMessage("请检查网络");
            }
        });
    }

    public void searchExamine( int userId , String token){
        if (request == null){
            init();
        }
        Call<ResponseBody> call = request.searchExpress(userId , token);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200){
                        String str = response.body().string();
                        JSONObject jsonObject = new JSONObject(str);
                        System.out.println(jsonObject);
                        // Code 1 carries the list; code 4 opens the view's popup window before
                        // showing the server's "msg"; any other code shows "msg" alone. A body
                        // with no "code" key fails on this first read and goes to the catch.
                        if (jsonObject.getInt("code") == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("dataList");
                            datas = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectResult = jsonArray.getJSONObject(i);
                                ExamineBean eb = new ExamineBean();
                                eb.setId(jsonObjectResult.getInt("id"));
                                eb.setHunderdID(jsonObjectResult.getInt("hundredId"));
                                eb.setContent(jsonObjectResult.getString("content"));
                                eb.setTime(jsonObjectResult.getString("time"));
                                eb.setStatus(jsonObjectResult.getString("status"));
                                datas.add(eb);
                            }
                            iuExamineProgressView.searchResult(datas);
                        }else if (jsonObject.getInt("code") ==4){
                            iuExamineProgressView.showpopwindow();
                            iuExamineProgressView.showMessage(jsonObject.getString("msg"));
                        }else {
                            iuExamineProgressView.showMessage(jsonObject.getString("msg"));
                        }
                    }else {
                        iuExamineProgressView.showMessage("物流查询失败");
                    }
                } catch (Exception e) {
                    iuExamineProgressView.showMessage("数据解析错误");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iuExamineProgressView.showMessage("请检查网络");
            }
        });
    }
}
