/*
 * Keeps a heartbeat going over the websocket held in the static
 * SDKApplication.webSocketConnection. run() replaces that field with a new connection and starts
 * connecting. The handler's onOpen fires the first beat at once, and each beat reposts itself on a
 * main-looper Handler. The chain stops in two ways: onClose removes any pending beat, and a beat
 * that finds the connection not connected returns without reposting. So no beat outlives the
 * socket.
 */
package com.game.sdk.net.web;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.game.sdk.app.SDKApplication;
import com.game.sdk.dialog.Constants;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.PreferenceManager;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketHandler;

/**
 * 心跳包: connects SDKApplication.webSocketConnection to Constants.WEB_SOCKET_URL and, once it is
 * open, sends a heartbeat naming the user every HEART_BEAT_INTERVAL while it stays open.
 */
public class GameWebSocket {

    /**
     * Milliseconds between beats: 30 * 1000 = 30000, that is 30 seconds, passed to postDelayed.
     */
    public static final long HEART_BEAT_INTERVAL = 30 * 1000;

    /**
     * Bound to the main looper, so every repeat runs on the UI thread whatever thread first called
     * run(). GameWebSocketTest advances exactly this looper's clock.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable heartBeat = new Runnable() {
        @Override
        public void run() {
            // Checked before sending, so a beat that was queued just before the socket dropped
            // sends nothing. Because it returns before postDelayed, it also ends the chain.
            if (!SDKApplication.webSocketConnection.isConnected()) {
                return;
            }
            JSONObject message = new JSONObject();
            message.put("type", "heartbeat");
            // Name and token are read from PreferenceManager at each beat, so a login that happens
            // after connecting shows up in the next beat without reconnecting.
            message.put("username", PreferenceManager.getInstance().getUserName());
            message.put("token", PreferenceManager.getInstance().getAccessToken());
            SDKApplication.webSocketConnection.sendTextMessage(message.toJSONString());
            // Reposting this same Runnable instance is what lets removeCallbacks(heartBeat) in
            // onClose cancel whichever beat is pending.
            handler.postDelayed(this, HEART_BEAT_INTERVAL);
        }
    };

    public void run() {
        // Stored in the static field before connecting, because heartBeat reads the connection
        // from that field rather than from a local.
        SDKApplication.webSocketConnection = new WebSocketConnection();
        try {
            SDKApplication.webSocketConnection.connect(Constants.WEB_SOCKET_URL, new WebSocketHandler() {
                @Override
                public void onOpen() {
                    LogUtil.d("心跳连接成功 " + Constants.WEB_SOCKET_URL);
                    // Calling run() directly sends the first beat immediately instead of after one
                    // interval. Later beats come from postDelayed.
                    heartBeat.run();
                }

                @Override
                public void onTextMessage(String payload) {
                    LogUtil.d("心跳回复 " + payload);
                }

                @Override
                public void onClose(int code, String reason) {
                    LogUtil.e("心跳连接关闭 " + code + " " + reason);
                    // Also reached when a connection attempt fails after connect() returned.
                    // GameWebSocketTest sees code 1006 here for an unreachable server, so no beat
                    // is left queued in that case either.
                    handler.removeCallbacks(heartBeat);
                }
            });
        } catch (WebSocketException e) {
            // An unreachable server does not end here. GameWebSocketTest sees it reported later
            // through onClose instead, so this catch is only for errors connect() raises itself.
            LogUtil.e("心跳连接失败 " + e);
        }
    }
}
