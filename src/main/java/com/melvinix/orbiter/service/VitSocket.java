/*
 * WebSocket server on NanoWSD that creates one VitWebSocket per accepted handshake and reports
 * results through the ListenerWeb given at construction. Each incoming frame is first echoed to
 * the client. Its text is then read as JSON, and the string under "code" is posted through
 * MainHandler to listener.onSucceed. The remaining callbacks only write debug logs.
 */
package com.melvinix.orbiter.service;

import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.listener.ListenerWeb;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import java.io.IOException;

import org.json.JSONObject;

public class VitSocket extends NanoWSD {
    private final ListenerWeb listener; // 回调

    public VitSocket(final int port, final ListenerWeb listener) {
        super(port);
        this.listener = listener;
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        L.d("=== VitSocket openWebSocket ___");
        return new VitWebSocket(this, handshake);
    }

    /**
     * Static nested class that keeps an explicit reference to its server, so the message callback
     * can reach the server's private listener.
     */
    private static class VitWebSocket extends WebSocket {
        private final VitSocket server;

        public VitWebSocket(VitSocket server, IHTTPSession handshakeRequest) {
            super(handshakeRequest);
            this.server = server;
            L.d("=== VitSocket VitWebSocket ___");
        }

        @Override
        protected void onOpen() {
            L.d("=== VitSocket onOpen ___");
        }

        @Override
        protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            L.d("=== VitSocket onClose ___" + reason);
        }

        @Override
        protected void onMessage(WebSocketFrame message) {
            L.d("=== VitSocket onMessage ___");
            try {
                // Clients mask their frames but a server must send unmasked ones, so the mask is
                // cleared before the same frame is sent back. A send failure is rethrown
                // unchecked, and the JSON step below then never runs.
                message.setUnmasked();
                sendFrame(message);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

            // 解析返回值
            String value = message.getTextPayload();
            L.d("=== VitSocket onMessage ___" + value);
            try {
                // For a payload of {"code":"42"}, onSucceed("42") is queued. Malformed JSON or a
                // missing "code" key lands in the catch and is logged, and the listener is not
                // called.
                JSONObject oMessage = new JSONObject(value);
                final String code = oMessage.getString("code");
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        server.listener.onSucceed(code);
                    }
                });
            } catch (Exception e) {
                L.e("=== VitSocket 返回值解析错误 ___" + value, e);
            }
        }

        @Override
        protected void onPong(WebSocketFrame pong) {
            L.d("=== VitSocket onPong ___");
        }

        @Override
        protected void onException(IOException exception) {
            L.e("=== VitSocket onException ___", exception);
        }

        @Override
        protected void debugFrameReceived(WebSocketFrame frame) {
            L.d("=== VitSocket debugFrameReceived ___");
        }

        @Override
        protected void debugFrameSent(WebSocketFrame frame) {
            L.d("=== VitSocket debugFrameSent ___");
        }
    }
}
