/*
 * Parses a JSON string once on construction and keeps both the parsed object and its "code" field,
 * so every response can have its code checked the same way.
 */
package com.melderia.doctorxy.base;

import org.json.JSONObject;

/**
 * 任意接口均返回 code
 * 主要作用：可对 Json 中的统一字段判断处理 如 code 等
 *
 */
public class BaseJSONResponse {


    public String mCode;
    public JSONObject mObj;


    public BaseJSONResponse(String jsonStr) {
        // If parsing throws, the exception is only printed and both fields stay null; a valid
        // object without a "code" key gives an empty string instead.
        try {
            mObj = new JSONObject(jsonStr);
            mCode = mObj.optString("code");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    public String toString() {
        return "BaseJSONResponse{" +
                "mCode='" + mCode + '\'' +
                ", mObj=" + mObj +
                '}';
    }





    /**
     * Overwrites only the stored code, so getCode returns the new value while mObj still holds the
     * field as parsed.
     */
    protected void setCode(String code) {
        mCode = code;
    }


    public String getCode() {
        return mCode;
    }


}
