package com.melderia.doctorxy.beecloud;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.beecloud.entity.BCReqParams;

public class BeeCloudUtils {
	/**
	 * Call this before any payment method below. It sets the BeeCloud credentials and the WeChat
	 * app id that BCPay requests use.
	 */
	public static void init(Context context) {
		// init BeeCloud
		BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID",
				"YOUR_BEECLOUD_APP_SECRET");

		// init WeChatPay
		BCPay.initWechatPay(context, "YOUR_WECHAT_APP_ID");
	}

	/**
	 *
	 * @param activity
	 *            上下文环境
	 * @param title
	 *            订单标题
	 * @param billTotalFee
	 *            订单总金额
	 * @param bcPayCallBack
	 *            支付结果回调
	 * @param billnum
	 *            订单号
	 */
	public static void WXPayment(Activity activity, String title,
			Integer billTotalFee, BCPayCallBack bcPayCallBack, String billnum) {
		// When WeChat is missing or unsupported, only a toast is shown and bcPayCallBack is never
		// called.
		if (BCPay.isWXAppInstalledAndSupported()
				&& BCPay.isWXPaySupported()) {
			// The result comes back through BCCallback, which switches to the UI thread before
			// calling bcPayCallBack.
			BCPay.getInstance(activity).reqWXPaymentAsync(title, billTotalFee,
					billnum, null, new BCCallback(activity, bcPayCallBack));
		} else {
			Toast.makeText(activity, "当前微信版本不支持.", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 *
	 * @param activity
	 *            上下文环境
	 * @param title
	 *            订单标题
	 * @param billTotalFee
	 *            订单总金额
	 * @param bcPayCallBack
	 *            支付结果回调
	 * @param billnum
	 *            订单号
	 */
	public static void AliPayment(Activity activity, String title,
			Integer billTotalFee, BCPayCallBack bcPayCallBack, String billnum) {
		BCPay.getInstance(activity).reqAliPaymentAsync(title, billTotalFee,
				billnum, null, new BCCallback(activity, bcPayCallBack));
	}

	/**
	 * 银联支付
	 *
	 * @param activity
	 * @param billTotalFee
	 *            订单总金额
	 * @param bcPayCallBack
	 *            支付完成回调
	 */
	public static void Payment(Activity activity, Integer billTotalFee,
			BCPayCallBack bcPayCallBack) {
		// Unlike the other two methods, the bill number is generated here and the title is fixed,
		// so callers cannot supply either.
		BCPay.PayParams payParam = new BCPay.PayParams();

		payParam.channelType = BCReqParams.BCChannelTypes.UN_APP;
		payParam.billTitle = "安卓银联支付测试";
		payParam.billTotalFee = billTotalFee;
		payParam.billNum = BillUtils.genBillNum();

		BCPay.getInstance(activity).reqPaymentAsync(payParam,
				new BCCallback(activity, bcPayCallBack));
	}
}
