/*
 * Shows the overdue order summary. initView inflates fragment_overdueorder, binds the counters and
 * two clickable TextViews, and creates an OverDueOrderPresenter around this fragment. onResume
 * then requests the overdue data with NetClient.ID and the application token. orderDueData hides
 * the empty layout, writes five numbers as text and keeps qualifiedCode in hg, which the buyback
 * control hands to a PhoneRecoveryPopWindow.
 */
package com.zalnenex.phone.phonerecovery.fragment.orderfragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenex.phone.phonerecovery.R;
import com.zalnenex.phone.phonerecovery.application.PhoneApplication;
import com.zalnenex.phone.phonerecovery.commons.NetClient;
import com.zalnenex.phone.phonerecovery.factory.BaseFragment;
import com.zalnenex.phone.phonerecovery.iuview.IUOrderDueView;
import com.zalnenex.phone.phonerecovery.popwindow.PhoneRecoveryPopWindow;
import com.zalnenex.phone.phonerecovery.presenter.OverDueOrderPresenter;

/**
 * 逾期订单
 */
public class OverdueOrderFragment extends BaseFragment implements IUOrderDueView,View.OnClickListener {

    private LayoutInflater mLayoutInflate;
    //逾期  实机 物翼  延期
    public TextView overdue_sj,overdue_yf,overdue_wy,overdue_date,overdue_datetodate;
    public TextView overdue_all,overdue_zn;
    /**
     * The buyback and delay controls are TextViews, not Buttons, yet they still take clicks
     * through this fragment's onClick.
     */
    public TextView overdue_immidatehuigou,overdue_adddate;
    private OverDueOrderPresenter overDueOrderPresenter;
    private LinearLayout overdueorder_null;

    /**
     * Qualified count from the last orderDueData call; 0 until data arrives.
     */
    private int hg;




    @Override
    public View initView() {
        mLayoutInflate=LayoutInflater.from(getActivity());
        View view=mLayoutInflate.inflate(R.layout.fragment_overdueorder,null);
        overdue_date=(TextView)view.findViewById(R.id.overdue_date);//日期
        overdue_datetodate=(TextView)view.findViewById(R.id.overdue_datetodate);//按日期
        overdue_sj=(TextView)view.findViewById(R.id.overdue_sj);//逾期实机数量
        overdue_yf=(TextView)view.findViewById(R.id.overdue_yf);//赔偿额（预付）
        overdue_wy=(TextView)view.findViewById(R.id.overdue_wy);
        overdue_all=(TextView)view.findViewById(R.id.overdue_all);//合格
        overdue_zn=(TextView)view.findViewById(R.id.overdue_zn);//逾期证件
        overdue_immidatehuigou=(TextView)view.findViewById(R.id.overdue_immidatehuigou);//立即回购
        overdue_immidatehuigou.setOnClickListener(this);
        overdue_adddate=(TextView)view.findViewById(R.id.overdue_adddate);//延期
        overdue_adddate.setOnClickListener(this);



        //空数据布局
        overdueorder_null=(LinearLayout)view.findViewById(R.id.overdue_null);



        // Created here because onResume calls this presenter on every resume.
        overDueOrderPresenter=new OverDueOrderPresenter(this);


        return view;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void orderDueData(int onlyCode, int disCode, int gotCode, long currentAmount, int qualifiedCode) {
        //隐藏空布局
        overdueorder_null.setVisibility(View.GONE);

        // onlyCode goes to the wy counter and disCode to the zn counter; each number becomes text
        // by joining it to an empty string, e.g. 5 becomes "5".
        overdue_wy.setText(""+onlyCode);
        overdue_zn.setText(""+disCode);
        overdue_sj.setText(""+gotCode);
        overdue_yf.setText(""+currentAmount);
        overdue_all.setText(""+qualifiedCode);
        // Kept so a later buyback click can pass the qualified count to the pop.
        hg=qualifiedCode;



    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the counters refresh whenever the fragment comes back into
        // view.
        overDueOrderPresenter.getTransactionOverdue(NetClient.ID,PhoneApplication.getApplication().getToken());

    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.overdue_adddate:
                break;
            case R.id.overdue_immidatehuigou:
                //直接回购,pop显示
                PhoneRecoveryPopWindow pop=new PhoneRecoveryPopWindow();
                // Opens the pop with the activity in both context slots, the fragment's root view,
                // and hg.
                pop.showZhifuPop(getActivity(),getActivity(),getView(),hg);
                break;
        }

    }
}
