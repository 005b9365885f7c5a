/*
 * Shows the in-progress order summary. initView inflates fragment_orderingorder, binds the counter
 * views and buttons and creates an OrderingPresenter around this fragment, but data is requested
 * only in onResume, using NetClient.ID and the application token. orderingData hides the empty
 * layout, fills the counters and date texts and saves qualifiedCode in hg. The immediate-recycle
 * button passes that hg to a PhoneRecoveryPopWindow, so the pop sees the count from the latest
 * result.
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
import com.zalnenex.phone.phonerecovery.iuview.IUOrderingorderView;
import com.zalnenex.phone.phonerecovery.popwindow.PhoneRecoveryPopWindow;
import com.zalnenex.phone.phonerecovery.presenter.OrderingPresenter;
import com.zalnenex.phone.phonerecovery.util.ValidateDataUtil;

/**
 * 进行中订单
 */
public class OrderingFragment extends BaseFragment implements View.OnClickListener ,IUOrderingorderView{


    private LayoutInflater mLayoutInflate;
    /**
     * Root view kept as a field; every binding in initView searches it.
     */
    private View mView;
    //及时回收
    private Button ordering_immidatehuishou;
    private Button ordering_adddate;
    private Button ordering_sendoutcomplete;
    private LinearLayout ordering_null;

    private TextView ordering_sj;
    private TextView ordering_yf;
    private TextView ordering_wy;
    private TextView ordering_hg;
    private TextView ordering_yq;
    private TextView ordering_datetodate;
   private TextView ordering_date;

    private OrderingPresenter orderingPresenter;
    /**
     * Qualified count from the latest orderingData call; 0 until the first result arrives.
     */
    private int hg;








    @Override
    public View initView() {
        mLayoutInflate=LayoutInflater.from(getActivity());
        mView=mLayoutInflate.inflate(R.layout.fragment_orderingorder,null);
        ordering_date=(TextView)mView.findViewById(R.id.ordering_date);
        ordering_datetodate=(TextView)mView.findViewById(R.id.ordering_datetodate);
        ordering_sj=(TextView)mView.findViewById(R.id.ordering_sj);
        ordering_yf=(TextView)mView.findViewById(R.id.ordering_yf);
        ordering_wy=(TextView)mView.findViewById(R.id.ordering_wy);
        ordering_hg=(TextView)mView.findViewById(R.id.ordering_hg);
        ordering_yq=(TextView)mView.findViewById(R.id.ordering_yq);



        ordering_immidatehuishou=(Button)mView.findViewById(R.id.ordering_immidatehuishou);//立即回收
        ordering_immidatehuishou.setOnClickListener(this);
        ordering_adddate=(Button)mView.findViewById(R.id.ordering_adddate);//延期7天
        ordering_adddate.setOnClickListener(this);
        ordering_sendoutcomplete=(Button)mView.findViewById(R.id.ordering_sendoutcomplete);//发货完成
        //空布局
        ordering_null=(LinearLayout)mView.findViewById(R.id.ordering_null);
        // onResume calls this presenter, so it must be created here before the first resume
        // request.
        orderingPresenter = new OrderingPresenter(this);


        return mView;
    }

    @Override
    public void showMessage(String msg) {

    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ordering_immidatehuishou:
                //回购订单
                //直接pop显示订单
                PhoneRecoveryPopWindow pop=new PhoneRecoveryPopWindow();
                // The pop receives the activity in both context slots, this fragment's root view,
                // and hg.
                pop.showZhifuPop(getActivity(),getActivity(),getView(),hg);

                break;
            case R.id.ordering_adddate:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume triggers a fresh request, so coming back to this tab refreshes the counters.
        orderingPresenter.getTransactionConduct(NetClient.ID,PhoneApplication.getApplication().getToken());
    }

    @Override
    public void orderingData(int inTheCode, int gotCode, long getCodeTime, long currentAmount, long preExpiryTime, int qualifiedCode) {

        //隐藏空布局
        ordering_null.setVisibility(View.GONE);

        // Appending an empty string renders each number as decimal text, e.g. inTheCode 12 shows
        // "12".
        ordering_wy.setText(inTheCode+"");
        ordering_sj.setText(gotCode+"");
        ordering_yf.setText(currentAmount+"");
        ordering_hg.setText(qualifiedCode+"");
        // Start and end come from getCodeTime and preExpiryTime, formatted and joined by a hyphen;
        // the title below reuses the start.
        ordering_datetodate.setText(ValidateDataUtil.longToDate(getCodeTime)+"-"+ValidateDataUtil.longToDate(preExpiryTime));
        ordering_date.setText(ValidateDataUtil.longToDate(getCodeTime)+"月订单");
        // Stored for the recycle button, replacing any earlier count.
        hg=qualifiedCode;



    }



}
