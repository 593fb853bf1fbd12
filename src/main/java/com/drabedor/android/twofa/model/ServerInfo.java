/*
 * Serializable holder of three public server strings, each null until assigned.
 */
package com.drabedor.android.twofa.model;

import java.io.Serializable;

public final class ServerInfo implements Serializable {
    public String baseUrl;
    public String apiPath;
    public String apiToken;
}
