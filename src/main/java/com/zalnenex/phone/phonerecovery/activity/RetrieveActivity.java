/*
 * Changes the password. onClick reads four trimmed fields and refuses to send if any is empty.
 * Otherwise it passes them with NetClient.ID to ResetModifyPresenter, whose success and failure
 * callbacks return here. On success the user is sent to LoginActivity and this screen closes, so
 * the next login uses the new password.
 */
package com.zalnenex.phone.phonerecovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnenex.phone.phonerecovery.R;
import com.zalnenex.phone.phonerecovery.commons.NetClient;
import com.zalnenex.phone.phonerecovery.iuview.IUResetView;
import com.zalnenex.phone.phonerecovery.presenter.ResetModifyPresenter;

/**
 * 修改密码：账号、手机号、原密码、新密码
 */
public class RetrieveActivity extends AppCompatActivity implements View.OnClickListener, IUResetView {

    private EditText retrieve_account, retrieve_tel, retrieve_oldpassword, retrieve_newpassword;
    private ResetModifyPresenter resetModifyPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve);
        resetModifyPresenter = new ResetModifyPresenter(this);
        retrieve_account = (EditText) findViewById(R.id.retrieve_account);
        retrieve_tel = (EditText) findViewById(R.id.retrieve_tel);
        retrieve_oldpassword = (EditText) findViewById(R.id.retrieve_oldpassword);
        retrieve_newpassword = (EditText) findViewById(R.id.retrieve_newpassword);
        findViewById(R.id.retrieve_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String account = retrieve_account.getText().toString().trim();
        String tel = retrieve_tel.getText().toString().trim();
        String oldPassword = retrieve_oldpassword.getText().toString().trim();
        String newPassword = retrieve_newpassword.getText().toString().trim();
        // All four fields are required. A blank one stops the request and shows a single combined
        // message.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(tel) || TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            showmessage("请填写完整信息");
            return;
        }
        // Argument order differs from the form's field order: user id, account, old password, new
        // password, then phone.
        resetModifyPresenter.modifypsw(NetClient.ID, account, oldPassword, newPassword, tel);
    }

    @Override
    public void resetpswsuccess() {
        showmessage("密码修改成功，请重新登录");
        // finish() drops this screen, so Back from login does not reopen the form.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void resetpswfail() {
        showmessage("修改失败");
    }

    @Override
    public void showmessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
