/*
 * Embedded HTTP server built on NanoHTTPD that only logs what it receives and leaves the response
 * to the library. Requests enter through serve(IHTTPSession), which logs the cookies and the
 * WebSocket key and extension headers, then hands the session to the base class. In NanoHTTPD that
 * base call goes on to the five-argument serve, which logs every header and parameter before
 * delegating again. The two static helpers read an InputStream fully into memory, one as bytes and
 * one as text.
 */
package com.melvinix.orbiter.service;

import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.listener.ListenerWeb;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

// 内置Web服务
public class VitService extends NanoHTTPD {
    private static final int READ_BUFFER_SIZE = 1024 * 512;     // 缓冲
    private final ListenerWeb listener; // 回调

    public VitService(final int port, final ListenerWeb listener) {
        super(port);
        this.listener = listener;
    }

    /**
     * Copies the stream in 1 KB chunks until read returns -1. An empty stream yields an empty
     * array, and the input stream is left open for the caller to close.
     */
    public static byte[] readInputStream(InputStream inputStream) throws IOException {
        // 读入字节数组输出流
        byte[] buffer = new byte[1024];
        int len;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        return bos.toByteArray();
    }

    // 读取
    public static String readStream(InputStream is) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] b = new byte[8192];   // 块大小
            int i = 0;
            while ((i = is.read(b)) != -1) {
                bo.write(b, 0, i);
            }
            // toString() decodes with the platform default charset. The stream is closed here on
            // success and also in the catch, so callers must not reuse it, and a read failure
            // returns null instead of throwing.
            String body = bo.toString();
            is.close();
            bo.close();
            return body;
        } catch (Exception e) {
            L.e("======读取错误 _____", e);
            e.printStackTrace();
            try { is.close(); } catch (IOException ignored) { }
            return null;
        }
    }

    @Override
    public Response serve(String uri, Method method, Map<String, String> headers, Map<String, String> parms, Map<String, String> files) {
        L.e(headers.size() + "====== 网页  接收 _____" + parms.size());
        for (String s : parms.keySet()) {
            L.e("====== 网页接收s _____" + s + "   " + parms.get(s));
        }

        for (String s : headers.keySet()) {
            L.e("====== 网页接收s1 _____" + s + "   " + headers.get(s));
        }
        return super.serve(uri, method, headers, parms, files);
    }

    @Override
    public Response serve(IHTTPSession session) {
        L.e("====== 网页接收 _____" + session.getCookies().toString());

        Map<String, String> headers = session.getHeaders();

        String socketkey = headers.get("sec-websocket-key");
        String extension = headers.get("sec-websocket-extensions");
        L.e("====== 网页接收111 _____" + socketkey);
        L.e("====== 网页接收222 _____" + extension);
        return super.serve(session);
    }

    @Override
    public ServerSocketFactory getServerSocketFactory() {
        return super.getServerSocketFactory();
    }
}
