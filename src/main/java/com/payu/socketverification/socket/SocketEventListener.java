/*
 * Turns socket-library callbacks into SocketManager actions on the UI thread. Each instance is
 * bound to one manager and one SocketEvent. call() posts a runnable to the manager's activity, and
 * that runnable switches on the event. A connect sends an analytics event, attaches the two UPI
 * listeners and starts the timeout and retry handlers. A connect error retries or notifies, a
 * disconnect closes and cleans up, and the UPI events pass their JSON payload to
 * SocketManager.handleEvent.
 */
package com.payu.socketverification.socket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.payu.socketverification.bean.SocketSingleton;
import com.payu.socketverification.interfaces.PayUSocketEventListener;
import com.payu.socketverification.socket.SocketManager.SocketEvent;
import com.payu.socketverification.util.PayUNetworkConstant;
import com.payu.socketverification.util.SocketEventJsonBuilder;
import com.payu.socketverification.util.SocketLog;

import io.socket.client.t;
import io.socket.emitter.Emitter;
import io.socket.thread.EventThread;

import java.net.UnknownHostException;

import org.json.JSONObject;

/**
 * Listens for Socket Events on UI Thread
 */
public final class SocketEventListener implements Emitter.Listener {
    /**
     * Chooses the branch of the switch in call() and is fixed at construction, so one listener
     * handles exactly one socket event.
     */
    public final SocketManager.SocketEvent event;
    /**
     * Holds all the state this listener reads or changes: activity, socket, handlers, tasks,
     * config, dispatcher and transaction identifiers.
     */
    public final SocketManager manager;

    public SocketEventListener(SocketManager manager, SocketManager.SocketEvent event) {
        this.manager = manager;
        this.event = event;
    }

