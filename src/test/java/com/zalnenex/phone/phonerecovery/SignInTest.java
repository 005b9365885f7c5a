/*
 * Checks the sign-in screens with Robolectric: SMS-code login, account login, registration and
 * password change, each ending either on a toast or on a stored session. A success is judged by
 * assertLoggedIn, which compares the token, name and id held by PhoneApplication and NetClient.ID
 * with what the server issued, and expects MainActivity to be the next activity started. SMS codes
 * are read back from the server by phone and purpose, and the picture captcha from CodeUtils, so
 * the tests can type the values a user would see.
 */
package com.zalnenex.phone.phonerecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalnenex.phone.phonerecovery.activity.LoginActivity;
import com.zalnenex.phone.phonerecovery.activity.MainActivity;
import com.zalnenex.phone.phonerecovery.activity.RegisterActivity;
import com.zalnenex.phone.phonerecovery.activity.RetrieveActivity;
import com.zalnenex.phone.phonerecovery.activity.YanzhengMaLoginActivity;
import com.zalnenex.phone.phonerecovery.application.PhoneApplication;
import com.zalnenex.phone.phonerecovery.commons.NetClient;
import com.zalnenex.phone.phonerecovery.contants.Constants;
import com.zalnenex.phone.phonerecovery.util.CodeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTestBase {

    /**
     * The zhangsan account's phone number, which the SMS login uses.
     */
    private static final String PHONE = "13800000001";

    /**
     * getNextStartedActivity removes the intent it returns from Robolectric's record, so each call
     * sees only starts made since the last one; null means nothing was started.
     */
    private static String nextActivity(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Reads the expected token and id from the server at call time, so it must run after the login
     * answer has been stored in the app.
     */
    private static void assertLoggedIn(Activity activity, String phone, String name) {
        PhoneApplication app = PhoneApplication.getApplication();
        assertEquals(server.token(phone), app.getToken());
        assertEquals(name, app.getUsername());
        assertEquals(server.userId(phone), app.getUserId());
        // The static NetClient.ID must hold the same id as the application.
        assertEquals(server.userId(phone), NetClient.ID);
        assertEquals(MainActivity.class.getName(), nextActivity(activity));
    }

    /**
     * Only for checks that toast as soon as the button is clicked; a toast raised after a network
     * reply needs waitFor instead.
     */
    private static void clickExpectingToast(Activity activity, int id, String toast) {
        activity.findViewById(id).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsCodeLoginStoresTheUserAndOpensMain() throws Exception {
        YanzhengMaLoginActivity activity = Robolectric.buildActivity(YanzhengMaLoginActivity.class).setup().get();
        type(activity, R.id.yanzhengmalogin_user_phonenumber, PHONE);
        activity.findViewById(R.id.yanzhengmalogin_acquireyanzhengma).performClick();
        // The code exists only once the request has reached the server, so the test waits for it
        // instead of reading it at once.
        waitFor(() -> server.smsCode(PHONE, Constants.SEND_SMS_TYPE_LOGIN) != null);
        type(activity, R.id.yanzhengmalogin_yanzhengma, server.smsCode(PHONE, Constants.SEND_SMS_TYPE_LOGIN));
        // CodeUtils gives the captcha currently drawn, the text a user would read off the picture.
        type(activity, R.id.yanzhengmalogin_entry_yanzhengma, CodeUtils.getInstance().getCode());
        activity.findViewById(R.id.yanzhengmalogin_login).performClick();
        waitFor(() -> PhoneApplication.getApplication().isIslogin());
        assertLoggedIn(activity, PHONE, "zhangsan");
        // The account password is kept by the app even after a login that used an SMS code.
        assertEquals("123456", PhoneApplication.getApplication().getUserpsw());
    }

    @Test
    public void smsLoginChecksPhoneCaptchaAndRefusedCode() throws Exception {
        YanzhengMaLoginActivity activity = Robolectric.buildActivity(YanzhengMaLoginActivity.class).setup().get();
        // Each field is refused with its own toast in turn: empty phone, bad phone format, missing
        // SMS code, empty captcha, then a captcha that does not match.
        clickExpectingToast(activity, R.id.yanzhengmalogin_acquireyanzhengma, "电话号不能为空");
        clickExpectingToast(activity, R.id.yanzhengmalogin_login, "电话号不能为空");
        // Seven digits fail the phone-number format check.
        type(activity, R.id.yanzhengmalogin_user_phonenumber, "1380000");
        clickExpectingToast(activity, R.id.yanzhengmalogin_acquireyanzhengma, "请输入正确的手机号");
        clickExpectingToast(activity, R.id.yanzhengmalogin_login, "请输入正确的手机号");
        type(activity, R.id.yanzhengmalogin_user_phonenumber, PHONE);
        clickExpectingToast(activity, R.id.yanzhengmalogin_login, "请输入短信验证码");
        type(activity, R.id.yanzhengmalogin_yanzhengma, "000000");
        clickExpectingToast(activity, R.id.yanzhengmalogin_login, "图片验证码不能为空");
        String shown = CodeUtils.getInstance().getCode();
        // Tapping change draws a new captcha, so the code read before it no longer matches.
        activity.findViewById(R.id.yanzhengmalogin_change_yanzhenggma).performClick();
        assertNotEquals(shown, CodeUtils.getInstance().getCode());
        type(activity, R.id.yanzhengmalogin_entry_yanzhengma, shown);
        clickExpectingToast(activity, R.id.yanzhengmalogin_login, "图片验证码不一致");
        // the right captcha with an SMS code the server never sent
        type(activity, R.id.yanzhengmalogin_entry_yanzhengma, CodeUtils.getInstance().getCode());
        activity.findViewById(R.id.yanzhengmalogin_login).performClick();
        // 000000 was never issued, so the login fails and no session is stored.
        waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PhoneApplication.getApplication().isIslogin());

        // The three links open registration, password retrieval and account login.
        activity.findViewById(R.id.yanzhengmalogin_register).performClick();
        assertEquals(RegisterActivity.class.getName(), nextActivity(activity));
        activity.findViewById(R.id.yanzhengmalogin_userforgotpassword).performClick();
        assertEquals(RetrieveActivity.class.getName(), nextActivity(activity));
        activity.findViewById(R.id.yanzhengmalogin_zhanghao).performClick();
        assertEquals(LoginActivity.class.getName(), nextActivity(activity));
    }

    @Test
    public void accountLoginStoresTheUserOrTellsTheFailure() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.login_account, "zhangsan");
        // A wrong password is refused only after the server answers, hence the wait instead of
        // clickExpectingToast.
        type(activity, R.id.login_password, "wrong");
        activity.findViewById(R.id.login_submit).performClick();
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.login_password, "123456");
        activity.findViewById(R.id.login_submit).performClick();
        waitFor(() -> PhoneApplication.getApplication().isIslogin());
        assertLoggedIn(activity, PHONE, "zhangsan");
    }

    @Test
    public void registerWithTheSmsCodeLogsTheNewUserIn() throws Exception {
        // A number with no account yet, so registration can take it.
        String phone = "13711112222";
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.register_phone, phone);
        activity.findViewById(R.id.register_sendcode).performClick();
        waitFor(() -> server.smsCode(phone, Constants.SEND_SMS_TYPE_REGISTER) != null);
        type(activity, R.id.register_code, server.smsCode(phone, Constants.SEND_SMS_TYPE_REGISTER));
        type(activity, R.id.register_password, "secret1");
        activity.findViewById(R.id.register_submit).performClick();
        waitFor(() -> PhoneApplication.getApplication().isIslogin());
        // A new user's name is set to its phone number, hence phone is passed as the expected
        // name.
        assertLoggedIn(activity, phone, phone);
    }

    @Test
    public void retrievedPasswordReplacesTheOldOne() throws Exception {
        // Resets the static id an earlier login may have set, so lisi's request is not tied to
        // another user's id.
        NetClient.ID = 0;
        RetrieveActivity activity = Robolectric.buildActivity(RetrieveActivity.class).setup().get();
        type(activity, R.id.retrieve_account, "lisi");
        type(activity, R.id.retrieve_tel, "13800000002");
        type(activity, R.id.retrieve_oldpassword, "nope");
        type(activity, R.id.retrieve_newpassword, "newpass");
        activity.findViewById(R.id.retrieve_submit).performClick();
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.retrieve_oldpassword, "123456");
        activity.findViewById(R.id.retrieve_submit).performClick();
        // A successful change finishes the activity and opens LoginActivity.
        waitFor(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextActivity(activity));

        // The old password now fails, and login(...) then signs in with the new one.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_account, "lisi");
        type(login, R.id.login_password, "123456");
        login.findViewById(R.id.login_submit).performClick();
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        login("lisi", "newpass");
    }
}
