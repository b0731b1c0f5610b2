/*
 * Drives the heartbeat through SDKApplication.startHearBeat against a MockWebServer websocket. The
 * first test checks that a beat carries the stored username and token, arrives without delay, and
 * repeats after one HEART_BEAT_INTERVAL of main-looper time. The second test points at an address
 * that refuses connections and checks that the failure is logged through the close path with code
 * 1006 and that nothing throws out of the call.
 */
package com.game.sdk.net.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.game.sdk.app.SDKApplication;
import com.game.sdk.dialog.Constants;
import com.game.sdk.stub.Host;
import com.game.sdk.utils.PreferenceManager;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameWebSocketTest {

    private final MockWebServer server = new MockWebServer();

    private String webSocketUrl() {
        return "ws://" + server.getHostName() + ":" + server.getPort() + "/heartbeat";
    }

    @Test
    public void heartbeatNamesTheUserAndRepeatsWhileOpen() throws Exception {
        List<String> received = new CopyOnWriteArrayList<>();
        // The server side records each text frame it receives. onClosing echoes the close so the
        // closing handshake completes.
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received.add(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, null);
            }
        }));
        // URL and credentials must be in place before startHearBeat, because connect reads the URL
        // and each beat reads the stored user.
        Constants.WEB_SOCKET_URL = webSocketUrl();
        PreferenceManager.getInstance().setUserName("user-1");
        PreferenceManager.getInstance().setAccessToken("tok-1");

        SDKApplication.startHearBeat();
        // The first beat is expected straight after the socket opens, without waiting an interval.
        assertTrue(Host.runUntil(() -> received.size() == 1));
        JSONObject heartbeat = JSON.parseObject(received.get(0));
        assertEquals("user-1", heartbeat.getString("username"));
        assertEquals("tok-1", heartbeat.getString("token"));
        // Advancing the main looper's clock by exactly one interval releases the postDelayed beat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameWebSocket.HEART_BEAT_INTERVAL));
        assertTrue(Host.runUntil(() -> received.size() == 2));
        server.shutdown();
    }

    @Test
    public void failureToConnectIsLoggedAndNothingThrows() throws Exception {
        // Starting and then stopping the server yields a real port on which nothing listens any
        // more.
        server.start();
        Constants.WEB_SOCKET_URL = webSocketUrl();
        server.shutdown();

        SDKApplication.startHearBeat();
        // The failure is expected as a logged close with code 1006 under the GameSDK tag, not as
        // an exception from startHearBeat.
        assertTrue(Host.runUntil(() -> ShadowLog.getLogsForTag("GameSDK").stream()
                .anyMatch(log -> log.msg.startsWith("心跳连接关闭 1006"))));
        // The static field still holds the failed connection, which must report that it is not
        // connected.
        assertFalse(SDKApplication.webSocketConnection.isConnected());
    }
}
