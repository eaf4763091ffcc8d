/*
 * Starts a BeeCloud payment for an amount taken from the fragment arguments. When the SDK reports
 * success, it records the gold-coin order on the server and closes the screen. initNewView reads
 * the price and the order number, generating one if none is passed. initData initialises BeeCloud,
 * and each of the three buttons starts one payment channel with this fragment as the callback. The
 * same order number is shown on screen, passed to the WeChat and Alipay calls, and sent with
 * GOLDORDER.
 */
package com.melderia.doctorxy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.base.MySingleton;
import com.melderia.doctorxy.beecloud.BCPayCallBack;
import com.melderia.doctorxy.beecloud.BeeCloudUtils;
import com.melderia.doctorxy.beecloud.BillUtils;
import com.melderia.doctorxy.http.CommonLemonRequest;
import com.melderia.doctorxy.http.VolleyErrorHelper;
import com.melderia.doctorxy.view.WinToast;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付：微信 / 支付宝 / 银联（BeeCloud）。成功后保存金币订单（GOLDORDER）并关闭；
 * 取消、失败、未知由 BCCallback 提示，页面保留
 */
public class PayFragment extends BaseFragment implements BCPayCallBack {
    private static final String TITLE = "金币兑换";
    /**
     * Whole-unit amount from the arguments. It is shown and saved as is and multiplied by 100 only
     * for the SDK calls.
     */
    private int price;
    private String orders;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_pay, container, false);
    }

    @Override
    public void initNewView() {
        // getArguments() must not be null. A missing price key reads as 0.
        Bundle bundle = getArguments();
        price = bundle.getInt("price");
        orders = bundle.getString("orders");
        if (orders == null) {
            // A caller that passes no order number gets a newly generated one, which stays in
            // orders for every later payment and save call.
            orders = BillUtils.genBillNum();
        }
        initTitle("支付");
        ((TextView) view.findViewById(R.id.tv_price)).setText("支付金额：¥" + price + "\n订单号：" + orders);
        view.findViewById(R.id.tv_wechat).setOnClickListener(this);
        view.findViewById(R.id.tv_alipay).setOnClickListener(this);
        view.findViewById(R.id.tv_unionpay).setOnClickListener(this);
    }

    @Override
    public void initData() {
        BeeCloudUtils.init(context);
    }

    @Override
    public void onClick(View v) {
        // BeeCloud 金额单位为分
        switch (v.getId()) {
            case R.id.tv_wechat:
                // Example: a price of 30 is sent to the SDK as 3000.
                BeeCloudUtils.WXPayment(context, TITLE, price * 100, this, orders);
                break;
            case R.id.tv_alipay:
                BeeCloudUtils.AliPayment(context, TITLE, price * 100, this, orders);
                break;
            case R.id.tv_unionpay:
                // The UnionPay call takes neither the title nor the order number, so only the
                // WeChat and Alipay payments carry orders.
                BeeCloudUtils.Payment(context, price * 100, this);
                break;
        }
    }

    @Override
    public void success(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", "" + MyApplication.getUserInfo().getUserid());
        params.put("orders", orders);
        params.put("price", "" + price);
        params.put("descr", TITLE);
        MySingleton.getInstance(context).addToRequestQueue(new CommonLemonRequest(params, DoctorChatApi.API + DoctorChatApi.GOLDORDER, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if ("0".equals(response.optString("result"))) {
                    WinToast.toast(context, "支付成功");
                    // The hosting activity is finished only after the server confirms the order.
                    // On a server error or a network failure the page stays open, even though the
                    // payment step already succeeded.
                    getActivity().finish();
                } else {
                    WinToast.toast(context, response.optString("error"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.getMessage(error, context);
            }
        }));
    }

    @Override
    public void cancel(String id) {
    }

    @Override
    public void fall(String id) {
    }

    @Override
    public void unknown(String id) {
    }
}
