/*
 * Shows the recovery contract for the handset model passed in the "phonename" extra. On confirm,
 * it asks a CreatePresenter to create a recovery transaction for the logged-in user, using
 * NetClient.ID and the token stored in PhoneApplication. The presenter reports failure back
 * through showMessage.
 */
package com.zalnenex.phone.phonerecovery.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnenex.phone.phonerecovery.R;
import com.zalnenex.phone.phonerecovery.application.PhoneApplication;
import com.zalnenex.phone.phonerecovery.commons.NetClient;
import com.zalnenex.phone.phonerecovery.iuview.IUCreateView;
import com.zalnenex.phone.phonerecovery.presenter.CreatePresenter;

/**
 * 回收合同：确认后创建回收交易
 */
public class RecoveryContractActivity extends AppCompatActivity implements IUCreateView {

    private CreatePresenter createPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recoverycontract);
        createPresenter = new CreatePresenter(this);
        TextView contract_phonename = (TextView) findViewById(R.id.contract_phonename);
        // A missing extra gives null, which the string concatenation shows as the text "null".
        contract_phonename.setText("回收机型：" + getIntent().getStringExtra("phonename"));
        findViewById(R.id.contract_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPresenter.createTransaction(NetClient.ID, PhoneApplication.getApplication().getToken());
                // finish() runs right after the request is issued, not after its result arrives.
                finish();
            }
        });
    }

    @Override
    public void showMessage() {
        Toast.makeText(this, "下单失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
