/*
 * Shows a full-screen payment popup for a recovery price and drives the payment through
 * PayPresenter, acting as the view that the presenter calls back. showZhifuPop stores the
 * activity, context and price, and wires the two payment items and the submit button to one click
 * listener. Picking an item sets payMethod, and submitting asks the presenter to create an order.
 * The presenter answers through acquireOrderData, which chooses the weixin or alipay order call
 * from payMethod; their replies arrive at weixinacquireData or alipayacquireData, which start the
 * matching payment call. showZhifuPop must run first, because every callback uses the context or
 * activity it stores.
 */
package com.zalnenex.phone.phonerecovery.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnenex.phone.phonerecovery.R;
import com.zalnenex.phone.phonerecovery.application.PhoneApplication;
import com.zalnenex.phone.phonerecovery.commons.NetClient;
import com.zalnenex.phone.phonerecovery.contants.Constants;
import com.zalnenex.phone.phonerecovery.iuview.IUPayView;
import com.zalnenex.phone.phonerecovery.presenter.PayPresenter;

import java.util.Map;

public class PhoneRecoveryPopWindow implements IUPayView{
    private Context context;
    private Activity ac;
    /**
     * 0 means no item picked yet, 1 the weixinzhifu item and 2 the zhifubaozhifu item;
     * acquireOrderData reads it later, so it must still hold the user's choice when the order
     * reply comes back.
     */
    private int payMethod  = 0;
    /**
     * Kept as float because createOrder takes it that way, so the double passed in is narrowed and
     * can lose precision.
     */
    private float recoverPrice;
    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs this
     * object, so that thread must have a looper, normally the main thread.
     */
    private Handler mhandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == Constants.SDK_PAY_FLAG) {
                // The cast relies on the sender putting a Map<String, String> in obj; a missing
                // resultStatus key gives null, which fails the equals test and shows the second
                // text.
                Map<String, String> result = (Map<String, String>) msg.obj;
                Toast.makeText(context, "9000".equals(result.get("resultStatus")) ? "支付成功" : "支付未完成", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Built with this object as its view, so the presenter's results come back to the overridden
     * methods below.
     */
    private PayPresenter payPresenter = new PayPresenter(this);
    public void showZhifuPop(Activity ac,Context context,View view,double recoverPriceSud) {

        this.ac = ac;
        this.context = context;
        recoverPrice  = (float) recoverPriceSud;
        View mView = View.inflate(context, R.layout.popwindow_huigou, null);
        // The popup takes the full display size in pixels, so it covers the whole screen.
        int width = context.getResources().getDisplayMetrics().widthPixels ;
        int height = context.getResources().getDisplayMetrics().heightPixels ;
        final PopupWindow mPopupWindow = new PopupWindow(mView, width, height);
        mPopupWindow.setFocusable(true);// 获取焦点
        mPopupWindow.setOutsideTouchable(false); //设置点击外部是否会消失
        TextView textView = (TextView)mView.findViewById(R.id.huigoujine);
        LinearLayout weixinzhifu_item = (LinearLayout)mView.findViewById(R.id.weixinzhifu_item);
        LinearLayout zhifubaozhifu_item = (LinearLayout)mView.findViewById(R.id.zhifubaozhifu_item);
        final Button submit_zhifu = (Button)mView.findViewById(R.id.sunmit_zhifu);
       // Shows the double as passed in, e.g. 150.0 appears as "150.0", not the narrowed float.
       textView.setText(recoverPriceSud+"");
      View.OnClickListener onClickListener = new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              if(view.getId()==R.id.weixinzhifu_item){
                  submit_zhifu.setBackgroundResource(R.drawable.weixin_bg);
                  payMethod = 1;
              }else if(view.getId()==R.id.zhifubaozhifu_item){
                  payMethod = 2;
                  submit_zhifu.setBackgroundResource(R.drawable.zhifubao_bg);
              }else if(view.getId()==R.id.sunmit_zhifu){
                  // Submitting is ignored until one of the two payment items has been picked.
                  if (payMethod==0){
                      return;
                  }
                  // The label sent with the order follows payMethod: 1 sends the first text, any
                  // other value the second.
                  payPresenter.createOrder(NetClient.ID, recoverPrice, PhoneApplication.getApplication().getToken(), payMethod == 1 ? "微信支付" : "支付宝支付");
              }
          }
      };
      weixinzhifu_item.setOnClickListener(onClickListener);
      zhifubaozhifu_item.setOnClickListener(onClickListener);
      submit_zhifu.setOnClickListener(onClickListener);
        TextView imagemethod_xiangce = (TextView)mView.findViewById(R.id.imagemethod_xiangce);
        TextView imagemethod_paizhao = (TextView)mView.findViewById(R.id.imagemethod_paizhao);

        // An ARGB colour with partial alpha, so the screen behind shows through dimmed.
        ColorDrawable dw = new ColorDrawable(0x55000000);
        mPopupWindow.setBackgroundDrawable(dw);
        // Centred over the window that holds the given view, with no offset.
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
    @Override
    public void showMessage() {
        // Failure callback from the presenter; it depends on the context stored by showZhifuPop.
        Toast.makeText(context, "支付失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void changeState(int orderstate) {

    }

    @Override
    public void acquireOrderData(final int orderId, String orderNo, double amount, int payState,
                                 long createTime, int createUser) {
        // Any value other than 1 takes the alipay branch; since submit is blocked at 0, in
        // practice that is 2.
        if (payMethod == 1) {
            // The amount becomes text by concatenation, e.g. 12.5 gives "12.5" and 100 gives
            // "100.0".
            payPresenter.weixincreateOrder(orderId, orderNo, amount + "");
        } else {
            payPresenter.alipaycreateOrder(orderId, orderNo, amount + "");
        }

    }

    @Override
    public void weixinacquireData(String appId,String nonceStr,String packageValue,String partnerId,
                                  String prepayId,String sign,long timestamp){
        // The arguments are passed in a different order from this method's parameters: partnerId
        // comes before prepayId and nonceStr, and timestamp is turned into a decimal string.
        payPresenter.toWXPay(context,appId,partnerId,prepayId,nonceStr,timestamp+"",sign);
    }
    @Override
    public void alipayacquireData(String paySign){
        // Passes mhandler so that the payment result reaches handleMessage above as an
        // SDK_PAY_FLAG message.
        payPresenter.toALiPay(ac,paySign,mhandler);
    }

}
