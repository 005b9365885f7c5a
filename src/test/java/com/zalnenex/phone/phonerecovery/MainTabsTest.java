/*
 * Drives MainActivity under Robolectric against the server that AppTestBase starts. It covers tab
 * switching, home device info and notices, routing of the recovery button, bank card binding and
 * unbinding, face verification, and token and network errors. Several tests log in through the
 * real login screen, then build a fresh MainActivity so its fragments send new requests with the
 * current session. Server state set in one step, such as the authentication map or the blacklist
 * flag, carries into the next step, so the order of steps inside a test matters. waitFor is used
 * wherever a check depends on an asynchronous reply.
 */
package com.zalnenex.phone.phonerecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalnenex.phone.phonerecovery.activity.LoginActivity;
import com.zalnenex.phone.phonerecovery.activity.MainActivity;
import com.zalnenex.phone.phonerecovery.activity.ProgressStateActivity;
import com.zalnenex.phone.phonerecovery.activity.RecoveryContractActivity;
import com.zalnenex.phone.phonerecovery.activity.RetrieveActivity;
import com.zalnenex.phone.phonerecovery.application.PhoneApplication;
import com.zalnenex.phone.phonerecovery.commons.NetClient;
import com.zalnenex.phone.phonerecovery.fragment.mainfragment.AuthenticationFragment;
import com.zalnenex.phone.phonerecovery.fragment.mainfragment.HomeFragment;
import com.zalnenex.phone.phonerecovery.fragment.mainfragment.MineFragment;
import com.zalnenex.phone.phonerecovery.util.PhoneinfoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import facesdk.FaceVerifier;

public class MainTabsTest extends AppTestBase {

    /**
     * The key that server.authentication and setBlacklisted use in the recovery test.
     */
    private static final String PHONE = "13800000001";

