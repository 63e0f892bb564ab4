// Stand-in for Alipay's PayTask (com.alipay.sdk, not served by any reachable registry): a billing service that answers unpaid; only a test's own call makes it answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    public static void setAnswerForTest(boolean answerPaid) {
        paid = answerPaid;
    }

    /**
     * This answers at once, with no payment screen, while the real SDK blocks until the user
     * finishes paying.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}"
                : "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
