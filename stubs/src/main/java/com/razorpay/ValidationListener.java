// Stand-in for the Razorpay custom-UI SDK's ValidationListener: the answer of validateFields.
package com.razorpay;

import java.util.Map;

public interface ValidationListener {
    void onValidationSuccess();

    void onValidationError(Map<String, String> error);
}
