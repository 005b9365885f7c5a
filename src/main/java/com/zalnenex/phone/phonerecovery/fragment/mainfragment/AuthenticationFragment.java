/*
 * Shows the user's verification status and runs two flows, bank card binding and face recognition,
 * through three presenters that answer through the view callbacks here. Status is fetched on each
 * resume while logged in, and again after a card bind or face upload succeeds. Card binding takes
 * two steps: the SMS request returns cardInfoId and requestno, which this fragment keeps and
 * passes to confirmBindcard with the typed code; resending replaces only requestno. Face
 * recognition runs through FaceVerifier, whose JSON result is parsed and uploaded on success.
 */
package com.zalnenex.phone.phonerecovery.fragment.mainfragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalnenex.phone.phonerecovery.R;
import com.zalnenex.phone.phonerecovery.application.PhoneApplication;
import com.zalnenex.phone.phonerecovery.commons.NetClient;
import com.zalnenex.phone.phonerecovery.contants.Constants;
import com.zalnenex.phone.phonerecovery.factory.BaseFragment;
import com.zalnenex.phone.phonerecovery.iuview.IUAddBankCardView;
import com.zalnenex.phone.phonerecovery.iuview.IUCheckView;
import com.zalnenex.phone.phonerecovery.iuview.IUFaceAuthenView;
import com.zalnenex.phone.phonerecovery.model.AuthenResultBean;
import com.zalnenex.phone.phonerecovery.model.FaceAuthencationJsonRootBean;
import com.zalnenex.phone.phonerecovery.presenter.BindBankCardPresenter;
import com.zalnenex.phone.phonerecovery.presenter.CheckPresenter;
import com.zalnenex.phone.phonerecovery.presenter.FaceAuthenticationPresenter;

import facesdk.FaceVerifier;

/**
 * 认证：各步骤状态、绑定银行卡、人脸识别
 */
public class AuthenticationFragment extends BaseFragment implements View.OnClickListener, IUCheckView, IUAddBankCardView, IUFaceAuthenView {

    /**
     * Server status codes index this array: 0 not verified, 1 under review, 2 passed, 3 failed. A
     * code outside 0 to 3 throws ArrayIndexOutOfBoundsException in authenResult.
     */
    private static final String[] STATES = {"未认证", "审核中", "已通过", "未通过"};
    private TextView auth_face_state, auth_bankcard_state, auth_alipay_state, auth_taobao_state, auth_operator_state, auth_userinfo_state;
    private EditText auth_bank_cardno, auth_bank_mobile, auth_bank_code;
    private CheckPresenter checkPresenter;
    private BindBankCardPresenter bindBankCardPresenter;
    private FaceAuthenticationPresenter faceAuthenticationPresenter;
    /**
     * Set by verificationSMS. Until that callback arrives, cardInfoId is 0 and requestno is null,
     * and confirmBindcard receives those values if confirm is tapped first.
     */
    private int cardInfoId;
    private String requestno;

