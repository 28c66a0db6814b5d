/*
 * Minimal connection contract: send a text message or close the connection.
 */
package com.tool.websocket;

/**
 * A websocket connection to the cloud that legacy requests can be sent over as text.
 */
public interface WebSocket {
    void sendTextMessage(String text);

    void disconnect();
}
