/*
 * Holds one user's configuration, copying the passed session and client details into new objects
 * so the config owns its own instances; both arguments must be non-null.
 */
package com.drabedor.android.twofa.model;

public final class DrabedorConfig {
    public ServerInfo serverInfo;
    public String environment;
    public final String sdkKey = "YOUR_SDK_KEY";
    public final String sdkSecret = "YOUR_SDK_SECRET";
    public final String userId;
    public Session session;
    public ClientInfo clientInfo;

    public DrabedorConfig(String userId, Session session, ClientInfo clientInfo) {
        this.userId = userId;
        String clientKey = session.clientKey;String clientSecret = session.clientSecret;String clientId = session.clientId;
        this.session = new Session(clientSecret, clientId, clientKey);
        this.clientInfo = new ClientInfo();
        this.clientInfo.clientId = clientInfo.clientId;
        this.clientInfo.clientName = clientInfo.clientName;
        this.clientInfo.clientVersion = clientInfo.clientVersion;
        this.clientInfo.clientKey = clientInfo.clientKey;
    }

    public String getEnvironment() {
        // Keeps only a value that trims to "sandbox" in any case, returned trimmed, so " SandBox "
        // gives "SandBox"; null or any other value gives "production".
        return (environment != null && environment.trim().equalsIgnoreCase("sandbox")) ? environment.trim() : "production";
    }
}
