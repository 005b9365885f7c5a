/*
 * Runs the account-and-password login screen. onCreate wires four buttons to one click handler.
 * Submit checks the two fields and passes them to a LoginPresenter, which answers through the
 * IULoginView callbacks. On success, saveLogin copies the token and user fields into the
 * PhoneApplication singleton, sets NetClient.ID, marks the session logged in and replaces this
 * screen with MainActivity. The other three buttons open SMS-code login, registration or the
 * password screen, and each closes this one. saveLogin is static and package-visible so
 * registration can reuse the same steps.
 */
package com.zalnenex.phone.phonerecovery.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnenex.phone.phonerecovery.R;
import com.zalnenex.phone.phonerecovery.application.PhoneApplication;
import com.zalnenex.phone.phonerecovery.commons.NetClient;
import com.zalnenex.phone.phonerecovery.iuview.IULoginView;
import com.zalnenex.phone.phonerecovery.model.UserLoginResultBean;
import com.zalnenex.phone.phonerecovery.presenter.LoginPresenter;

/**
 * 账号密码登录
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, IULoginView {

    private EditText login_account;
    private EditText login_password;
    private LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The presenter is created before any click can arrive, because the submit branch calls it
        // directly.
        loginPresenter = new LoginPresenter(this);
        login_account = (EditText) findViewById(R.id.login_account);
        login_password = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_submit).setOnClickListener(this);
        findViewById(R.id.login_yanzhengma).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_forgotpassword).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_submit:
                // Both inputs are trimmed, so a field holding only spaces counts as empty and
                // never reaches the presenter.
                String account = login_account.getText().toString().trim();
                String password = login_password.getText().toString().trim();
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    Toast.makeText(this, "账号和密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                loginPresenter.userLogin(account, password);
                break;
            case R.id.login_yanzhengma:
                startActivity(new Intent(this, YanzhengMaLoginActivity.class));
                // finish() removes login from the back stack, so Back from the opened screen does
                // not return here.
                finish();
                break;
            case R.id.login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                break;
            case R.id.login_forgotpassword:
                startActivity(new Intent(this, RetrieveActivity.class));
                finish();
                break;
        }
    }

    /**
     * 保存登录信息并进入主界面，短信登录与注册成功后同样调用
     */
    static void saveLogin(Activity activity, UserLoginResultBean bean) {
        // islogin is set only after every field is stored. If getUser() is null and a getter
        // throws, the session stays marked logged out even though the token may already be stored.
        PhoneApplication phoneApplication = PhoneApplication.getApplication();
        phoneApplication.setToken(bean.getToken());
        phoneApplication.setUsername(bean.getUser().getName());
        phoneApplication.setUserpsw(bean.getUser().getPassWord());
        phoneApplication.setUserId(bean.getUser().getId());
        phoneApplication.setHeadimageuri(bean.getUser().getHeadUrl());
        // Other screens and fragments pass NetClient.ID to their presenters as the user id, so it
        // is set before MainActivity starts.
        NetClient.ID = bean.getUser().getId();
        phoneApplication.setIslogin(true);
        // The main screen is started first and the calling screen finished second, so MainActivity
        // ends up on top.
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    @Override
    public void loginSuccessResult(UserLoginResultBean bean) {
        saveLogin(this, bean);
    }

    @Override
    public void loginFailResult() {
        // The failure callback carries no detail, so one fixed message covers every failed login.
        showmessge("账号或密码错误");
    }

    @Override
    public void showmessge(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
