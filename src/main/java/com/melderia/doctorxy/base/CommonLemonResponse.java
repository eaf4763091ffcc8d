/*
 * Adds nothing to its parent; construction just parses the JSON and reads code.
 */
package com.melderia.doctorxy.base;

/**
 *通用接口返回，code 由父类解析
 */

public class CommonLemonResponse extends BaseJSONResponse {

    public CommonLemonResponse(String json) {
        super(json);
    }
}
