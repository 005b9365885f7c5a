/*
 * Handles sign-up by phone number, SMS code and password. Both buttons share one click handler,
 * which first checks the phone number. It then either asks RegisterPresenter to send a code or,
 * after checking the other two fields, asks it to register. A successful registration reuses
 * LoginActivity.saveLogin, so the new user lands in MainActivity already logged in.
 */
package com.zalnenex.phone.phonerecovery.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnenex.phone.phonerecovery.R;
import com.zalnenex.phone.phonerecovery.iuview.IURegisterView;
import com.zalnenex.phone.phonerecovery.model.UserLoginResultBean;
import com.zalnenex.phone.phonerecovery.presenter.RegisterPresenter;
import com.zalnenex.phone.phonerecovery.util.ValidateDataUtil;

/**
 * 注册：手机号、短信验证码、密码
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener, IURegisterView {

    private EditText register_phone;
    private EditText register_code;
    private EditText register_password;
    private RegisterPresenter registerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        registerPresenter = new RegisterPresenter(this);
        register_phone = (EditText) findViewById(R.id.register_phone);
        register_code = (EditText) findViewById(R.id.register_code);
        register_password = (EditText) findViewById(R.id.register_password);
        findViewById(R.id.register_sendcode).setOnClickListener(this);
        findViewById(R.id.register_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The phone check runs for both buttons, so neither a code request nor a registration goes
        // out with a number that ValidateDataUtil rejects.
        String phone = register_phone.getText().toString().trim();
        if (!ValidateDataUtil.isPhone(phone)) {
            showMessage("请输入正确的手机号");
            return;
        }
        // Any click other than send-code is handled as submit, since only these two views use this
        // listener.
        if (view.getId() == R.id.register_sendcode) {
            registerPresenter.sendout(phone);
            return;
        }
        String code = register_code.getText().toString().trim();
        String password = register_password.getText().toString().trim();
        // Code and password are checked only for submit; sending a code needs just the phone
        // number.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
            showMessage("验证码和密码不能为空");
            return;
        }
        registerPresenter.register(phone, code, password);
    }

    @Override
    public void registerSuccessResult(UserLoginResultBean bean) {
        // Sets up the session exactly as a password login does: token, user fields, NetClient.ID,
        // then MainActivity.
        LoginActivity.saveLogin(this, bean);
    }

    @Override
    public void registerfailResult() {
        showMessage("注册失败");
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
