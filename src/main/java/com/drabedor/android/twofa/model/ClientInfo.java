/*
 * Serializable holder of four public client strings, each null until assigned.
 */
package com.drabedor.android.twofa.model;

import java.io.Serializable;

public final class ClientInfo implements Serializable {
    public String clientId;
    public String clientName;
    public String clientVersion;
    public String clientKey;
}
