/*
 * Fetches the home screen's notice lines for a token and gives them to the view as a list of
 * strings, or signals failure. The Retrofit service is built lazily on the first call and kept in
 * a field, so later calls reuse it. On Android, Retrofit delivers callbacks on the main thread, so
 * the view is called from there directly.
 */
package com.zalnenex.phone.phonerecovery.presenter;

import com.zalnenex.phone.phonerecovery.contants.Constants;
import com.zalnenex.phone.phonerecovery.iuview.IUHomeFragmentView;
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

/**
 * 首页滚动公告
 */
public class HomeFragmentPresenter {
    private IUHomeFragmentView iuHomeFragmentView;
    /**
     * Null until the first loadListTxt call runs init.
     */
    private PHServiceInterface request;
    public HomeFragmentPresenter(IUHomeFragmentView iuHomeFragmentView){
        this.iuHomeFragmentView = iuHomeFragmentView;
    }
    private void init(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        request = retrofit.create(PHServiceInterface.class);
    }

    public void loadListTxt(String token){
        if (request == null){
            init();
        }
        // Runs asynchronously, so the method returns before any view callback happens.
        request.loadListTxt(token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-2xx reply has a null body, so this line throws and the catch reports
                    // failure.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.getInt("code") == 1){
                        // The array is copied element by element in order; for example, three
                        // notices become a three-item List<String>. An empty array gives an empty
                        // list, which is still reported as success.
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        List<String> strings = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++){
                            strings.add(jsonArray.getString(i));
                        }
                        iuHomeFragmentView.textflipperSuccess(strings);
                    }else {
                        iuHomeFragmentView.textflipperFail();
                    }
                } catch (Exception e) {
                    iuHomeFragmentView.textflipperFail();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iuHomeFragmentView.textflipperFail();
            }
        });
    }
}
