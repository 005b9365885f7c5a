/*
 * Handles login with a phone number, an SMS code and a locally drawn picture code. initView builds
 * the presenter, binds the views, draws the first picture and keeps its text in yanzhengCode,
 * which the refresh button and submit share. Asking for an SMS code and logging in both go through
 * the presenter only after the phone number passes validation. The presenter reports back through
 * the IUYanzhnegmaView callbacks, which close the progressDialog that submit opened.
 */
package com.zalnenex.phone.phonerecovery.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnenex.phone.phonerecovery.R;
import com.zalnenex.phone.phonerecovery.contants.Constants;
import com.zalnenex.phone.phonerecovery.iuview.IUYanzhnegmaView;
import com.zalnenex.phone.phonerecovery.model.UserLoginResultBean;
import com.zalnenex.phone.phonerecovery.presenter.YanzhengmaLoginPresenter;
import com.zalnenex.phone.phonerecovery.util.CodeUtils;
import com.zalnenex.phone.phonerecovery.util.ValidateDataUtil;

/**
 * Acts as its own click listener and as the view the presenter calls back into.
 */
public class YanzhengMaLoginActivity extends AppCompatActivity implements View.OnClickListener ,IUYanzhnegmaView{

    private EditText      yanzhengmalogin_user_phonenumber;
    private EditText      yanzhengmalogin_yanzhengma;
    private TextView      yanzhengmalogin_acquireyanzhengma;
    private EditText      yanzhengmalogin_entry_yanzhengma;
    private ImageView     yanzhengmalogin_generate_yanzhengma;
    private TextView      yanzhengmalogin_change_yanzhenggma;
    private Button        yanzhengmalogin_login;
    private Button        yanzhengmalogin_register;
    private TextView      yanzhengmalogin_zhanghao;
    private TextView      yanzhengmalogin_userforgotpassword;
    /**
     * Holds the text of the picture currently shown, and is replaced together with the bitmap so
     * the two stay paired.
     */
    private String        yanzhengCode;
    /**
     * Created lazily by submit and set back to null by every callback.
     */
    private ProgressDialog progressDialog = null;

