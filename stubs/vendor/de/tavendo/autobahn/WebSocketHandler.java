/*
 * Stand-in for the autobahn websocket client, which no registry serves (see WebSocketConnection).
 * The callbacks of one connection; each runs on the main thread.
 */
package de.tavendo.autobahn;

/**
 * Autobahn's handler also has onRawTextMessage and onBinaryMessage.
 */
public class WebSocketHandler {

    public void onOpen() {
    }

    public void onTextMessage(String payload) {
    }

    /**
     * code is the close code that the server sent, or 1006 when the connection failed or broke.
     */
    public void onClose(int code, String reason) {
    }
}
