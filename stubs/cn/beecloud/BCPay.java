// Stand-in for the BeeCloud payment SDK (no registry serves it): no payment can be made here, so
// every request ends in "FAIL" or "CANCEL" on a background thread, never "SUCCESS" unless a test sets testPaid.
package cn.beecloud;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Map;
import java.util.UUID;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

public class BCPay {
    /** Set only by tests: valid requests then answer "SUCCESS". */
    public static volatile boolean testPaid;

    private static Context wxContext;
    private final Context context;

    public static class PayParams {
        public BCReqParams.BCChannelTypes channelType;
        public String billTitle;
        public Integer billTotalFee;
        public String billNum;
    }

    private BCPay(Context context) {
        this.context = context;
    }

    public static BCPay getInstance(Context context) {
        return new BCPay(context);
    }

    /**
     * Keeps only the context; wxAppId is ignored, while BeeCloud's SDK uses it to register the app
     * with WeChat.
     */
    public static void initWechatPay(Context context, String wxAppId) {
        wxContext = context;
    }

    public static boolean isWXAppInstalledAndSupported() {
        return wxContext != null && installed(wxContext, "com.tencent.mm");
    }

    public static boolean isWXPaySupported() {
        return isWXAppInstalledAndSupported();
    }

    public void reqWXPaymentAsync(String title, Integer fee, String billNum, Map<String, String> optional, BCCallback callback) {
        pay(BCReqParams.BCChannelTypes.WX_APP, title, fee, billNum, callback);
    }

    public void reqAliPaymentAsync(String title, Integer fee, String billNum, Map<String, String> optional, BCCallback callback) {
        pay(BCReqParams.BCChannelTypes.ALI_APP, title, fee, billNum, callback);
    }

    public void reqPaymentAsync(PayParams params, BCCallback callback) {
        pay(params.channelType, params.billTitle, params.billTotalFee, params.billNum, callback);
    }

    private void pay(final BCReqParams.BCChannelTypes channel, final String title, final Integer fee,
                     final String billNum, final BCCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.done(answer(channel, title, fee, billNum));
            }
        }).start();
    }

    /**
     * Unlike BeeCloud's SDK, which sends the bill to its service and hands over to the payment
     * app, this stub decides the result from the arguments, installed packages and testPaid alone.
     */
    private BCPayResult answer(BCReqParams.BCChannelTypes channel, String title, Integer fee, String billNum) {
        if (channel == null || title == null || title.isEmpty() || billNum == null || billNum.isEmpty()
                || fee == null || fee <= 0) {
            return new BCPayResult(BCPayResult.RESULT_FAIL, null, "PARAM_INVALID", "订单参数无效");
        }
        if (channel == BCReqParams.BCChannelTypes.WX_APP && !isWXAppInstalledAndSupported()) {
            return new BCPayResult(BCPayResult.RESULT_FAIL, null, "FAIL_WECHAT_NOT_INSTALLED", "未安装微信");
        }
        if (channel == BCReqParams.BCChannelTypes.UN_APP && !installed(context, "com.unionpay.uppay")) {
            return new BCPayResult(BCPayResult.RESULT_FAIL, null, "FAIL_PLUGIN_NOT_INSTALLED", "未安装银联支付控件");
        }
        if (testPaid) {
            return new BCPayResult(BCPayResult.RESULT_SUCCESS, UUID.randomUUID().toString().replace("-", ""), "", "");
        }
        if (channel == BCReqParams.BCChannelTypes.ALI_APP) {
            return new BCPayResult(BCPayResult.RESULT_CANCEL, null, "", "无法完成支付");
        }
        return new BCPayResult(BCPayResult.RESULT_FAIL, null, "FAIL_PAYMENT_UNAVAILABLE", "无法完成支付");
    }

    private static boolean installed(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
