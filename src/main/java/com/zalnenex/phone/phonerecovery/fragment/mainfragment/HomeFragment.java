/*
 * Home tab that shows the device's RAM, storage, brand and OS version, an auto-advancing four-page
 * image pager and a flipper of text lines. It also has a button that sends the user to a screen
 * chosen by login and authentication status. initView binds the views, creates both presenters and
 * starts the text load. A Handler loop on message 0 advances the pager every TIME ms; onPause
 * stops that loop and onResume restarts it. onResume also requests the authentication result,
 * which authenResult stores in bean for onClick to read.
 */
package com.zalnenex.phone.phonerecovery.fragment.mainfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.zalnenex.phone.phonerecovery.R;
import com.zalnenex.phone.phonerecovery.activity.LoginActivity;
import com.zalnenex.phone.phonerecovery.activity.MainActivity;
import com.zalnenex.phone.phonerecovery.activity.ProgressStateActivity;
import com.zalnenex.phone.phonerecovery.activity.RecoveryContractActivity;
import com.zalnenex.phone.phonerecovery.adapter.HomePageImgApdater;
import com.zalnenex.phone.phonerecovery.application.PhoneApplication;
import com.zalnenex.phone.phonerecovery.commons.NetClient;
import com.zalnenex.phone.phonerecovery.factory.BaseFragment;
import com.zalnenex.phone.phonerecovery.iuview.IUCheckView;
import com.zalnenex.phone.phonerecovery.iuview.IUHomeFragmentView;
import com.zalnenex.phone.phonerecovery.model.AuthenResultBean;
import com.zalnenex.phone.phonerecovery.presenter.CheckPresenter;
import com.zalnenex.phone.phonerecovery.presenter.HomeFragmentPresenter;
import com.zalnenex.phone.phonerecovery.util.PhoneinfoUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener, IUCheckView, IUHomeFragmentView {
    private List<View> viewPages = new ArrayList<>();
    private ViewPager home_viewpager;
    private Button home_imadate_recovery;
    private HomePageImgApdater homePageImgApdater;
    /**
     * Delay in milliseconds between pager steps, passed to sendEmptyMessageDelayed.
     */
    private int TIME = 1700;
    /**
     * Modulus for the page index; it must equal the four pages added in initAdapter, or
     * setCurrentItem gets indexes outside the pager.
     */
    private int mCount = 4;
    /**
     * Starts at 3, so the first tick gives 4 % 4 = 0 and stays on the first page; the next tick
     * gives 5 % 4 = 1.
     */
    private int itemPosition = 3;
    private TextView home_fragment_shoujiram, home_fragment_shoujirom, home_fragment_shoujiname, home_fragment_shoujibanben;
    private CheckPresenter checkPresenter;
    /**
     * Null until the first authenResult call, and while it is null a logged-in user's click does
     * nothing.
     */
    private AuthenResultBean bean;
    private HomeFragmentPresenter homeFragmentPresenter;
    private ViewFlipper view_flipper;
    /**
     * Set in initView and reused by textflipperSuccess, which therefore needs initView to have run
     * first.
     */
    private LayoutInflater mInflate;

    @Override
    public View initView() {
        mInflate = LayoutInflater.from(getActivity());
        View view = mInflate.inflate(R.layout.fragment_home, null);
        home_viewpager = (ViewPager) view.findViewById(R.id.home_viewpager);
        home_imadate_recovery = (Button) view.findViewById(R.id.home_imadate_recovery);
        home_imadate_recovery.setOnClickListener(this);
        view_flipper = (ViewFlipper) view.findViewById(R.id.view_flipper);
        home_fragment_shoujiram = (TextView) view.findViewById(R.id.home_fragment_shoujiram);
        home_fragment_shoujirom = (TextView) view.findViewById(R.id.home_fragment_shoujirom);
        home_fragment_shoujiname = (TextView) view.findViewById(R.id.home_fragment_shoujiname);
        home_fragment_shoujibanben = (TextView) view.findViewById(R.id.home_fragment_shoujibanben);
        checkPresenter = new CheckPresenter(this);
        homeFragmentPresenter = new HomeFragmentPresenter(this);
        // Starts loading the flipper text with the app token; the lines are added in
        // textflipperSuccess.
        homeFragmentPresenter.loadListTxt(PhoneApplication.getApplication().getToken());
        // Must run after the TextViews above are bound, because it writes into them.
        inithomedata();
        initAdapter();

        return view;
    }

    private void inithomedata() {
        PhoneinfoUtil phoneinfoUtil = PhoneinfoUtil.getInstance(getActivity());
        String sdCardTotalMemory = phoneinfoUtil.getTotalMemory(getActivity());
        home_fragment_shoujiram.setText(sdCardTotalMemory);
        String sdCardTotalSpaceSize = PhoneinfoUtil.getInternalToatalSpace(getActivity());
        home_fragment_shoujirom.setText(sdCardTotalSpaceSize);
        String brand = PhoneinfoUtil.getBrand();
        home_fragment_shoujiname.setText(brand);
        String version = PhoneinfoUtil.getVersion();
        home_fragment_shoujibanben.setText(version);
    }


    // 轮播图自动翻页
    @SuppressLint("HandlerLeak")
    private Handler mhander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message schedules the next one before moving the page, so the loop continues
            // until removeMessages(0) is called. If setCurrentItem throws, the next tick is
            // already queued and the index restarts from 0.
            if (msg.what == 0) {
                try {
                    itemPosition++;
                    mhander.sendEmptyMessageDelayed(0, TIME);
                    home_viewpager.setCurrentItem(itemPosition % mCount);
                } catch (Exception e) {
                    itemPosition = 0;
                }

            }
        }
    };


    @Override
    public void onClick(View v) {
        // Branch order matters: a field at 0 wins over everything else, then all fields at 2, then
        // any field at 3. For example, with alipay 3 and every other field 2, the third message is
        // shown. Any other mix shows the last message. Exceptions are swallowed, so a failed
        // branch does nothing.
        if (v.getId() == R.id.home_imadate_recovery) {
            try {
                if (PhoneApplication.getApplication().isIslogin()) {
                    if (bean != null) {
                        if (bean.getFaceRecognition() == 0 || bean.getAlipay() == 0 || bean.getTaobao() == 0 || bean.getOperator() == 0 ||
                                bean.getBackCard() == 0 || bean.getOperator() == 0 || bean.getUserInfo() == 0) {
                            // Switches the main screen to its tab index 1 so the user can complete
                            // the missing steps.
                            MainActivity.set(1);
                            showmessage("\u8bf7\u5148\u5b8c\u6210\u8ba4\u8bc1");
                        } else if (bean.getFaceRecognition() == 2 && bean.getAlipay() == 2 && bean.getTaobao() == 2 &&
                                bean.getOperator() == 2 && bean.getBackCard() == 2 && bean.getUserInfo() == 2) {
                            // With every check passed, progressState 0 opens the contract screen
                            // and passes the brand as "phonename"; any other state opens the
                            // progress screen.
                            if (bean.getProgressState() == 0) {
                                Intent intent = new Intent(getActivity(), RecoveryContractActivity.class);
                                intent.putExtra("phonename", PhoneinfoUtil.getBrand());
                                startActivity(intent);
                            }else{
                                Intent intent = new Intent(getActivity(), ProgressStateActivity.class);
                                startActivity(intent);
                            }
                        } else if (bean.getFaceRecognition() == 3 || bean.getAlipay() == 3 || bean.getTaobao() == 3 ||
                                bean.getOperator() == 3 || bean.getBackCard() == 3 || bean.getUserInfo() == 3) {
                            showmessage("\u62b1\u6b49\uff0c\u60a8\u7684\u4fe1\u606f\u672a\u901a\u8fc7\u5ba1\u6838");
                        } else {
                            showmessage("\u4eb2,\u8bf7\u60a8\u8010\u5fc3\u7b49\u5f85\u5ba1\u6838");
                        }
                    }
                } else {
                    // A user who is not logged in is always sent to login, whatever bean holds.
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }catch (Exception e){
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Stops the carousel; onResume starts it again.
            mhander.removeMessages(0);
        }catch (Exception e){
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the carousel that onPause stopped, removing any pending message to keep one loop.
        mhander.removeMessages(0);
        mhander.sendEmptyMessageDelayed(0, TIME);
        // Refreshes bean on every resume while logged in, so a click after returning from another
        // screen sees the current status.
        if (PhoneApplication.getApplication().isIslogin()) {
            checkPresenter.acquireAuthenResult(NetClient.ID, PhoneApplication.getApplication().getToken());
        }
    }

    private void initAdapter() {
        LayoutInflater from = LayoutInflater.from(getActivity());
        View view1 = from.inflate(R.layout.home_image_page_1, null);
        View view2 = from.inflate(R.layout.home_image_page_2, null);
        View view3 = from.inflate(R.layout.home_image_page_3, null);
        View view4 = from.inflate(R.layout.home_image_page_4, null);
        viewPages = new ArrayList<>();
        viewPages.add(view1);
        viewPages.add(view2);
        viewPages.add(view3);
        viewPages.add(view4);
        homePageImgApdater = new HomePageImgApdater(viewPages);
        home_viewpager.setAdapter(homePageImgApdater);
        // Queues the first tick. onResume runs later, removes this message and queues its own, so
        // only one loop is active.
        mhander.sendEmptyMessageDelayed(0, TIME);
    }


    @Override
    public void showmessage(String s) {
        // One exact message string finishes the host activity; the toast is still shown
        // afterwards.
        if (s.equals("\u9ed1\u540d\u5355\u7528\u6237")){
            getActivity().finish();
        }
        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only caches the result; nothing reacts to it until the next click.
     */
    @Override
    public void authenResult(AuthenResultBean bean) {
        this.bean = bean;
    }

    @Override
    public void textflipperSuccess(List<String> strings) {
        // A null list leaves the flipper unchanged; otherwise each string gets its own inflated
        // TextView added to the flipper.
        if (strings!=null){
            for (String string:strings){
                View view = mInflate.inflate(R.layout.filpper_itemtext, null);
                TextView tv_warning_content1 = (TextView) view.findViewById(R.id.tv_warning_content1);
                tv_warning_content1.setText(string);
                view_flipper.addView(tv_warning_content1);

            }
        }
    }

    /**
     * Messages arriving through this method are dropped, unlike showmessage, which shows a toast.
     */
    @Override
    public void showMessage(String s) {

    }

    /**
     * A failed load leaves the flipper with whatever it already holds.
     */
    @Override
    public void textflipperFail() {

    }

}
