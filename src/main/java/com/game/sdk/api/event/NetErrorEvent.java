package com.game.sdk.api.event;

/**
 * Posted on EventBus when the server refuses a request with code "-10".
 */
public class NetErrorEvent {
}
