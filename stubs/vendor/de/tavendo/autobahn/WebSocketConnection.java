/*
 * Stand-in for the autobahn websocket client, which no registry serves. It holds only the members
 * that the game SDK calls and hands the work on to OkHttp's WebSocket client, delivering the
 * handler's callbacks on the main thread.
 */
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketConnection {

    private static final int CLOSE_ABNORMAL = 1006;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile WebSocket webSocket;
    private volatile boolean connected;

    public void connect(String wsUri, final WebSocketHandler handler) throws WebSocketException {
        Request request;
        try {
            // OkHttp also accepts http and https addresses here, which autobahn's connect rejects
            // with a WebSocketException.
            request = new Request.Builder().url(wsUri).build();
        } catch (IllegalArgumentException e) {
            throw new WebSocketException("invalid websocket address " + wsUri, e);
        }
        webSocket = CLIENT.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                connected = true;
                mainHandler.post(handler::onOpen);
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                mainHandler.post(() -> handler.onTextMessage(text));
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                socket.close(code, null);
                closed(handler, code, reason);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                closed(handler, CLOSE_ABNORMAL, String.valueOf(t));
            }
        });
    }

    private void closed(final WebSocketHandler handler, final int code, final String reason) {
        connected = false;
        // Autobahn passes its own small close codes such as CLOSE_NORMAL to onClose, not the
        // server's close code.
        mainHandler.post(() -> handler.onClose(code, reason));
    }

    public boolean isConnected() {
        return connected;
    }

    public void sendTextMessage(String payload) {
        webSocket.send(payload);
    }
}
