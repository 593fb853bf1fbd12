// Stand-in for the PayU core SDK's value-added-services listener: the answer of that request.
package com.payu.india.Interfaces;

import com.payu.india.Model.PayuResponse;

public interface c {
    void k(PayuResponse payuResponse);
}
