/*
 * Stand-in for the autobahn websocket client, which no registry serves (see WebSocketConnection).
 */
package de.tavendo.autobahn;

public class WebSocketException extends Exception {

    public WebSocketException(String message, Throwable cause) {
        super(message, cause);
    }
}
