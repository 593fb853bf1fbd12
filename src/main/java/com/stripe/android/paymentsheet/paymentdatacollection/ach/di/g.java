/*
 * Declares one method that turns A.a arguments into a c.
 */
package com.stripe.android.paymentsheet.paymentdatacollection.ach.di;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.A;

public interface g {
    c a(A.a args);
}
