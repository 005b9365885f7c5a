/*
 * Holds an IUHistoryOrderView and can build an OrderInterface proxy against Constants.BASE_URl
 * with the Gson converter; the proxy stays null until the private init runs.
 */
package com.zalnenex.phone.phonerecovery.presenter;

import com.zalnenex.phone.phonerecovery.contants.Constants;
import com.zalnenex.phone.phonerecovery.iuview.IUHistoryOrderView;
import com.zalnenex.phone.phonerecovery.phoneinterface.OrderInterface;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HistoryOrderPresenter {
    private IUHistoryOrderView iuHistoryOrderView;
    /**
     * Null until init is called.
     */
    private OrderInterface request ;
    public HistoryOrderPresenter(IUHistoryOrderView iuHistoryOrderView){
        this.iuHistoryOrderView = iuHistoryOrderView;
    }
    private void init(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        request = retrofit.create(OrderInterface.class);
    }

    public void ini(){

    }
}
