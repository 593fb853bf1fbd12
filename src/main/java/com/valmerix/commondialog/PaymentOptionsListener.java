/*
 * A callback interface whose implementer is notified through onOptionSelected.
 */
package com.valmerix.commondialog;

public interface PaymentOptionsListener {
    void onOptionSelected();
}
