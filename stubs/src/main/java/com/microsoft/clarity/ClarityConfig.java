// Stand-in for Microsoft Clarity's ClarityConfig: the settings Clarity.initialize takes, kept as
// given.
package com.microsoft.clarity;

import com.microsoft.clarity.models.ApplicationFramework;
import com.microsoft.clarity.models.LogLevel;

import java.util.List;

public final class ClarityConfig {
    private final String projectId;
    private final String userId;
    /**
     * No code reads these settings, so they change nothing here; in Clarity they set its logging,
     * metered-network use and web-view capture.
     */
    private final LogLevel logLevel;
    private final boolean allowMeteredNetworkUsage;
    private final boolean enableWebViewCapture;
    private final List<String> allowedDomains;
    private final ApplicationFramework applicationFramework;

    public ClarityConfig(String projectId, String userId, LogLevel logLevel, boolean allowMeteredNetworkUsage,
            boolean enableWebViewCapture, List<String> allowedDomains, ApplicationFramework applicationFramework) {
        this.projectId = projectId;
        this.userId = userId;
        this.logLevel = logLevel;
        this.allowMeteredNetworkUsage = allowMeteredNetworkUsage;
        this.enableWebViewCapture = enableWebViewCapture;
        this.allowedDomains = allowedDomains;
        this.applicationFramework = applicationFramework;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getUserId() {
        return userId;
    }
}
