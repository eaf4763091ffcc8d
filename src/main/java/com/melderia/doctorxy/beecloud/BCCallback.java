/*
 * Turns a BeeCloud payment result into a call on a BCPayCallBack, switching to the activity's UI
 * thread first so toasts and dialogs can be shown. SUCCESS, CANCEL, FAIL and UNKNOWN each reach
 * the matching listener method with the payment id; any other result only shows a toast. A failure
 * naming a missing or outdated UnionPay plugin also posts a message to mHandler, which asks
 * whether to install it.
 */
package com.melderia.doctorxy.beecloud;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.unionpay.UPPayAssistEx;

public class BCCallback implements cn.beecloud.async.BCCallback {
	private Activity activity;
	private BCPayCallBack bcPayCallBack;

	public BCCallback(Activity activity, BCPayCallBack bcPayCallBack) {
		this.activity = activity;
		this.bcPayCallBack = bcPayCallBack;
	}

	@Override
	public void done(final BCResult bcResult) {
		// Requires the result to be a BCPayResult; any other BCResult throws ClassCastException
		// here, before any work reaches the UI thread.
		final BCPayResult bcPayResult = (BCPayResult) bcResult;

		// return to the main thread
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String result = bcPayResult.getResult();

				String id = bcPayResult.getId();

				if (result.equals("SUCCESS")) {
					// result is success
					bcPayCallBack.success(id);
				} else if (result.equals("CANCEL")) {

					// transaction is canceled
					Toast.makeText(activity, "用户取消支付", Toast.LENGTH_LONG).show();

					bcPayCallBack.cancel(id);

				} else if (result.equals("FAIL")) {

					// transaction is failed
					Toast.makeText(
							activity,
							"支付失败, 原因: " + bcPayResult.getErrMsg() + ", "
									+ bcPayResult.getDetailInfo(),
							Toast.LENGTH_LONG).show();

					// The listener is told of the failure before the plugin check, so it fires
					// whether or not the install dialog follows.
					bcPayCallBack.fall(id);

					if (bcPayResult.getErrMsg().equals(
							"FAIL_PLUGIN_NOT_INSTALLED")
							|| bcPayResult.getErrMsg().equals(
									"FAIL_PLUGIN_NEED_UPGRADE")) {
						// mHandler is bound to the Looper of the thread that built this object, so
						// construction must happen on a thread with a Looper.
						Message msg = mHandler.obtainMessage();
						msg.what = 1;
						mHandler.sendMessage(msg);
					}

				} else if (result.equals("UNKNOWN")) {

					Toast.makeText(activity, "订单状态未知", Toast.LENGTH_LONG).show();

					bcPayCallBack.unknown(id);

				} else {

					// invalid return
					Toast.makeText(activity, "invalid return", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * 提示安装或升级银联支付控件
	 */
	private Handler mHandler = new Handler(new Handler.Callback(){
		@Override
		public boolean handleMessage(Message msg) {
			// Only what == 1 builds the dialog; the negative-slot button installs the plugin,
			// while the positive-slot button just dismisses.
			if (msg.what == 1){
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("提示");
				builder.setMessage("完成支付需要安装或者升级银联支付控件，是否安装？");
				builder.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								UPPayAssistEx.installUPPayPlugin(activity);
								dialog.dismiss();
							}
						});

				builder.setPositiveButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
			return true;
		}
	});
}
