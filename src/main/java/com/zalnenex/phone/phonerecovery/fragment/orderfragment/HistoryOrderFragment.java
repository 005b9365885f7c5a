/*
 * Shows the history-order page by inflating fragment_historyorder without a parent and returning
 * it; no presenter is created and no data is loaded or bound.
 */
package com.zalnenex.phone.phonerecovery.fragment.orderfragment;

import android.view.LayoutInflater;
import android.view.View;

import com.zalnenex.phone.phonerecovery.R;
import com.zalnenex.phone.phonerecovery.factory.BaseFragment;

/**
 * 历史订单
 */
public class HistoryOrderFragment extends BaseFragment{

    private LayoutInflater mLayoutInflate;



    @Override
    public View initView() {
        mLayoutInflate=LayoutInflater.from(getActivity());
        View view=mLayoutInflate.inflate(R.layout.fragment_historyorder,null);
        return view;
    }


}
