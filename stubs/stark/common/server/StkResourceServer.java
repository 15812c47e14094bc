// Stands in for the stark SDK's resource service (not served): a local HTTP server that StkApi reaches.
package stark.common.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * GET /resource/getChildTagList/{parent}?page&pageSize: the tags {name, hashid};
 * GET /resource/getTagResourceList/{hashid}?page&pageSize: the tag's items {id, tag_name, thumbnail_url};
 * both as {"code":0,"msg":"","data":[...]}, page 1-based (below 1 counts as 1).
 * GET /img/{id}.png: a PNG of one colour per id. Unknown tags and ids: 404.
 */
public class StkResourceServer {
    private static final String ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private final List<String> mTagNames = new ArrayList<>();
    private final List<String> mHashids = new ArrayList<>();
    private final int mItemsPerTag;
    private HttpServer mServer;

    public StkResourceServer(int tagCount, int itemsPerTag) {
        mItemsPerTag = itemsPerTag;
        for (int i = 0; i < tagCount; i++) {
            mTagNames.add("风景" + (i + 1));
            mHashids.add(hashid(i));
        }
    }

    /** An opaque 11-letter id, distinct per index. */
    private static String hashid(int index) {
        long v = ((index + 1) * 0x9E3779B97F4A7C15L) & Long.MAX_VALUE;
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < 11; k++) {
            sb.append(ALPHABET.charAt((int) (v % 62)));
            v /= 62;
        }
        return sb.toString();
    }

    /** Starts on 127.0.0.1 (port 0 = any free one) and returns the bound port. */
    public int start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/resource/getChildTagList/", ex -> {
            List<Object> tags = new ArrayList<>();
            for (int i = 0; i < mTagNames.size(); i++) {
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("name", mTagNames.get(i));
                tag.put("hashid", mHashids.get(i));
                tags.add(tag);
            }
            sendPage(ex, tags);
        });
        mServer.createContext("/resource/getTagResourceList/", ex -> {
            int t = mHashids.indexOf(lastSegment(ex));
            if (t < 0) {
                send(ex, 404, "text/plain", "no such tag".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            List<Object> items = new ArrayList<>();
            for (int j = 0; j < mItemsPerTag; j++) {
                long id = (long) t * mItemsPerTag + j + 1;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", id);
                item.put("tag_name", mTagNames.get(t));
                item.put("thumbnail_url", base + "/img/" + id + ".png");
                items.add(item);
            }
            sendPage(ex, items);
        });
        mServer.createContext("/img/", ex -> {
            String name = lastSegment(ex);
            long id = name.matches("\\d{1,9}\\.png") ? Long.parseLong(name.substring(0, name.length() - 4)) : 0;
            if (id < 1 || id > (long) mTagNames.size() * mItemsPerTag) {
                send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                return;
            }
            BufferedImage img = new BufferedImage(180, 320, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((id * 0.618034f) % 1f, 0.55f, 0.9f);
            int[] px = new int[180 * 320];
            Arrays.fill(px, rgb);
            img.setRGB(0, 0, 180, 320, px, 0, 180);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
        });
        mServer.start();
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private static String lastSegment(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Sends the page of `all` chosen by the page and pageSize query parameters. */
    private static void sendPage(HttpExchange ex, List<Object> all) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getQuery();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    q.put(kv.substring(0, eq), kv.substring(eq + 1));
                }
            }
        }
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        int size = Integer.parseInt(q.getOrDefault("pageSize", String.valueOf(all.size())));
        int from = Math.min(all.size(), (page - 1) * size);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0);
        body.put("msg", "");
        body.put("data", all.subList(from, Math.min(all.size(), from + size)));
        send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Serves on the port in args[0] (default 8089) until killed. */
    public static void main(String[] args) throws Exception {
        int port = new StkResourceServer(8, 45).start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("StkResourceServer on http://127.0.0.1:" + port);
        Thread.currentThread().join();
    }
}
