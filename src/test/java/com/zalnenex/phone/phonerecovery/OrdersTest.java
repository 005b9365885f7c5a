/*
 * Drives the order screens with Robolectric while signed in as the seeded user, and checks them
 * against what the server records: the recovery contract, the five order pages, the courier upload
 * and the two buy-back payments. Each order test first sets the user's current transaction to a
 * chosen start and end through server.shiftTransaction. It then builds ProgressStateActivity
 * through pages and waits until the page for the expected state has hidden its empty view. The
 * payment tests read the request left in the static fields WXAPIFactory.lastReq and
 * PayTask.lastOrderInfo, so they reset the field to null first; a value left by an earlier test
 * would otherwise end the wait at once.
 */
package com.zalnenex.phone.phonerecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalnenex.phone.phonerecovery.activity.ProgressStateActivity;
import com.zalnenex.phone.phonerecovery.activity.RecoveryContractActivity;
import com.zalnenex.phone.phonerecovery.util.ValidateDataUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class OrdersTest extends AppTestBase {

    /**
     * Phone number of the zhangsan account, as SignInTest's login checks show; the server lookups
     * below use it to reach the user signed in before each test.
     */
    private static final String PHONE = "13800000001";
    /**
     * Millisecond spans used to place transaction start and end times relative to the current
     * clock.
     */
    private static final long DAY = 24 * 3600 * 1000L, HOUR = 3600 * 1000L;

    @Before
    public void logIn() throws Exception {
        // Runs before every test, so each test starts signed in as zhangsan.
        login("zhangsan", "123456");
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if no view
     * with that id is attached.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both give false; the view must exist or this
     * throws.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The order pages, all five kept loaded, once the page for the current state shows its data. */
    private static ProgressStateActivity pages(int emptyLayoutOfState) throws Exception {
        // setup() takes the activity through create, start and resume; an offscreen limit of 4
        // with five pages then keeps every page attached whichever one is current, so the empty
        // views of the other pages can be checked.
        ProgressStateActivity activity = Robolectric.buildActivity(ProgressStateActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.progress_viewpager)).setOffscreenPageLimit(4);
        // The wait ends once the state's empty layout is attached and hidden, which means that
        // page has received its data; pages whose request found no order keep their empty view
        // shown.
        waitFor(() -> activity.findViewById(emptyLayoutOfState) != null && !shown(activity, emptyLayoutOfState));
        // Runs main-thread work still queued after the data arrived, such as text updates, before
        // the test reads the views.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Robolectric records the most recently shown PopupWindow on the application; this is how the
     * tests reach pop-up views, which are not in the activity's view tree.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void confirmedContractCreatesTheTransactionOnce() throws Exception {
        // The phonename extra is what the contract heading shows after its fixed label.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecoveryContractActivity.class).putExtra("phonename", "Pixel");
        RecoveryContractActivity activity = Robolectric.buildActivity(RecoveryContractActivity.class, intent).setup().get();
        assertEquals("回收机型：Pixel", text(activity, R.id.contract_phonename));
        // Confirming creates the order: the server then holds a transaction priced 1200, and the
        // user's progressState has moved off 0.
        activity.findViewById(R.id.contract_confirm).performClick();
        waitFor(() -> server.transaction(PHONE) != null);
        assertEquals(1200.0, ((Number) server.transaction(PHONE).get("price")).doubleValue(), 0);
        assertFalse(server.authentication(PHONE).get("progressState").equals(0));

        // A second confirm from a fresh activity is refused because the user already has a running
        // transaction, and the refusal shows as a toast.
        activity = Robolectric.buildActivity(RecoveryContractActivity.class, intent).setup().get();
        activity.findViewById(R.id.contract_confirm).performClick();
        waitFor(() -> "下单失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));

        // Counting toasts before going offline lets the wait end on any new toast, and the
        // assertion then checks its text; waiting on the text alone would match the identical
        // toast left by the step above.
        int told = ShadowToast.shownToastCount();
        // A new variable is needed because activity is reassigned above, and the lambda can only
        // capture effectively final locals.
        RecoveryContractActivity offlineActivity = Robolectric.buildActivity(RecoveryContractActivity.class, intent).setup().get();
        offline(() -> {
            offlineActivity.findViewById(R.id.contract_confirm).performClick();
            waitFor(() -> ShadowToast.shownToastCount() > told);
        });
        assertEquals("下单失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachOrderPageShowsItsNumbersOnlyInItsState() throws Exception {
        long now = System.currentTimeMillis();
        long start = now - DAY;
        // The end lies 29 days and an hour ahead; the extra hour keeps the whole-day count at 29
        // while the clock moves during the test, where exactly 29 days would already read 28.
        long end = now + 29 * DAY + HOUR;
        server.shiftTransaction(PHONE, start, end, 0);
        ProgressStateActivity activity = pages(R.id.ordering_null);
        String[] titles = {"进行订单", "即将逾期", "延期订单", "已逾期", "寄送订单"};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], ((ViewPager) activity.findViewById(R.id.progress_viewpager)).getAdapter().getPageTitle(i));
        }
        // 29 is the whole days left up to end; the 1200 figures match the price checked in the
        // contract test.
        assertEquals("29", text(activity, R.id.ordering_wy));
        assertEquals("1", text(activity, R.id.ordering_sj));
        assertEquals("1200", text(activity, R.id.ordering_yf));
        assertEquals("1200", text(activity, R.id.ordering_hg));
        assertEquals(ValidateDataUtil.longToDate(start) + "-" + ValidateDataUtil.longToDate(end), text(activity, R.id.ordering_datetodate));
        // Only the running page has data, so the other three empty views stay shown.
        assertTrue(shown(activity, R.id.soonexpectorder_null) && shown(activity, R.id.delayorer_null) && shown(activity, R.id.overdue_null));

        // Two days and an hour before the end, the order moves to the soon-overdue page, and the
        // whole-day count reads 2.
        end = now + 2 * DAY + HOUR;
        server.shiftTransaction(PHONE, start, end, 0);
        activity = pages(R.id.soonexpectorder_null);
        assertEquals("2", text(activity, R.id.soonexpect_wy));
        // 12 is one percent of the 1200 price.
        assertEquals("12", text(activity, R.id.soonexpect_yq));
        assertEquals("1200", text(activity, R.id.soonexpect_all));
        assertEquals(ValidateDataUtil.longToDate(start) + "-" + ValidateDataUtil.longToDate(end), text(activity, R.id.soonexpect_datetodate));
        // The add-date button changes the figure to seven times 12, that is 84.
        activity.findViewById(R.id.soonexpect_adddate).performClick();
        assertEquals("84", text(activity, R.id.soonexpect_yq));
        assertTrue(shown(activity, R.id.ordering_null) && shown(activity, R.id.delayorer_null) && shown(activity, R.id.overdue_null));

        // End one day past with 7 delay days: the extended end is now plus 6 days, which the date
        // range shows, and the order sits on the delay page.
        server.shiftTransaction(PHONE, start, now - DAY, 7);
        activity = pages(R.id.delayorer_null);
        assertEquals("12", text(activity, R.id.delayorder_yq));
        assertEquals("1200", text(activity, R.id.delayorder_yf));
        assertEquals("1200", text(activity, R.id.delayorder_all));
        assertEquals(ValidateDataUtil.longToDate(start) + "-" + ValidateDataUtil.longToDate(now + 6 * DAY), text(activity, R.id.delayorder_datetodate));
        assertTrue(shown(activity, R.id.ordering_null) && shown(activity, R.id.soonexpectorder_null) && shown(activity, R.id.overdue_null));

        // End 2 days and an hour past with no delay: the part day counts as a whole day, so 3 × 12
        // = 36 is added to 1200 for 1236, and 0 days remain.
        server.shiftTransaction(PHONE, start, now - 2 * DAY - HOUR, 0);
        activity = pages(R.id.overdue_null);
        assertEquals("36", text(activity, R.id.overdue_zn));
        assertEquals("1236", text(activity, R.id.overdue_all));
        assertEquals("0", text(activity, R.id.overdue_wy));
        assertTrue(shown(activity, R.id.ordering_null) && shown(activity, R.id.soonexpectorder_null) && shown(activity, R.id.delayorer_null));
    }

    @Test
    public void trackingNumberIsCheckedUploadedAndItsStepsShown() throws Exception {
        // An end 20 days ahead keeps a running order, so the courier page can take an upload.
        server.shiftTransaction(PHONE, System.currentTimeMillis() - DAY, System.currentTimeMillis() + 20 * DAY, 0);
        // Built without pages because the wait here is on the courier page's form;
        // setCurrentItem(4) brings that page into view.
        ProgressStateActivity activity = Robolectric.buildActivity(ProgressStateActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.progress_viewpager)).setCurrentItem(4);
        waitFor(() -> activity.findViewById(R.id.sendout_setwuliu_info) != null && shown(activity, R.id.sendout_setwuliu_info));
        activity.findViewById(R.id.fragment_sendout_oversend).performClick();
        View pop = popup().getContentView();
        ((Spinner) pop.findViewById(R.id.pop_sendoutkuaidiname)).setSelection(4);
        // Spinner selection is reported through a posted callback; idling the looper runs it, so
        // the chosen company is set before the search click.
        ShadowLooper.idleMainLooper();
        ((EditText) pop.findViewById(R.id.pop_sendout_kuaididanhao)).setText(" 1234567 ");
        // The toast is read right after the click with no wait, so the app refuses this
        // seven-digit number itself, before any request.
        pop.findViewById(R.id.pop_sendout_searchdata).performClick();
        assertEquals("快递单号有误", ShadowToast.getTextOfLatestToast());
        ((EditText) pop.findViewById(R.id.pop_sendout_kuaididanhao)).setText("SF12345678");
        pop.findViewById(R.id.pop_sendout_searchdata).performClick();
        ListView steps = activity.findViewById(R.id.wuliu_listview);
        // The steps list fills once the upload answer arrives; by then the entry form must be
        // hidden and the pop-up closed.
        waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getCount() > 0);
        assertFalse(shown(activity, R.id.sendout_setwuliu_info));
        assertFalse(popup().isShowing());
        Map<String, Object> transaction = server.transaction(PHONE);
        // Spinner position 4 is stored as the company code shunfeng, and the list shows one row
        // per entry of the server's dataList.
        assertEquals("shunfeng", transaction.get("company"));
        assertEquals("SF12345678", transaction.get("number"));
        assertEquals(((List<?>) transaction.get("dataList")).size(), steps.getAdapter().getCount());
    }

    /** Opens the buy-back pop from the running page, picks a method and submits. */
    private static Map<String, Object> buyBack(int method) throws Exception {
        // A running order 20 days from its end, so the page offers the buy-back button.
        server.shiftTransaction(PHONE, System.currentTimeMillis() - DAY, System.currentTimeMillis() + 20 * DAY, 0);
        ProgressStateActivity activity = pages(R.id.ordering_null);
        activity.findViewById(R.id.ordering_immidatehuishou).performClick();
        View pop = popup().getContentView();
        // The pop-up shows the price as 1200.0, unlike the whole number shown on the page.
        assertEquals("1200.0", ((TextView) pop.findViewById(R.id.huigoujine)).getText().toString());
        // Order count before submitting; the first submit below has no method picked, so it must
        // not add an order.
        int orders = server.orders(PHONE).size();
        pop.findViewById(R.id.sunmit_zhifu).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(orders, server.orders(PHONE).size());
        pop.findViewById(method).performClick();
        // The submit button's background switches to the picked method's drawable, and
        // getCreatedFromResId tells which resource made it.
        int background = method == R.id.weixinzhifu_item ? R.drawable.weixin_bg : R.drawable.zhifubao_bg;
        assertEquals(background, shadowOf(pop.findViewById(R.id.sunmit_zhifu).getBackground()).getCreatedFromResId());
        pop.findViewById(R.id.sunmit_zhifu).performClick();
        // Exactly one new order is expected; orders are listed in creation order, so it sits at
        // index orders.
        waitFor(() -> server.orders(PHONE).size() == orders + 1);
        return server.orders(PHONE).get(orders);
    }

    @Test
    public void weChatPayReachesItsSdkForTheStoredOrderUnpaid() throws Exception {
        // Cleared first so the wait below only ends on a request made by this test.
        WXAPIFactory.lastReq = null;
        Map<String, Object> order = buyBack(R.id.weixinzhifu_item);
        waitFor(() -> WXAPIFactory.lastReq != null);
        PayReq req = WXAPIFactory.lastReq;
        // The prepay id is the stored order's code after a wx prefix, so the request was built
        // from that order.
        assertEquals("wx" + order.get("code"), req.prepayId);
        assertNotNull(req.sign);
        // Handing the request over does not pay the order: payState is still 0.
        assertEquals(0, ((Number) order.get("payState")).intValue());
        assertEquals(1200.0, ((Number) order.get("amount")).doubleValue(), 0);
        // A fresh pages call opens a new pop-up, which becomes the latest one; offline, submitting
        // it ends in the payment-failure toast.
        pages(R.id.ordering_null).findViewById(R.id.ordering_immidatehuishou).performClick();
        View pop = popup().getContentView();
        pop.findViewById(R.id.weixinzhifu_item).performClick();
        offline(() -> {
            pop.findViewById(R.id.sunmit_zhifu).performClick();
            waitFor(() -> "支付失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void alipayReachesItsSdkForTheStoredOrderUnpaid() throws Exception {
        PayTask.lastOrderInfo = null;
        Map<String, Object> order = buyBack(R.id.zhifubaozhifu_item);
        waitFor(() -> PayTask.lastOrderInfo != null);
        // The order string handed to PayTask contains the stored order's code.
        assertTrue(PayTask.lastOrderInfo.contains((String) order.get("code")));
        // The app then shows its unfinished-payment toast, and the order stays unpaid.
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((Number) order.get("payState")).intValue());
    }
}
