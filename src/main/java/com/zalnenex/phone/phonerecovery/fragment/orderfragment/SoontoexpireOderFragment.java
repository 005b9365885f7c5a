/*
 * Shows the soon-to-expire order summary. initView inflates fragment_soonexpectorder, binds seven
 * counters and three buttons, all wired to onClick, and creates a SoonexpectPresenter; onResume
 * requests data with NetClient.ID and the application token. soonexpectorderData hides the empty
 * layout, fills the counters and dates, and keeps delayCode, numOfGet and qualifiedCode in fields
 * that onClick reads later. The add-date button swaps the delay counter to the numOfGet text, and
 * the buyback button opens a PhoneRecoveryPopWindow with hg.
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
import com.zalnenex.phone.phonerecovery.iuview.IUSoonexpectorderView;
import com.zalnenex.phone.phonerecovery.popwindow.PhoneRecoveryPopWindow;
import com.zalnenex.phone.phonerecovery.presenter.SoonexpectPresenter;
import com.zalnenex.phone.phonerecovery.util.ValidateDataUtil;

/**
 * 即将到期订单
 */
public class SoontoexpireOderFragment extends BaseFragment implements View.OnClickListener,IUSoonexpectorderView {

    private LayoutInflater mLayoutInflate;
    private TextView soonexpect_date,soonexpect_datetodate,soonexpect_sj,soonexpect_yf,soonexpect_wy,soonexpect_yq,soonexpect_all;
    private Button soonexpect_immidate_huigou,soonexpect_adddate,soonexpect_sendoutcomplete;
    private SoonexpectPresenter soonexpectPresenter;
    private LinearLayout soonexpect_null;
    /**
     * Qualified count; 0 until the first data callback.
     */
    private int hg;
    /**
     * Text of numOfGet from the last data callback, shown in the delay counter when add-date is
     * clicked; null before any data arrives.
     */
    private String yq7;

    /**
     * Text of delayCode from the last data callback.
     */
    private String yq1;

    @Override
    public View initView() {
        mLayoutInflate=LayoutInflater.from(getActivity());
        View view=mLayoutInflate.inflate(R.layout.fragment_soonexpectorder,null);

        soonexpect_date=(TextView)view.findViewById(R.id.soonexpect_date);//日期
        soonexpect_datetodate=(TextView)view.findViewById(R.id.soonexpect_datetodate);//按日期
        soonexpect_sj=(TextView)view.findViewById(R.id.soonexpect_sj);//实机
        soonexpect_yf=(TextView)view.findViewById(R.id.soonexpect_yf);//预付  赔偿
        soonexpect_wy=(TextView)view.findViewById(R.id.soonexpect_wy);
        soonexpect_all=(TextView)view.findViewById(R.id.soonexpect_all);//合格
        soonexpect_yq=(TextView)view.findViewById(R.id.soonexpect_yq);//延期


        soonexpect_immidate_huigou=(Button)view.findViewById(R.id.soonexpect_immidate_huigou);
        soonexpect_immidate_huigou.setOnClickListener(this);
        soonexpect_adddate=(Button)view.findViewById(R.id.soonexpect_adddate);
        soonexpect_adddate.setOnClickListener(this);
        soonexpect_sendoutcomplete=(Button)view.findViewById(R.id.soonexpect_sendoutcomplete);
        soonexpect_sendoutcomplete.setOnClickListener(this);
        //空数据
        soonexpect_null=(LinearLayout)view.findViewById(R.id.soonexpectorder_null);


        // onResume relies on this presenter, so it is created together with the view.
        soonexpectPresenter=new SoonexpectPresenter(this);
        return view;
    }

    @Override
    public void showMessage(String msg) {

    }

    //逻辑业务
    @Override
    public void onResume() {
        super.onResume();
        // Requests fresh data on each resume; once it arrives, delayCode is written back into the
        // delay counter, undoing an earlier add-date swap.
        soonexpectPresenter.getTransactionFastExpiry(NetClient.ID,PhoneApplication.getApplication().getToken());
    }


    @Override
    public void soonexpectorderData(int inTheCode, int gotCode, int delayCode, long preexpiryTime, int exceptPay, int numOfGet, long yctExpiryTime, int qualifiedCode) {
        //隐藏空布局
        soonexpect_null.setVisibility(View.GONE);
        yq1=delayCode+"";
        // E.g. numOfGet 7 gives "7", which add-date later shows in place of delayCode.
        yq7 =numOfGet+"";
        soonexpect_wy.setText(""+inTheCode);
        soonexpect_sj.setText(""+gotCode);
        soonexpect_yq.setText(""+delayCode);
        // Here the range runs from preexpiryTime to yctExpiryTime, and the title below also uses
        // preexpiryTime.
        soonexpect_datetodate.setText(ValidateDataUtil.longToDate(preexpiryTime)+"-"+ValidateDataUtil.longToDate(yctExpiryTime));
        // The compensation text comes from exceptPay, an int, rather than a long amount.
        soonexpect_yf.setText(""+exceptPay);
        soonexpect_date.setText(ValidateDataUtil.longToDate(preexpiryTime)+"月订单");
        soonexpect_all.setText(""+qualifiedCode);
        hg=qualifiedCode;
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.soonexpect_adddate:
                // Shows the stored numOfGet text only; nothing goes to the presenter, so it lasts
                // until the next data callback.
                soonexpect_yq.setText(yq7);
                break;
            case R.id.soonexpect_immidate_huigou:
                PhoneRecoveryPopWindow pop=new PhoneRecoveryPopWindow();
                // The pop receives the activity in both context slots, the fragment's root view,
                // and hg.
                pop.showZhifuPop(getActivity(),getActivity(),getView(),hg);
                break;
            case R.id.soonexpect_sendoutcomplete:
                break;
        }
    }
}
