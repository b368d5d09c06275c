// Stand-in for the app's Firebase Realtime Database server, which can't be had here: a local server speaking the legacy client's websocket protocol.
package localfirebase;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

/**
 * Serves the JSON tree of stubs/firebase/data.json on the websocket path /.ws, as the legacy
 * com.firebase.client speaks it: a hello on connect, then requests {"r", "a", "b"} answered with
 * {"r", "b": {"s": "ok"}}. Listens ("q") get the current value of their path, puts ("p") and merges
 * ("m") are applied and pushed to every live listener they touch, unlistens ("n") drop the path,
 * stats ("s") and the rest are only acknowledged. Other requests get the files under
 * stubs/firebase, which the data names as {base}/media/... .
 * The base URL is the system property firebase.url (default http://localhost:9000, port required);
 * the tree is loaded fresh on each start and kept in memory only.
 */
public class FirebaseServer {
    public static final String DEFAULT_URL = "http://localhost:9000";
    public static final File DIR = new File("stubs/firebase");
    /** The client splits messages longer than this into frames, led by the frame count. */
    public static final int MAX_FRAME = 16384;

    public final ObjectMapper mapper = new ObjectMapper();
    public final String base;
    public final List<Client> clients = new ArrayList<>();
    public Map<String, Object> root;
    public int sessions;
    public NanoWSD http;

