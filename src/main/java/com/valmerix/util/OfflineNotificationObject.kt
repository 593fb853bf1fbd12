package com.valmerix.util

/** The server's answer to the offline-notifications request. */
class OfflineNotificationObject
