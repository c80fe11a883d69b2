// Stand-in for the Worldline payment gateway's com.worldline.in.ipg.PaymentStandard (the gateway is not served here).
// Billing stays in force: the stand-in takes no payment and always answers unpaid (RESULT_CANCELED).
// Only a test's own call to answerNextPaidForTest(...) makes the next start answer paid (RESULT_OK with the data given).
package com.worldline.in.ipg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentStandard extends Activity {

    private static Intent nextPaidResult;

    /** For tests only: the next start of this screen answers paid, with these result extras. */
    public static void answerNextPaidForTest(Intent resultData) {
        nextPaidResult = resultData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (nextPaidResult != null) {
            setResult(RESULT_OK, nextPaidResult);
            nextPaidResult = null;
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
