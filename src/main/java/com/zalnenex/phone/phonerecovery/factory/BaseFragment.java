/*
 * Base fragment that fixes the setup order for subclasses. onCreate stores the host activity in
 * mActivity, onCreateView returns whatever initView builds, and onActivityCreated then calls
 * initData. This means initData always runs after initView, when both the view and the activity
 * exist.
 */
package com.zalnenex.phone.phonerecovery.factory;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * @Description Fragment的基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Assigned in onCreate, so it is still null inside any code that runs before onCreate.
     */
    public Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    public abstract View initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 由子类创建界面
        View view = initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * Empty by default; subclasses override it to load data once the host activity is created.
     */
    public void initData() {

    }
}
