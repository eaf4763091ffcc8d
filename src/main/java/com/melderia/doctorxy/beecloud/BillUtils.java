package com.melderia.doctorxy.beecloud;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class BillUtils {
    // Bill number: the time to the second, then 4 random digits.
    public static String genBillNum() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                + String.format(Locale.US, "%04d", new Random().nextInt(10000));
    }
}