    private static MainActivity main() {
        // Each call builds a new activity, so its fragments load from the server again with
        // whatever state and session exist at that moment.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherShowsThreeTabsThatTurnThePager() {
        MainActivity activity = main();
        ViewPager pager = activity.findViewById(R.id.main_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof HomeFragment);
        activity.findViewById(R.id.main_tab_mine).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(pager.getAdapter().instantiateItem(pager, 2) instanceof MineFragment);
        assertTrue(activity.findViewById(R.id.main_tab_mine).isSelected());
        // A static call that the test expects to act on the activity just built, moving its pager
        // and selecting the matching tab.
        MainActivity.set(1);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof AuthenticationFragment);
        assertTrue(activity.findViewById(R.id.main_tab_authentication).isSelected());
    }

    @Test
    public void homeShowsDeviceInfoTurnsTheCarouselAndFillsTheNotices() throws Exception {
        MainActivity activity = main();
        assertEquals(Build.BRAND, text(activity, R.id.home_fragment_shoujiname));
        assertEquals(Build.VERSION.RELEASE, text(activity, R.id.home_fragment_shoujibanben));
        assertEquals(PhoneinfoUtil.getInstance(activity).getTotalMemory(activity), text(activity, R.id.home_fragment_shoujiram));
        ViewFlipper flipper = activity.findViewById(R.id.view_flipper);
        // The server sends three notices asynchronously, so the test polls until the flipper holds
        // three children.
        waitFor(() -> flipper.getChildCount() == 3);
        assertTrue(((TextView) flipper.getChildAt(0)).getText().toString().contains("已回收"));
        ViewPager carousel = activity.findViewById(R.id.home_viewpager);
        // Each step advances the clock by 1700 ms. The test expects page 0 after the first step,
        // then one page per step, and a wrap from page 3 back to 0.
        for (int page : new int[]{0, 1, 2, 3, 0}) {
            ShadowLooper.idleMainLooper(1700, TimeUnit.MILLISECONDS);
            assertEquals(page, carousel.getCurrentItem());
        }
    }

    /** Clicks the recovery button until the home tab has the server's authentication and answers. */
    private static Intent recover(MainActivity activity) throws Exception {
        // Resetting first lets the toast count show whether this click produced a toast.
        ShadowToast.reset();
        waitFor(() -> {
            // Clicking inside the condition retries on every poll until a toast, a started
            // activity or a finishing activity shows that the app reacted.
            activity.findViewById(R.id.home_imadate_recovery).performClick();
            return ShadowToast.shownToastCount() > 0 || shadowOf(activity).peekNextStartedActivity() != null
                    || activity.isFinishing();
        });
        // Returns null when the click answered with a toast or by finishing instead of starting an
        // activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void recoveryButtonFollowsLoginAndAuthentication() throws Exception {
        // Before any login, the button routes to the login screen.
        assertEquals(LoginActivity.class.getName(), recover(main()).getComponent().getClassName());

        login("zhangsan", "123456");
        NetClient.ID = 0;
        PhoneApplication.getApplication().onCreate();
        // The returned map is changed in place below, and its values accumulate: each later
        // recover sees every change made so far.
        Map<String, Object> steps = server.authentication(PHONE);
        Intent intent = recover(main());
        assertEquals(RecoveryContractActivity.class.getName(), intent.getComponent().getClassName());
        // The contract screen receives the device brand as the phonename extra.
        assertEquals(PhoneinfoUtil.getBrand(), intent.getStringExtra("phonename"));

        steps.put("progressState", 1);
        assertEquals(ProgressStateActivity.class.getName(), recover(main()).getComponent().getClassName());

        steps.put("backCard", 1);
        recover(main());
        assertEquals("\u4eb2,\u8bf7\u60a8\u8010\u5fc3\u7b49\u5f85\u5ba1\u6838", ShadowToast.getTextOfLatestToast());

        steps.put("backCard", 3);
        recover(main());
        assertEquals("\u62b1\u6b49\uff0c\u60a8\u7684\u4fe1\u606f\u672a\u901a\u8fc7\u5ba1\u6838", ShadowToast.getTextOfLatestToast());

        // With userInfo at 0, no activity starts. A toast is shown, and the pager moves to the
        // authentication tab at index 1.
        steps.put("userInfo", 0);
        MainActivity activity = main();
        assertEquals(null, recover(activity));
        assertEquals("\u8bf7\u5148\u5b8c\u6210\u8ba4\u8bc1", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.main_viewpager)).getCurrentItem());

        // A blacklisted phone makes the activity finish. The flag is cleared afterwards because
        // every test in the class shares the same server instance.
        server.setBlacklisted(PHONE, true);
        activity = main();
        recover(activity);
        assertTrue(activity.isFinishing());
        server.setBlacklisted(PHONE, false);
    }

    @Test
    public void bankCardBindsOnAuthenticationAndUnbindsOnMine() throws Exception {
        login("lisi", "123456");
        String mobile = "13800000002";
        MainActivity activity = main();
        MainActivity.set(1);
        type(activity, R.id.auth_bank_cardno, "6222021234567890");
        type(activity, R.id.auth_bank_mobile, mobile);
        activity.findViewById(R.id.auth_bank_sendsms).performClick();
        waitFor(() -> "短信已发送".equals(ShadowToast.getTextOfLatestToast()));
        // This is the code from the first send. The resend below replaces it, so confirming with
        // it is expected to fail.
        String first = server.smsCode(mobile, "validate_identity");
        activity.findViewById(R.id.auth_bank_resend).performClick();
        waitFor(() -> "短信已重送".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.auth_bank_code, first);
        activity.findViewById(R.id.auth_bank_confirm).performClick();
        waitFor(() -> "银行卡绑定失败".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.auth_bank_code, server.smsCode(mobile, "validate_identity"));
        activity.findViewById(R.id.auth_bank_confirm).performClick();
        waitFor(() -> "已通过".equals(text(activity, R.id.auth_bankcard_state)));
        ((TextView) activity.findViewById(R.id.auth_bankcard_state)).setText("");
        type(activity, R.id.auth_bank_cardno, "6225881234560001");
        activity.findViewById(R.id.auth_bank_sendsms).performClick();
        waitFor(() -> "短信已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.auth_bank_code, server.smsCode(mobile, "validate_identity"));
        activity.findViewById(R.id.auth_bank_confirm).performClick();
        waitFor(() -> "已通过".equals(text(activity, R.id.auth_bankcard_state)));

        MainActivity.set(2);
        ShadowLooper.idleMainLooper();
        assertEquals("lisi", text(activity, R.id.mine_username));
        ListView cards = activity.findViewById(R.id.mine_bankcard_list);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2);
        shadowOf(cards).populateItems();
        for (int i = 0; i < 2; i++) {
            // Each row shows the last four digits of a card number typed above, and only the first
            // bound card shows the default marker.
            assertEquals(new String[]{"7890", "0001"}[i], ((TextView) cards.getChildAt(i).findViewById(R.id.list_cardlast)).getText().toString());
            assertEquals(i == 0, cards.getChildAt(i).findViewById(R.id.item_isdefault).isShown());
        }
        // Clicking a card opens a confirm dialog. Its positive button unbinds the card, which
        // leaves one card in the list.
        shadowOf(cards).performItemClick(0);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> cards.getAdapter().getCount() == 1);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.mine_history)).getChildCount());

        activity.findViewById(R.id.mine_progress).performClick();
        assertEquals(ProgressStateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.mine_modifypsw).performClick();
        assertEquals(RetrieveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void faceVerificationUploadsSuccessAndTellsCancelOrNetworkError() throws Exception {
        login("lisi", "123456");
        MainActivity activity = main();
        try {
            // FaceVerifier.outcome is static, so the finally restores the success value for later
            // clicks and tests.
            FaceVerifier.outcome = "900001";
            activity.findViewById(R.id.auth_face_start).performClick();
            // The cancel and network-error outcomes show their toast immediately on click, so
            // these checks need no waitFor.
            assertEquals("您已取消人脸认证", ShadowToast.getTextOfLatestToast());
            FaceVerifier.outcome = "900002";
            activity.findViewById(R.id.auth_face_start).performClick();
            assertEquals("认证网络异常，请重试", ShadowToast.getTextOfLatestToast());
        } finally {
            FaceVerifier.outcome = "000000";
        }
        activity.findViewById(R.id.auth_face_start).performClick();
        waitFor(() -> "已通过".equals(text(activity, R.id.auth_face_state)));
        // Success is also recorded on the server, where the entry for 13800000002 now holds
        // faceRecognition 2.
        assertEquals(2, server.authentication("13800000002").get("faceRecognition"));
    }

    @Test
    public void refusedTokenAndLostNetworkAreTold() throws Exception {
        login("zhangsan", "123456");
        // The server refuses this token, so the new activity's requests show the expired-login
        // toast.
        PhoneApplication.getApplication().setToken("stale");
        main();
        waitFor(() -> "登录已失效".equals(ShadowToast.getTextOfLatestToast()));
        // Inside offline the proxy port is 1, so requests cannot connect and the network toast
        // appears. The real port is restored afterwards.
        offline(() -> {
            main();
            waitFor(() -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        });
    }
}
