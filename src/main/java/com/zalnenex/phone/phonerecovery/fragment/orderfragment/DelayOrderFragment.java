/*
 * Shows the delayed-order summary: initView inflates fragment_delayorder, binds the counters and
 * buttons, builds a DelayOrderPresenter around this fragment and asks it for data, and onResume
 * asks again with NetClient.ID and the application token. The figures arrive through
 * delayorderData, which hides the empty-data layout, writes each number as text and keeps
 * qualifiedCode in hg. The immediate-buyback button opens a PhoneRecoveryPopWindow with that
 * stored hg value, so what the pop gets depends on which data result came in last.
 */
package com.zalnenex.phone.phonerecovery.fragment.orderfragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenex.phone.phonerecovery.R;
import com.zalnenex.phone.phonerecovery.application.PhoneApplication;
import com.zalnenex.phone.phonerecovery.commons.NetClient;
import com.zalnenex.phone.phonerecovery.factory.BaseFragment;
import com.zalnenex.phone.phonerecovery.iuview.IUDelayOrderView;
import com.zalnenex.phone.phonerecovery.popwindow.PhoneRecoveryPopWindow;
import com.zalnenex.phone.phonerecovery.presenter.DelayOrderPresenter;
import com.zalnenex.phone.phonerecovery.util.ValidateDataUtil;

/**
 * 延期订单
 */
public class DelayOrderFragment extends BaseFragment implements View.OnClickListener, IUDelayOrderView {

    private LayoutInflater mLayoutInflate;
    public TextView delayorder_sj,delayorder_yf,delayorder_wy;
    private TextView delayorder_date,delayorder_datetodate;
    public TextView delayorder_all,delayorder_yq;
    public Button delayorder_immidatehuigou,delayorder_adddate,delayorder_sendoutcomplete;
    private DelayOrderPresenter delayOrderPresenter;
    private LinearLayout delayorder_null;
    /**
     * Last qualifiedCode received; it stays 0 until delayorderData has run, so a buyback click
     * before any data passes 0 to the pop.
     */
    private int hg;

    @Override
    public View initView() {
        mLayoutInflate=LayoutInflater.from(getActivity());
        View view=mLayoutInflate.inflate(R.layout.fragment_delayorder,null);
        delayorder_sj=(TextView)view.findViewById(R.id.delayorder_sj);//实机
        delayorder_yf=(TextView)view.findViewById(R.id.delayorder_yf);//预付  赔偿
        delayorder_datetodate=(TextView)view.findViewById(R.id.delayorder_datetodate);//日期
        delayorder_wy=(TextView)view.findViewById(R.id.delayorder_wy);//物翼
        delayorder_date=(TextView)view.findViewById(R.id.delayorder_date);//日期
        delayorder_all=(TextView)view.findViewById(R.id.delayorder_all);//合格
        delayorder_yq=(TextView)view.findViewById(R.id.delayorder_yq);//延期

        delayorder_immidatehuigou=(Button)view.findViewById(R.id.delayorder_immidatehuigou);//立即回购
        delayorder_immidatehuigou.setOnClickListener(this);
        delayorder_adddate=(Button)view.findViewById(R.id.delayorder_adddate);//延期七天
        delayorder_sendoutcomplete=(Button)view.findViewById(R.id.delayorder_sendoutcomplete);

        //空数据布局
        delayorder_null=(LinearLayout)view.findViewById(R.id.delayorer_null);
        // onResume reuses this same presenter, so it has to be built here before the first request
        // below.
        delayOrderPresenter=new DelayOrderPresenter(this);
        //逻辑
        delayOrderPresenter.getTransactionDelay(NetClient.ID,PhoneApplication.getApplication().getToken());


        return view;
    }

    @Override
    public void onResume() {
        // Requests again on every resume, so the counters refresh after returning to this screen;
        // on first display this comes on top of the request already made in initView.
        super.onResume();
        //逻辑
        delayOrderPresenter.getTransactionDelay(NetClient.ID,PhoneApplication.getApplication().getToken());
    }

    @Override
    public void showMessage(String msg) {

    }
    @Override
    public void delayorderData(int inTheCode, int gotCode, int delayCode, long getCodeTime, long currentAmount, long preexpiryTime, int qualifiedCode) {
        //隐藏空布局
        delayorder_null.setVisibility(View.GONE);
        // Prefixing an empty string turns each int or long into its decimal text, e.g. inTheCode 3
        // shows "3".
        delayorder_wy.setText(""+inTheCode);
        delayorder_sj.setText(""+gotCode);
        delayorder_yq.setText(""+delayCode);
        delayorder_yf.setText(""+currentAmount);
        // Range text is the two formatted times joined by a hyphen, with getCodeTime as the start
        // and preexpiryTime as the end.
        delayorder_datetodate.setText(ValidateDataUtil.longToDate(getCodeTime)+"-"+ValidateDataUtil.longToDate(preexpiryTime));
        // Title reuses the formatted start time followed by the month-order suffix.
        delayorder_date.setText(ValidateDataUtil.longToDate(getCodeTime)+"月订单");
        delayorder_all.setText(""+qualifiedCode);
        // Kept so onClick can hand the qualified count to the pop.
        hg=qualifiedCode;
    }



    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.delayorder_adddate:
                break;
            case R.id.delayorder_immidatehuigou:
                //弹出pop
                PhoneRecoveryPopWindow phoneRecoveryPopWindow = new PhoneRecoveryPopWindow();
                // The activity fills both leading arguments, this fragment's root view is passed
                // as the anchor, and hg carries the qualified count.
                phoneRecoveryPopWindow.showZhifuPop(getActivity(),getActivity(),getView(),hg);

                break;
        }
    }


}
