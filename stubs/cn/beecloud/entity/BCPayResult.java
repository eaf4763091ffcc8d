// Stand-in for the BeeCloud payment SDK (no registry serves it): the outcome of a payment request.
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

public class BCPayResult extends BCResult {
    public static final String RESULT_SUCCESS = "SUCCESS";
    public static final String RESULT_CANCEL = "CANCEL";
    public static final String RESULT_FAIL = "FAIL";

    private final String result, id, errMsg, detailInfo;

    public BCPayResult(String result, String id, String errMsg, String detailInfo) {
        this.result = result;
        this.id = id;
        this.errMsg = errMsg;
        this.detailInfo = detailInfo;
    }

    public String getResult() { return result; }

    public String getId() { return id; }

    public String getErrMsg() { return errMsg; }

    public String getDetailInfo() { return detailInfo; }
}
