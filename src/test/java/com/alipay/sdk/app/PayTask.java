/*
 * Test stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android). The app keeps the real
 * SDK; this class comes first on the tests' class path because the real one talks to the Alipay
 * app and to Alipay's hosts, which no test may reach (and Robolectric can't rewrite its classes).
 */
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Pays an order with the Alipay app: here the payment stays unpaid (the user cancelled, 6001)
 * unless a test sets another answer with answer().
 */
public class PayTask {
    public static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

    private static String answer = UNPAID;
    private static String lastOrder;

    public PayTask(Activity activity) {
    }

    /**
     * The Alipay result string for orderInfo, in the form resultStatus={..};memo={..};result={..}.
     */
    public synchronized String pay(String orderInfo, boolean showLoading) {
        lastOrder = orderInfo;
        return answer;
    }

    /** Sets what the next payments answer (a test's own call); null goes back to unpaid. */
    public static void answer(String result) {
        answer = result == null ? UNPAID : result;
    }

    /** The order string of the last payment, or null. */
    public static String lastOrder() {
        return lastOrder;
    }

    /** Back to unpaid, with no order seen. */
    public static void reset() {
        answer = UNPAID;
        lastOrder = null;
    }
}
