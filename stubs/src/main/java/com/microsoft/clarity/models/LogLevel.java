// Stand-in for Microsoft Clarity's LogLevel: how much the SDK would log.
package com.microsoft.clarity.models;

public enum LogLevel {
    Verbose, Debug, Info, Warning, Error, None
}
