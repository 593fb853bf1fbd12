/*
 * Enumerates three operations, each carrying a display label; a static map filled at class load
 * links each constant to its label, and lookups go both ways.
 */
package com.drabedor.android.twofa.enums;

import java.util.HashMap;
import java.util.Map;

public enum OperationType {
    CHANGE_PAYPIN("Change PayPIN"),
    ENABLE_BIOMETRICS("Enable Biometrics"),
    DISABLE_BIOMETRICS("Disable Biometrics");

    public static final Map<OperationType, String> mapStr = new HashMap<>();

    static {
        OperationType[] allOperatorTypes = OperationType.values();
        for (OperationType type : allOperatorTypes) {
            mapStr.put(type, type.operationType);
        }
    }

    public final String operationType;
    OperationType(String s) {
        this.operationType = s;
    }

    @Deprecated
    public static String valueOf(OperationType type) {
        return mapStr.get(type);
    }
    public String getValue() {
        return operationType;
    }
    /**
     * Matches the label exactly and case-sensitively, so "Enable Biometrics" gives
     * ENABLE_BIOMETRICS, while "enable biometrics" or a null input gives null.
     */
    public static OperationType fromString(String provider) {
        for (OperationType chainType : OperationType.values()) {
            if (chainType.operationType.equals(provider))
                return chainType;
        }

        return null;
    }
}