    public FirebaseServer(String base) throws IOException {
        this.base = base;
        String json = new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8);
        root = tree(mapper.readValue(json.replace("{base}", base), Object.class));
    }

    public static String baseUrl() {
        String url = System.getProperty("firebase.url", DEFAULT_URL);
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static FirebaseServer start() throws IOException {
        final FirebaseServer server = new FirebaseServer(baseUrl());
        URI uri = URI.create(server.base);
        server.http = new NanoWSD(uri.getHost(), uri.getPort()) {
            @Override
            protected WebSocket openWebSocket(IHTTPSession session) {
                return server.new Client(session);
            }

            @Override
            protected Response serveHttp(IHTTPSession session) {
                return server.serveFile(session.getUri());
            }
        };
        // No read timeout: a websocket may stay quiet for longer than NanoHTTPD's default.
        server.http.start(0, true);
        return server;
    }

    public void stop() {
        http.stop();
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Firebase stand-in serving " + baseUrl() + " (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    public NanoHTTPD.Response serveFile(String uri) {
        try {
            File file = new File(DIR, uri).getCanonicalFile();
            if (file.isFile() && file.getPath().startsWith(DIR.getCanonicalPath() + File.separator)) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK,
                        NanoHTTPD.getMimeTypeForFile(file.getName()), new FileInputStream(file), file.length());
            }
        } catch (IOException e) {
            // answered as not found below
        }
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "Not found");
    }

    /** The value at a path ("" or "/" is the root), as plain maps and leaves, or null. */
    public synchronized Object read(String path) {
        Object node = root;
        for (String key : keys(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Sets the value at a path (null deletes it) and pushes the change to its listeners. */
    public synchronized void write(String path, Object value) {
        set(path, value);
        changed(normalize(path), null);
    }

    /** Sets each child (a relative path) of a path and pushes the merge to its listeners. */
    public synchronized void merge(String path, Map<String, Object> children) {
        for (Map.Entry<String, Object> child : children.entrySet()) {
            set(path + "/" + child.getKey(), child.getValue());
        }
        changed(normalize(path), children);
    }

    public void set(String path, Object value) {
        List<String> keys = keys(path);
        if (keys.isEmpty()) {
            root = value instanceof Map || value instanceof List ? tree(value) : new LinkedHashMap<>();
            return;
        }
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> node = root;
        for (String key : keys.subList(0, keys.size() - 1)) {
            parents.add(node);
            Object next = node.get(key);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                node.put(key, next);
            }
            node = cast(next);
        }
        Object tree = value(value);
        if (tree == null) {
            node.remove(keys.get(keys.size() - 1));
        } else {
            node.put(keys.get(keys.size() - 1), tree);
        }
        // A branch left without children no longer exists.
        for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
            parents.get(i).remove(keys.get(i));
            node = parents.get(i);
        }
    }

    /**
     * Pushes a change at a path: a listener at or above it gets the change there, a listener
     * below it gets its own path's new value.
     */
    public void changed(String path, Map<String, Object> merge) {
        for (Client client : new ArrayList<>(clients)) {
            Set<String> sent = new HashSet<>();
            for (String listen : client.listens) {
                if (within(path, listen) && sent.add(path)) {
                    client.send(merge == null ? push("d", path, read(path)) : push("m", path, merge));
                } else if (within(listen, path) && sent.add(listen)) {
                    client.send(push("d", listen, read(listen)));
                }
            }
        }
    }

    public static boolean within(String path, String ancestor) {
        return ancestor.isEmpty() || path.equals(ancestor) || path.startsWith(ancestor + "/");
    }

    public static List<String> keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    public static String normalize(String path) {
        return String.join("/", keys(path));
    }

    /** JSON as the database keeps it: arrays become maps keyed by index, empty branches vanish. */
    public static Map<String, Object> tree(Object json) {
        Object value = value(json);
        return value instanceof Map ? cast(value) : new LinkedHashMap<>();
    }

    public static Object value(Object json) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (json instanceof List) {
            List<?> list = (List<?>) json;
            for (int i = 0; i < list.size(); i++) {
                map.put(String.valueOf(i), list.get(i));
            }
        } else if (json instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) json).entrySet()) {
                map.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            return json;
        }
        Map<String, Object> tree = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object child = value(entry.getValue());
            if (child != null) {
                tree.put(entry.getKey(), child);
            }
        }
        return tree.isEmpty() ? null : tree;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> cast(Object map) {
        return (Map<String, Object>) map;
    }

    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static Map<String, Object> push(String action, String path, Object data) {
        return map("t", "d", "d", map("a", action, "b", map("p", path, "d", data)));
    }

    /** One websocket connection of a client, with the paths it listens on. */
    public class Client extends NanoWSD.WebSocket {
        public final Set<String> listens = new HashSet<>();
        public StringBuilder frames;
        public int framesLeft;

        public Client(NanoHTTPD.IHTTPSession session) {
            super(session);
            // The client's websocket reads these two handshake headers by their capitalised names only.
            getHandshakeResponse().addHeader("Upgrade", "websocket");
            getHandshakeResponse().addHeader("Connection", "Upgrade");
        }

        @Override
        protected void onOpen() {
            synchronized (FirebaseServer.this) {
                clients.add(this);
                String host = getHandshakeRequest().getHeaders().get("host");
                send(map("t", "c", "d", map("t", "h", "d", map("ts", System.currentTimeMillis(), "v", "5",
                        "h", host, "s", "session" + ++sessions))));
            }
        }

        @Override
        protected void onClose(NanoWSD.WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            synchronized (FirebaseServer.this) {
                clients.remove(this);
            }
        }

        @Override
        protected void onMessage(NanoWSD.WebSocketFrame frame) {
            String text = frame.getTextPayload();
            if (framesLeft > 0) {
                frames.append(text);
                if (--framesLeft > 0) {
                    return;
                }
                text = frames.toString();
            } else if (text.length() <= 6 && text.matches("\\d+")) {
                // A frame count announces a long message; "0" is the client's keep-alive.
                framesLeft = Integer.parseInt(text);
                frames = new StringBuilder();
                return;
            }
            try {
                Map<String, Object> message = cast(mapper.readValue(text, Map.class));
                if ("d".equals(message.get("t"))) {
                    request(cast(message.get("d")));
                }
            } catch (IOException e) {
                System.err.println("Firebase stand-in: bad message " + text);
            }
        }

        public void request(Map<String, Object> request) {
            String action = (String) request.get("a");
            Map<String, Object> body = request.get("b") instanceof Map ? cast(request.get("b")) : map();
            String path = normalize(String.valueOf(body.getOrDefault("p", "")));
            Object result = "";
            synchronized (FirebaseServer.this) {
                if ("q".equals(action)) {
                    listens.add(path);
                    // Only "p" is read from the body, so any query ordering or limit is ignored
                    // and the whole value at the path is sent, where the real database sends only
                    // what the query selects.
                    send(push("d", path, read(path)));
                    result = map();
                } else if ("n".equals(action)) {
                    listens.remove(path);
                } else if ("p".equals(action)) {
                    // Values are stored as sent: a server-value placeholder such as {".sv":
                    // "timestamp"} is kept as it is, where the real database replaces it with its
                    // own time.
                    write(path, body.get("d"));
                } else if ("m".equals(action)) {
                    merge(path, cast(body.get("d")));
                }
                // The status is "ok" for every request, whatever its auth; the real database
                // answers a write that its security rules deny with a failure status, and this
                // server never checks rules.
                send(map("t", "d", "d", map("r", request.get("r"), "b", map("s", "ok", "d", result))));
            }
        }

        public void send(Map<String, Object> message) {
            try {
                String text = mapper.writeValueAsString(message);
                if (text.length() <= MAX_FRAME) {
                    send(text);
                    return;
                }
                int count = (text.length() + MAX_FRAME - 1) / MAX_FRAME;
                send(String.valueOf(count));
                for (int i = 0; i < count; i++) {
                    send(text.substring(i * MAX_FRAME, Math.min(text.length(), (i + 1) * MAX_FRAME)));
                }
            } catch (IOException e) {
                // The client is gone; onClose drops it.
            }
        }

        @Override
        protected void onPong(NanoWSD.WebSocketFrame frame) {
        }

        @Override
        protected void onException(IOException exception) {
        }
    }
}
