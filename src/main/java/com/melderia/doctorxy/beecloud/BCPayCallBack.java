/*
 * Receives the payment id for each outcome BCCallback reports.
 */
package com.melderia.doctorxy.beecloud;

public interface BCPayCallBack {
     void success(String id);
     void cancel(String id);
     void fall(String id);
     void unknown(String id);
}
