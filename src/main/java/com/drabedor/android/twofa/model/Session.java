package com.drabedor.android.twofa.model;

import java.io.Serializable;

/**
 * The client's session credentials in the 2FA SDK model (written from DrabedorConfig, its one user).
 */
public final class Session implements Serializable {
    public String clientSecret;
    public String clientId;
    public String clientKey;

    public Session(String clientSecret, String clientId, String clientKey) {
        this.clientSecret = clientSecret;
        this.clientId = clientId;
        this.clientKey = clientKey;
    }
}
