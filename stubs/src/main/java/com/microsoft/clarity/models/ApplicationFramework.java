// Stand-in for Microsoft Clarity's ApplicationFramework: which kind of app hosts the SDK.
package com.microsoft.clarity.models;

public enum ApplicationFramework {
    Native
}
