/*
 * Mutable connection settings: server URL and path, plus timing values in seconds.
 */
package com.payu.socketverification.util;

public final class SocketConfig {
    public String serverUrl;
    public String serverPath;
    public long firstDelaySeconds = 20;
    public long retryIntervalSeconds = 5;
    public long timeoutSeconds = 5;
}