    @Override
    public View initView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_authentication, null);
        auth_face_state = (TextView) view.findViewById(R.id.auth_face_state);
        auth_bankcard_state = (TextView) view.findViewById(R.id.auth_bankcard_state);
        auth_alipay_state = (TextView) view.findViewById(R.id.auth_alipay_state);
        auth_taobao_state = (TextView) view.findViewById(R.id.auth_taobao_state);
        auth_operator_state = (TextView) view.findViewById(R.id.auth_operator_state);
        auth_userinfo_state = (TextView) view.findViewById(R.id.auth_userinfo_state);
        auth_bank_cardno = (EditText) view.findViewById(R.id.auth_bank_cardno);
        auth_bank_mobile = (EditText) view.findViewById(R.id.auth_bank_mobile);
        auth_bank_code = (EditText) view.findViewById(R.id.auth_bank_code);
        view.findViewById(R.id.auth_face_start).setOnClickListener(this);
        view.findViewById(R.id.auth_bank_sendsms).setOnClickListener(this);
        view.findViewById(R.id.auth_bank_resend).setOnClickListener(this);
        view.findViewById(R.id.auth_bank_confirm).setOnClickListener(this);
        // Each presenter takes this fragment as its view, so its results come back to the callback
        // methods below.
        checkPresenter = new CheckPresenter(this);
        bindBankCardPresenter = new BindBankCardPresenter(this);
        faceAuthenticationPresenter = new FaceAuthenticationPresenter(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while logged out, which leaves the state labels at their layout defaults.
        if (PhoneApplication.getApplication().isIslogin()) {
            checkPresenter.acquireAuthenResult(NetClient.ID, PhoneApplication.getApplication().getToken());
        }
    }

    @Override
    public void onClick(View v) {
        // The token is read once per click. The SMS request does not take it; the resend and
        // confirm requests do.
        String token = PhoneApplication.getApplication().getToken();
        switch (v.getId()) {
            case R.id.auth_face_start:
                // The SDK hands back its result as a JSON string, which is parsed into
                // FaceAuthencationJsonRootBean and judged by its return code.
                FaceVerifier.verify(getActivity(), Constants.UDCREDIT_PUBKEY, new FaceVerifier.Listener() {
                    @Override
                    public void onResult(String json) {
                        faceResult(new Gson().fromJson(json, FaceAuthencationJsonRootBean.class));
                    }
                });
                break;
            case R.id.auth_bank_sendsms:
                bindBankCardPresenter.acquiredAuthenSms(NetClient.ID, auth_bank_cardno.getText().toString().trim(),
                        auth_bank_mobile.getText().toString().trim());
                break;
            case R.id.auth_bank_resend:
                bindBankCardPresenter.resetbindSms(auth_bank_mobile.getText().toString().trim(), token);
                break;
            case R.id.auth_bank_confirm:
                // Uses the cardInfoId and requestno saved by the most recent SMS or resend
                // callback.
                bindBankCardPresenter.confirmBindcard(cardInfoId, auth_bank_code.getText().toString().trim(), requestno, token);
                break;
        }
    }

    private void faceResult(FaceAuthencationJsonRootBean bean) {
        // The constant is on the left, so a null ret_code falls through to the last branch instead
        // of throwing.
        if (Constants.AUTHENRESULT_SUCCESS.equals(bean.getRet_code())) {
            faceAuthenticationPresenter.submityhydata(NetClient.ID, bean, PhoneApplication.getApplication().getToken());
        } else if (Constants.AUTHENRESULT_USERCANCEL.equals(bean.getRet_code())) {
            showMessage("您已取消人脸认证");
        } else if (Constants.AUTHENRESULT_NETWORKERROR.equals(bean.getRet_code())) {
            showMessage("认证网络异常，请重试");
        } else {
            // Any other code shows the SDK's own message text.
            showMessage(bean.getRet_msg());
        }
    }

    @Override
    public void authenResult(AuthenResultBean bean) {
        // For example, getFaceRecognition() returning 2 shows "已通过" (passed).
        auth_face_state.setText(STATES[bean.getFaceRecognition()]);
        auth_bankcard_state.setText(STATES[bean.getBackCard()]);
        auth_alipay_state.setText(STATES[bean.getAlipay()]);
        auth_taobao_state.setText(STATES[bean.getTaobao()]);
        auth_operator_state.setText(STATES[bean.getOperator()]);
        auth_userinfo_state.setText(STATES[bean.getUserInfo()]);
    }

    @Override
    public void showmessage(String message) {
        // Two interfaces spell this method differently; both versions show the same short toast.
        showMessage(message);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void verificationSMS(int cardInfoId, String requestno, String status) {
        // The status argument is not used; only the two identifiers are kept for the confirm step.
        this.cardInfoId = cardInfoId;
        this.requestno = requestno;
    }

    @Override
    public void verificationResetSMS(String requestno, String status) {
        // cardInfoId from the first request is kept, since a resend changes only requestno.
        this.requestno = requestno;
    }

    @Override
    public void bindbankSuccess() {
        // Fetches status again so the bank card label shows the new binding.
        checkPresenter.acquireAuthenResult(NetClient.ID, PhoneApplication.getApplication().getToken());
    }

    @Override
    public void bindbankResult(String message) {
        showMessage(message);
    }

    @Override
    public void authenDataUploadSuccess() {
        showMessage("认证信息已上传");
        checkPresenter.acquireAuthenResult(NetClient.ID, PhoneApplication.getApplication().getToken());
    }
}