    /**
     * Runs on whatever thread the socket library calls from, and returns early when the activity
     * is gone because runOnUiThread needs a live activity.
     */
    @Override
    public final void call(final Object... objects) {
        if (manager.activity == null || manager.activity.isFinishing() || manager.activity.isDestroyed())
            return;
        manager.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                switch (event) {
                    case ON_CONNECT:
                        if (manager.socket == null) {
                            SocketLog.d(getClass().getCanonicalName() + " Socket is Null...");
                            return;
                        }

                        // The activity is checked again because it may finish between the post in
                        // call() and this runnable running.
                        if (manager.activity != null && !manager.activity.isFinishing() && !manager.activity.isDestroyed()) {
                            manager.eventDispatcher.dispatch(SocketEventJsonBuilder.buildEventJson(manager.activity.getApplicationContext(), PayUNetworkConstant.SOCKET_CONNECTED, manager.merchantKey, manager.txnId));
                        }
                        // The UPI listeners are handed to socket.c only once connected, each bound
                        // to this manager and its own SocketEvent so the matching case below
                        // handles its payload.
                        manager.socket.c(PayUNetworkConstant.UPI_UPDATE_EVENT, new SocketEventListener(manager, SocketEvent.ON_UPI_UPDATE));
                        manager.socket.c(PayUNetworkConstant.UPI_VERIFICATION_RESPONSE_EVENT, new SocketEventListener(manager, SocketEvent.ON_UPI_VERIFICATION_RESPONSE));

                        // Timers start only when both handlers and both tasks exist; otherwise the
                        // connect is logged and scheduling is skipped, though the UPI listeners
                        // are already attached.
                        if (manager.timeoutHandler == null || manager.retryHandler == null || manager.timeoutTask == null || manager.retryTask == null) {
                            SocketLog.d(getClass().getCanonicalName() + " Null Handler...");
                            return;
                        }
                        // Seconds are converted to milliseconds, so with SocketConfig's defaults
                        // of 20 and 5 seconds the tasks are posted at 20000 ms and 5000 ms.
                        manager.timeoutHandler.postDelayed(manager.timeoutTask, (1000 * manager.config.firstDelaySeconds));
                        manager.retryHandler.postDelayed(manager.retryTask, (1000 * manager.config.retryIntervalSeconds));
                        SocketLog.d("Socket connected...");
                        break;
                    case ON_CONNECT_ERROR:
                        if (manager.activity != null && !manager.activity.isFinishing() && !manager.activity.isDestroyed()) {
                            manager.eventDispatcher.dispatch(SocketEventJsonBuilder.buildEventJson(manager.activity.getApplicationContext(), PayUNetworkConstant.SOCKET_CONNECTION_ERROR, manager.merchantKey, manager.txnId));
                        }
                        // retryCount is static on SocketManager, so it is shared by every manager
                        // and grows on each connect error whichever branch follows.
                        SocketManager.retryCount++;
                        if (objects[0] instanceof UnknownHostException) {
                            UnknownHostException exception = (UnknownHostException) objects[0];
                            ConnectivityManager cm =
                                    (ConnectivityManager) manager.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                            SocketLog.d("Ex cause socket " + exception.getCause());
                            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                            // The device counts as online only with a non-null active network that
                            // is both available and connected; offline, the manager's listener is
                            // notified instead of retrying.
                            boolean isConnected = activeNetwork != null &&
                                    activeNetwork.isAvailable() &&
                                    activeNetwork.isConnected();
                            if (!isConnected) {
                                manager.notifyListener(null, SocketEvent.ON_CONNECT_ERROR);
                            } else {
                                SocketManager.retry(manager);
                            }
                        } else {
                            SocketManager.retry(manager);
                        }
                        break;
                    case ON_DISCONNECTED:
                        SocketLog.d("Verify Handler Socket disconnected...");
                        if (manager.activity != null && !manager.activity.isFinishing() && !manager.activity.isDestroyed()) {
                            manager.eventDispatcher.dispatch(SocketEventJsonBuilder.buildEventJson(manager.activity.getApplicationContext(), PayUNetworkConstant.SOCKET_DISCONNECTED, manager.merchantKey, manager.txnId));
                        }
                        // closes the socket on the socket library's event thread
                        EventThread.a(new t(manager.socket));
                        // manager.socket is read for t before cleanup is called, so nothing
                        // cleanup changes affects which socket is passed.
                        manager.cleanup();
                        break;
                    case ON_UPI_UPDATE:
                        if (manager.activity != null && !manager.activity.isFinishing() && !manager.activity.isDestroyed()) {
                            manager.eventDispatcher.dispatch(SocketEventJsonBuilder.buildEventJson(manager.activity.getApplicationContext(), SocketEvent.ON_UPI_UPDATE.name(), manager.merchantKey, manager.txnId));
                        }

                        // A payload that is not a JSONObject throws ClassCastException here, and
                        // every failure is reported to the singleton listener, when set, as error
                        // 1003 instead of escaping onto the main thread.
                        try {
                            JSONObject upiUpdateJsonObject = (JSONObject) objects[0];
                            SocketLog.d("onUpiUpdateEvent " + upiUpdateJsonObject);
                            SocketManager.handleEvent(manager, upiUpdateJsonObject, SocketEvent.ON_UPI_UPDATE);
                        } catch (Exception e) {
                            PayUSocketEventListener listener = SocketSingleton.SINGLETON.listener;
                            if (listener != null) {
                                listener.errorReceived(1003, "OnUpiUpdate " + e.getMessage());
                            }

                            SocketLog.d("Exception onUpiUpdate " + e.getMessage() + getClass().getCanonicalName());
                        }
                        break;
                    case ON_UPI_VERIFICATION_RESPONSE:
                        if (manager.activity != null && !manager.activity.isFinishing() && !manager.activity.isDestroyed()) {
                            manager.eventDispatcher.dispatch(SocketEventJsonBuilder.buildEventJson(manager.activity.getApplicationContext(), SocketEvent.ON_UPI_VERIFICATION_RESPONSE.name(), manager.merchantKey, manager.txnId));
                        }
                        // objects[0] is logged before the cast, so a payload that fails to convert
                        // still appears in the log.
                        SocketLog.d("On Upi verification Response " + objects[0]);
                        try {
                            JSONObject upiRespJsonObject = (JSONObject) objects[0];
                            SocketLog.d("onUpiVerificationResponseEvent " + upiRespJsonObject);
                            SocketManager.handleEvent(manager, upiRespJsonObject, SocketEvent.ON_UPI_VERIFICATION_RESPONSE);
                        } catch (Exception e) {
                            SocketLog.d("Exception onUpiVerification response  " + e.getMessage() + getClass().getCanonicalName());
                            PayUSocketEventListener listener = SocketSingleton.SINGLETON.listener;
                            if (listener != null) {
                                listener.errorReceived(1003, "onUpiVerificationResponseEvent " + e.getMessage());
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
