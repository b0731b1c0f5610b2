/*
 * Stand-in for the game's server, which can't be had here: a plain HTTP and websocket server on
 * this machine. It answers game/firstLoad from the brand table stubs/server/brands.json (a known
 * brand: code "200" with its row, image paths made into this server's addresses; an unknown one:
 * code "400" and a msg), serves the images under stubs/server/img, and takes the heartbeat
 * websocket at /heartbeat, keeping and printing every message it receives.
 */
package com.game.sdk.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class GameServerStub extends Dispatcher {

    private static final File HOME = new File("stubs/server");

    public final List<String> heartbeats = new CopyOnWriteArrayList<>();
    private final JSONObject brands;
    private final MockWebServer server = new MockWebServer();

    public GameServerStub() throws IOException {
        brands = JSON.parseObject(Files.readString(new File(HOME, "brands.json").toPath()));
        server.setDispatcher(this);
        server.start();
    }

    public String url() {
        return server.url("/").toString();
    }

    public String webSocketUrl() {
        return url().replaceFirst("^http", "ws") + "heartbeat";
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
        System.out.println("stand-in: " + request.getMethod() + " " + request.getPath());
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        if (path.equals("/game/firstLoad")) {
            return firstLoad(url.queryParameter("brand"));
        }
        if (path.equals("/heartbeat")) {
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    System.out.println("stand-in heartbeat: " + text);
                    heartbeats.add(text);
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    webSocket.close(code, null);
                }
            });
        }
        File image = new File(HOME, path.substring(1));
        if (path.startsWith("/img/") && image.isFile()) {
            try {
                return new MockResponse().setHeader("Content-Type", "image/png")
                        .setBody(new Buffer().write(Files.readAllBytes(image.toPath())));
            } catch (IOException e) {
                return new MockResponse().setResponseCode(500);
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    private MockResponse firstLoad(String brand) {
        JSONObject reply = new JSONObject();
        JSONObject row = brand == null ? null : brands.getJSONObject(brand);
        if (row == null) {
            reply.put("code", "400");
            reply.put("msg", "unknown brand " + brand);
        } else {
            JSONObject list = new JSONObject();
            for (String key : row.keySet()) {
                String value = row.getString(key);
                list.put(key, value.startsWith("img/") ? url() + value : value);
            }
            reply.put("code", "200");
            reply.put("msg", "success");
            reply.put("data", new JSONObject().fluentPut("list", list));
        }
        return new MockResponse().setBody(reply.toJSONString());
    }
}