    private YanzhengmaLoginPresenter yanzhengmaLoginPresenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanzhengmalogin);
        initView();
        ActionBar actionBar = getSupportActionBar();
        // Hides the support action bar so only the inflated layout is shown.
        actionBar.hide();
    }

    private void initView() {
        // The presenter is built before any click listener is set, so no click can reach a null
        // presenter.
        yanzhengmaLoginPresenter = new YanzhengmaLoginPresenter(this);
        yanzhengmalogin_user_phonenumber = (EditText) findViewById(R.id.yanzhengmalogin_user_phonenumber);
        yanzhengmalogin_yanzhengma = (EditText) findViewById(R.id.yanzhengmalogin_yanzhengma);
        yanzhengmalogin_acquireyanzhengma = (TextView) findViewById(R.id.yanzhengmalogin_acquireyanzhengma);
        yanzhengmalogin_entry_yanzhengma = (EditText) findViewById(R.id.yanzhengmalogin_entry_yanzhengma);
        yanzhengmalogin_generate_yanzhengma = (ImageView) findViewById(R.id.yanzhengmalogin_generate_yanzhengma);
        yanzhengmalogin_change_yanzhenggma = (TextView) findViewById(R.id.yanzhengmalogin_change_yanzhenggma);
        yanzhengmalogin_login = (Button) findViewById(R.id.yanzhengmalogin_login);
        yanzhengmalogin_register = (Button) findViewById(R.id.yanzhengmalogin_register);
        yanzhengmalogin_zhanghao = (TextView) findViewById(R.id.yanzhengmalogin_zhanghao);
        yanzhengmalogin_userforgotpassword = (TextView) findViewById(R.id.yanzhengmalogin_userforgotpassword);

       // getCode is read right after createBitmap, here and in the refresh case, so yanzhengCode
       // always describes the picture on screen.
       yanzhengmalogin_generate_yanzhengma.setImageBitmap(CodeUtils.getInstance().createBitmap());
        yanzhengCode = CodeUtils.getInstance().getCode();

        yanzhengmalogin_zhanghao.setOnClickListener(this);
        yanzhengmalogin_login.setOnClickListener(this);
        yanzhengmalogin_register.setOnClickListener(this);
        yanzhengmalogin_change_yanzhenggma.setOnClickListener(this);
        yanzhengmalogin_userforgotpassword.setOnClickListener(this);
        yanzhengmalogin_acquireyanzhengma.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yanzhengmalogin_acquireyanzhengma:
                // Empty and malformed numbers stop here with a toast, so sendout only ever gets a
                // number that passes ValidateDataUtil.isPhone.
                String yanzhengmaphonenumber = yanzhengmalogin_user_phonenumber.getText().toString().trim();
                if (TextUtils.isEmpty(yanzhengmaphonenumber)) {
                    Toast.makeText(this, "电话号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!ValidateDataUtil.isPhone(yanzhengmaphonenumber)) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                yanzhengmaLoginPresenter.sendout(yanzhengmaphonenumber, Constants.SEND_SMS_TYPE_LOGIN);
                break;
            // Draws a new picture and replaces the stored code, so any code typed for the old
            // picture no longer matches.
            case R.id.yanzhengmalogin_change_yanzhenggma:
                yanzhengmalogin_generate_yanzhengma.setImageBitmap(CodeUtils.getInstance().createBitmap());
                yanzhengCode = CodeUtils.getInstance().getCode();
                break;
            case R.id.yanzhengmalogin_login:
                submit();
                break;
            // Each of the three navigation cases calls finish, so this screen is dropped from the
            // back stack.
            case R.id.yanzhengmalogin_register:
                startActivity(new Intent(YanzhengMaLoginActivity.this, RegisterActivity.class));
                finish();
                break;
            case R.id.yanzhengmalogin_userforgotpassword:
                startActivity(new Intent(YanzhengMaLoginActivity.this, RetrieveActivity.class));
                finish();
                break;
            case R.id.yanzhengmalogin_zhanghao:
                startActivity(new Intent(YanzhengMaLoginActivity.this, LoginActivity.class));
                finish();
                break;
        }
    }

    /**
     * Checks run in order: phone present, phone valid, SMS code present, picture code present,
     * picture code matching, and the first failure shows its toast and returns.
     */
    private void submit() {
        String yanzhengmalogin_user_zhanghao = yanzhengmalogin_user_phonenumber.getText().toString().trim();
        if (TextUtils.isEmpty(yanzhengmalogin_user_zhanghao)) {
            Toast.makeText(this, "电话号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ValidateDataUtil.isPhone(yanzhengmalogin_user_zhanghao)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        String yanzhengmalogin_yanzhengma = this.yanzhengmalogin_yanzhengma.getText().toString().trim();
        if (TextUtils.isEmpty(yanzhengmalogin_yanzhengma)) {
            Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        String yanzhengmalogin_entry_User_Code = yanzhengmalogin_entry_yanzhengma.getText().toString().trim();
        if (TextUtils.isEmpty(yanzhengmalogin_entry_User_Code)) {
            Toast.makeText(this, "图片验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison is exact and case-sensitive after trimming, so a stored "aB3k" rejects a
        // typed "ab3k".
        if (!yanzhengCode.equals(yanzhengmalogin_entry_User_Code)) {
            Toast.makeText(this, "图片验证码不一致", Toast.LENGTH_SHORT).show();
            return;
        } else {
            yanzhengmaLoginPresenter.userYLogin(yanzhengmalogin_user_zhanghao, yanzhengmalogin_yanzhengma);
            if (progressDialog == null) {
                // The last argument makes the dialog non-cancelable, so it stays until a callback
                // dismisses it. Because callbacks null the field, each new attempt normally
                // creates a fresh dialog.
                progressDialog = ProgressDialog.show(this, null, "正在登录...", true, false);
            } else
                progressDialog.show();
        }
    }

    //登陆成功
    @Override
    public void YloginSuccessResult(UserLoginResultBean userLoginResultBean) {
        // Closes the dialog before passing the result to LoginActivity.saveLogin with this
        // activity as context.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        LoginActivity.saveLogin(this, userLoginResultBean);
    }

    @Override
    public void YloginFailResult() {
        // showmessge also dismisses the dialog, but the field is already null by then, so its
        // check skips the second dismissal.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        showmessge("登录失败");
    }

    @Override
    public void showmessge(String msg) {
        // Server messages may arrive while the dialog is open, so they close it before showing the
        // toast.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

}
