// Stand-in for PayU's payment UI screen PayUBaseActivity (PayU's payuui module is not served). It is
// a billing screen without its service: it finishes at once with RESULT_CANCELED, so the payment
// stays unpaid.
package com.payu.payuui.Activity;

import android.app.Activity;
import android.os.Bundle;

public class PayUBaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
