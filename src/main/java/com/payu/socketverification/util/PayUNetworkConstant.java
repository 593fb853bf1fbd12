/*
 * Holds the constants for the socket verification flow: analytics event values, socket event
 * names, URL paths, error codes, messages and the status strings grouped as pending. As interface
 * fields they are implicitly public, static and final.
 */
package com.payu.socketverification.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * {@link PayUNetworkConstant} represents the constants required for network operations.
 */
public interface PayUNetworkConstant {
    String RESULT_KEY = "result";
    String ERROR = "error";
    @Deprecated
    String PAYMENT_DEFAULT_PARAMS = "payment_default_params";
    String METHOD_TYPE_POST = "POST";
    String CONTENT_TYPE_APPLICATION_JSON = "application/json";
    String HTTP_URLENCODED = "application/x-www-form-urlencoded";
    String DEVICE_ANALYTICS = "DeviceAnalytics";
    String VERIFY = "VERIFY";
    String FINISH = "FINISH";
    String PAYU_ID_KEY = "payuId";

    /**
     * SocketEventListener attaches its listeners on connect under UPI_UPDATE_EVENT and
     * UPI_VERIFICATION_RESPONSE_EVENT.
     */
    String UPI_UPDATE_EVENT = "upi-update";
    String UPI_VERFICATION_EVENT = "upi-verification";
    String UPI_VERIFICATION_RESPONSE_EVENT = "upi-verification-response";
    /**
     * Ends in an equals sign, so the payuId value is appended directly after it.
     */
    String UPI_RESPONSE_PARAM = "/upi-response?payuId=";
    String FORCE = "force";

    String SOCKET_CONNECTED = "socket_connected";
    String SOCKET_DISCONNECTED = "socket_disconnected";
    String SOCKET_CONNECTION_ERROR = "socket_connection_error";
    String UPI_SOCKET = "upi_socket";
    String SOCKET_VERIFY = "/upi/verify";
    String SOCKET_FINISH = "/upi/finish";
    int VERIFY_HTTP_TIMEOUT = 120000;
    String FINISH_USING_HTTP = "finish_using_http";
    /**
     * Error code paired with SOCKET_NULL_MESSAGE.
     */
    int SOCKET_NULL = 1004;
    String SOCKET_NULL_MESSAGE = "Socket is null, please create socket before calling startSocketEvents()";
    String SOCKET_NOT_CREATED_MESSAGE = "Socket is not created ";
    List<String> PENDING_STATUS_LIST = new ArrayList<String>(Arrays.asList("pending", "rnf", "no data found"));

}
