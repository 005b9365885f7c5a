/*
 * Handles the shipping-in-progress page: on each resume it asks an ExamineProgressPresenter to
 * look up stored logistics with NetClient.ID and the token. The oversend button opens a
 * full-screen popup where a courier is chosen in a spinner and a tracking number typed; its search
 * button uploads both together with the user id and token. The presenter answers through two
 * callbacks: showpopwindow reveals the tracking-number entry area, and searchResult fills the list
 * view, hides that area and closes the popup. kuaidi_name and popWindow are the state shared
 * between the popup, the spinner listener and those callbacks.
 */
package com.zalnenex.phone.phonerecovery.fragment.orderfragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.Toast;

import com.zalnenex.phone.phonerecovery.R;
import com.zalnenex.phone.phonerecovery.adapter.ExamineProgressAdapter;
import com.zalnenex.phone.phonerecovery.application.PhoneApplication;
import com.zalnenex.phone.phonerecovery.commons.NetClient;
import com.zalnenex.phone.phonerecovery.factory.BaseFragment;
import com.zalnenex.phone.phonerecovery.iuview.IUExamineProgressView;
import com.zalnenex.phone.phonerecovery.model.ExamineBean;
import com.zalnenex.phone.phonerecovery.presenter.ExamineProgressPresenter;
import com.zalnenex.phone.phonerecovery.util.ValidateDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发货中订单
 */
public class SendoutOrderFragment extends BaseFragment implements View.OnClickListener ,IUExamineProgressView{


    private LayoutInflater mLayoutInflate;
    private ListView examine_listview;
    private ExamineProgressAdapter examineProgressAdapter;
    private Button fragment_sendout_oversend;
    private LinearLayout baseInfo;
    private LinearLayout listview;
    private LinearLayout sendout_setkuaididanhao_control;

    /**
     * Courier name as converted by ValidateDataUtil.zhuankuaidiName; written by the spinner
     * listener and read when the search button uploads.
     */
    private String kuaidi_name;
    private String kuaidi_code;

    /**
     * Backing list for the adapter; searchResult clears and refills this same instance instead of
     * replacing the reference.
     */
    private List<ExamineBean> listdatas=new ArrayList<>();

    //物流查询
    private ExamineProgressPresenter examineProgressPresenter;

    //物流查询popwindow
    private PopupWindow popWindow;



    @Override
    public View initView() {
        mLayoutInflate=LayoutInflater.from(getActivity());
        View view=mLayoutInflate.inflate(R.layout.fragment_sendout,null);
        //设置物流按钮
        fragment_sendout_oversend=(Button)view.findViewById(R.id.fragment_sendout_oversend);
        fragment_sendout_oversend.setOnClickListener(this);
        //设置快递单号
        sendout_setkuaididanhao_control=(LinearLayout) view.findViewById(R.id.sendout_setwuliu_info);

        //物流listview
        examine_listview=(ListView) view.findViewById(R.id.wuliu_listview);


        //初始化presenter
        examineProgressPresenter=new ExamineProgressPresenter(this);
        return view;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        //查询本地物流
        examineProgressPresenter.searchExamine(NetClient.ID,PhoneApplication.getApplication().getToken());

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.fragment_sendout_oversend:
                // Anchors the popup to this fragment's root view.
                showSetUnit(getActivity(),getView());
                break;
        }
    }



    //展现物流公司popwindow
    public void showSetUnit(Context context, View v) {
        View view = View.inflate(context, R.layout.sendout_popwindow, null);
        // Popup is sized to the full display width and height in pixels, so its translucent
        // background covers the whole screen.
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        final int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        //弹窗对象
        popWindow = new PopupWindow(view, screenWidth, screenHeight);
        // Focusable so the tracking-number EditText inside the popup can take keyboard input.
        popWindow.setFocusable(true);
        //点击外侧不消失
        popWindow.setOutsideTouchable(false);

        Spinner spinner_kuaidi=(Spinner)view.findViewById(R.id.pop_sendoutkuaidiname);
        // Installs the listener that keeps kuaidi_name in step with the spinner.
        handleSpinner(spinner_kuaidi);

        //快递单号输入框
        final EditText et_sendoutkuaidicode  =(EditText)view.findViewById(R.id.pop_sendout_kuaididanhao);
        //搜索
        Button bt_searchdata=(Button)view.findViewById(R.id.pop_sendout_searchdata);
        bt_searchdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s=et_sendoutkuaidicode.getText().toString().trim();
                // Only numbers longer than 7 characters after trimming are sent, e.g. "12345678"
                // (8) is uploaded while "1234567" (7) shows the error toast.
                if(s.length()>7){
                    //上传快递单号并查询
                    examineProgressPresenter.uploadKuaidisearchExamine(PhoneApplication.getApplication().getUserId(),kuaidi_name,et_sendoutkuaidicode.getText().toString().trim(),PhoneApplication.getApplication().getToken());

                }else{
                    Toast.makeText(getActivity(),"快递单号有误",Toast.LENGTH_SHORT).show();
                }
            }
        });



        //半透明背景
        ColorDrawable dw = new ColorDrawable(0x55000000);
        // 0x55000000 is ARGB: black with alpha 0x55, about a third opaque.
        popWindow.setBackgroundDrawable(dw);
        //居中显示
        popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }





    //搜索返回数据
    @Override
    public void searchResult(List<ExamineBean> kuaidiList) {

        // Logs the count, followed by the first entry's content only when the list is non-empty,
        // so an empty result never reads index 0.
        Log.i("TAGGGG",kuaidiList.size()+(kuaidiList.isEmpty()?"":kuaidiList.get(0).getContent()));
        //清空并添加
        listdatas.clear();
        listdatas.addAll(kuaidiList);

        //添加适配器，并展现
        examineProgressAdapter=new ExamineProgressAdapter(listdatas,getActivity());
        // A new adapter is built on every result over the same listdatas and set on the list view.
        examine_listview.setAdapter(examineProgressAdapter);

        //隐藏设置快递单号区域
         sendout_setkuaididanhao_control.setVisibility(View.GONE);

        //销毁该pop
        if(popWindow!=null){
            // Nulling after dismiss means a later result skips the dismiss when no popup is open.
            popWindow.dismiss();
            popWindow=null;
        }
    }

    /**
     * Presenter callback that only reveals the tracking-number entry area; it does not open the
     * popup.
     */
    @Override
    public void showpopwindow() {

        //显示设置快递单号区域
        sendout_setkuaididanhao_control.setVisibility(View.VISIBLE);

    }

    //处理spinner
    private void handleSpinner(final Spinner spinner_kuaidi){
        spinner_kuaidi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the selected item as a String and converts it into the name sent with the
                // upload.
                kuaidi_name= ValidateDataUtil.zhuankuaidiName((String) spinner_kuaidi.getSelectedItem());
                Log.i("TAGKUAI",kuaidi_name);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                 // Falls back to the converted name of a fixed default courier when nothing is
                 // selected.
                 kuaidi_name=ValidateDataUtil.zhuankuaidiName("圆通快递");
            }
        });
    }


}
