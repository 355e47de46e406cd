// Stand-in for Tencent IM (the served imsdk needs its native libImSDK.so and Tencent's cloud): logs in
// as a user and keeps the C2C messages with the app's stand-in server (com.zenvinia.stubs.server,
// JSON under /stub/im/ of the host in System property "onez.http.host", the app's setting). After
// login it polls the server every 300 ms; callbacks and new messages reach the app on the main thread.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TIMManager {
    private static final String DEFAULT_HOST = "https://api.sample-pet.example";
    private static final int ERR_NETWORK = 6200, ERR_NOT_LOGGED_IN = 6014;
    private static final TIMManager instance = new TIMManager();
    /** All server calls run here one by one, so a send and a poll never cross. */
    private static final ExecutorService io = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "tim-io");
        t.setDaemon(true);
        return t;
    });

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    /** This device's messages per peer, oldest first, and by id. */
    private final Map<String, List<TIMMessage>> local = new HashMap<>();
    private final Map<Long, TIMMessage> known = new HashMap<>();
    private TIMUserConfig userConfig = new TIMUserConfig();
    private volatile String identifier, base;
    private volatile long generation;
    private long session, lastId;

    public static TIMManager getInstance() {
        return instance;
    }

    /**
     * This stub ignores the context and config and always returns true, while Tencent IM's init
     * sets the SDK up from the config's app id and can report failure with false.
     */
    public boolean init(Context context, TIMSdkConfig config) {
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    /**
     * Logs in (a later login of the same user elsewhere puts this one offline), loads the messages
     * kept for the user (the unread ones received are handed to the listeners), then polls.
     */
    public void login(String id, String userSig, TIMCallBack callback) {
        long gen;
        synchronized (this) {
            gen = ++generation;
            identifier = null;
            local.clear();
            known.clear();
            conversations.clear();
            lastId = 0;
        }
        String host = System.getProperty("onez.http.host", DEFAULT_HOST);
        io.execute(() -> {
            try {
                JsonObject in = new JsonObject();
                in.addProperty("user", id);
                in.addProperty("userSig", userSig);
                JsonObject r = post(host, "login", in);
                synchronized (this) {
                    if (gen != generation) return;
                    base = host;
                    session = r.get("session").getAsLong();
                    identifier = id;
                }
                sync(gen, true);
                Thread poller = new Thread(() -> poll(gen), "tim-poll");
                poller.setDaemon(true);
                poller.start();
                main(() -> {
                    callback.onSuccess();
                    // onConnected is fired only here, once per login; this stub never calls
                    // onDisconnected or onWifiNeedAuth, which Tencent IM reports when its
                    // connection changes, even while polls keep failing.
                    if (userConfig.connListener != null) userConfig.connListener.onConnected();
                });
            } catch (IOException e) {
                // Every failure, including the server's error replies that post turns into an
                // IOException, reaches the callback with this one network code, while Tencent IM
                // gives a distinct code for each cause.
                main(() -> callback.onError(ERR_NETWORK, String.valueOf(e)));
            }
        });
    }

    /**
     * This stub makes no server call and always succeeds, while Tencent IM's logout goes to its
     * server and can report an error.
     */
    public void logout(TIMCallBack callback) {
        synchronized (this) {
            generation++;
            identifier = null;
        }
        main(callback::onSuccess);
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        TIMConversation c = conversations.get(peer);
        if (c == null) {
            c = new TIMConversation(peer);
            conversations.put(peer, c);
        }
        return c;
    }

    /** The conversations this device has messages of, newest first. */
    public synchronized List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (String peer : local.keySet()) list.add(getConversation(TIMConversationType.C2C, peer));
        list.sort((a, b) -> Long.compare(lastMessage(b.getPeer()).id, lastMessage(a.getPeer()).id));
        return list;
    }

    // ---- for the other classes of the stand-in

    static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    synchronized TIMMessage lastMessage(String peer) {
        List<TIMMessage> list = local.get(peer);
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    synchronized long unread(String peer) {
        List<TIMMessage> list = local.get(peer);
        long n = 0;
        if (list != null) for (TIMMessage m : list) if (m.sender.equals(peer) && !m.read) n++;
        return n;
    }

    void send(String peer, TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        String me = identifier;
        long gen = generation;
        if (me == null) {
            main(() -> callback.onError(ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        JsonObject in = new JsonObject();
        in.addProperty("from", me);
        in.addProperty("to", peer);
        JsonArray elems = new JsonArray();
        for (TIMElem e : msg.elems) elems.add(toJson(e));
        in.add("elems", elems);
        io.execute(() -> {
            try {
                JsonObject r = post(base, "send", in);
                synchronized (this) {
                    if (gen == generation) keep(msg, r);
                }
                main(() -> callback.onSuccess(msg));
            } catch (IOException e) {
                main(() -> callback.onError(ERR_NETWORK, String.valueOf(e)));
            }
        });
    }

    void history(String peer, int count, TIMMessage last, boolean localOnly, TIMValueCallBack<List<TIMMessage>> callback) {
        String me = identifier;
        long gen = generation;
        if (me == null) {
            main(() -> callback.onError(ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        long before = last == null ? 0 : last.id;
        if (localOnly) {
            List<TIMMessage> result = new ArrayList<>();
            synchronized (this) {
                List<TIMMessage> list = local.get(peer);
                for (int i = list == null ? -1 : list.size() - 1; i >= 0 && result.size() < count; i--)
                    if (before <= 0 || list.get(i).id < before) result.add(list.get(i));
            }
            main(() -> callback.onSuccess(result));
            return;
        }
        JsonObject in = new JsonObject();
        in.addProperty("user", me);
        in.addProperty("peer", peer);
        in.addProperty("before", before);
        in.addProperty("count", count);
        io.execute(() -> {
            try {
                JsonArray msgs = post(base, "history", in).getAsJsonArray("msgs");
                List<TIMMessage> result = new ArrayList<>();
                synchronized (this) {
                    if (gen != generation) return;
                    for (JsonElement m : msgs) result.add(message(m.getAsJsonObject()));
                }
                main(() -> callback.onSuccess(result));
            } catch (IOException e) {
                main(() -> callback.onError(ERR_NETWORK, String.valueOf(e)));
            }
        });
    }

    void setRead(String peer, TIMCallBack callback) {
        String me = identifier;
        if (me == null) {
            main(() -> callback.onError(ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        JsonObject in = new JsonObject();
        in.addProperty("user", me);
        in.addProperty("peer", peer);
        io.execute(() -> {
            try {
                post(base, "read", in);
                synchronized (this) {
                    List<TIMMessage> list = local.get(peer);
                    // Every message from peer is marked read, whatever lastMsg was passed to
                    // setReadMessage, while Tencent IM marks only up to that message when one is
                    // given.
                    if (me.equals(identifier) && list != null) for (TIMMessage m : list) if (m.sender.equals(peer)) m.read = true;
                }
                main(callback::onSuccess);
            } catch (IOException e) {
                main(() -> callback.onError(ERR_NETWORK, String.valueOf(e)));
            }
        });
    }

    void profiles(List<String> ids, TIMValueCallBack<List<TIMUserProfile>> callback) {
        String host = base != null ? base : System.getProperty("onez.http.host", DEFAULT_HOST);
        JsonObject in = new JsonObject();
        JsonArray array = new JsonArray();
        for (String id : ids) array.add(id);
        in.add("ids", array);
        io.execute(() -> {
            try {
                List<TIMUserProfile> result = new ArrayList<>();
                for (JsonElement e : post(host, "profiles", in).getAsJsonArray("profiles")) {
                    JsonObject p = e.getAsJsonObject();
                    result.add(new TIMUserProfile(p.get("identifier").getAsString(), p.get("nickName").getAsString(),
                            p.get("faceUrl").getAsString()));
                }
                main(() -> callback.onSuccess(result));
            } catch (IOException e) {
                main(() -> callback.onError(ERR_NETWORK, String.valueOf(e)));
            }
        });
    }

    // ---- polling

    private void poll(long gen) {
        // Tencent IM pushes new messages over its own long-lived connection; this stub asks the
        // server each round instead, so a message can arrive up to one poll interval plus a round
        // trip late.
        while (gen == generation) {
            try {
                Thread.sleep(300);
                io.submit(() -> {
                    sync(gen, false);
                    return null;
                }).get();
            } catch (InterruptedException e) {
                return;
            } catch (ExecutionException e) {
                // server not reachable now: try again on the next round
            }
        }
    }

    /** Fetches the messages after the last one seen; the new ones go to the listeners (at login only the unread received ones). */
    private void sync(long gen, boolean first) throws IOException {
        JsonObject in = new JsonObject();
        List<TIMMessage> fresh = new ArrayList<>();
        synchronized (this) {
            if (gen != generation) return;
            in.addProperty("user", identifier);
            in.addProperty("session", session);
            in.addProperty("after", lastId);
        }
        JsonObject r = post(base, "sync", in);
        synchronized (this) {
            if (gen != generation) return;
            if (r.get("kicked").getAsBoolean()) {
                generation++;
                identifier = null;
                main(() -> {
                    if (userConfig.statusListener != null) userConfig.statusListener.onForceOffline();
                });
                return;
            }
            for (JsonElement e : r.getAsJsonArray("msgs")) {
                JsonObject m = e.getAsJsonObject();
                long id = m.get("id").getAsLong();
                lastId = Math.max(lastId, id);
                if (known.containsKey(id)) continue;
                TIMMessage msg = message(m);
                if (!first || !msg.sender.equals(identifier) && !m.get("read").getAsBoolean()) fresh.add(msg);
            }
        }
        if (!fresh.isEmpty()) main(() -> {
            for (TIMMessageListener l : listeners) if (l.onNewMessages(fresh)) break;
        });
    }

    // ---- JSON <-> messages (callers hold the lock)

    /** The kept message of this JSON, made and kept when new. */
    private TIMMessage message(JsonObject m) {
        TIMMessage msg = known.get(m.get("id").getAsLong());
        if (msg != null) return msg;
        msg = new TIMMessage();
        for (JsonElement e : m.getAsJsonArray("elems")) msg.addElement(fromJson(e.getAsJsonObject()));
        keep(msg, m);
        return msg;
    }

    /** Gives msg the server's id, sender and time and keeps it in its conversation, in id order. */
    private void keep(TIMMessage msg, JsonObject m) {
        msg.id = m.get("id").getAsLong();
        msg.time = m.get("time").getAsLong();
        msg.sender = m.get("from").getAsString();
        msg.senderNickname = string(m, "fromName");
        msg.senderFaceUrl = string(m, "fromFace");
        msg.read = m.has("read") && m.get("read").getAsBoolean();
        String peer = msg.sender.equals(identifier) ? m.get("to").getAsString() : msg.sender;
        msg.conversation = getConversation(TIMConversationType.C2C, peer);
        known.put(msg.id, msg);
        List<TIMMessage> list = local.get(peer);
        if (list == null) local.put(peer, list = new ArrayList<>());
        int i = list.size();
        while (i > 0 && list.get(i - 1).id > msg.id) i--;
        list.add(i, msg);
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject toJson(TIMElem e) {
        JsonObject o = new JsonObject();
        if (e instanceof TIMTextElem) {
            o.addProperty("type", "text");
            o.addProperty("text", ((TIMTextElem) e).getText());
        } else if (e instanceof TIMImageElem) {
            // Images travel as a file path with no upload, so the receiver must see the same file
            // system; Tencent IM uploads the image and hands receivers download URLs instead.
            o.addProperty("type", "image");
            o.addProperty("path", ((TIMImageElem) e).getPath());
        } else {
            // Any element other than text or image goes out as custom data here, while Tencent IM
            // also carries sound, file, location, face and video elements.
            o.addProperty("type", "custom");
            o.addProperty("data", new String(((TIMCustomElem) e).getData(), StandardCharsets.UTF_8));
        }
        return o;
    }

    private static TIMElem fromJson(JsonObject o) {
        String type = string(o, "type");
        if (type.equals("text")) {
            TIMTextElem e = new TIMTextElem();
            e.setText(string(o, "text"));
            return e;
        }
        if (type.equals("image")) {
            TIMImageElem e = new TIMImageElem();
            e.setPath(string(o, "path"));
            return e;
        }
        TIMCustomElem e = new TIMCustomElem();
        e.setData(string(o, "data").getBytes(StandardCharsets.UTF_8));
        return e;
    }

    private static JsonObject post(String host, String path, JsonObject body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(host + "/stub/im/" + path).openConnection();
        c.setConnectTimeout(3000);
        c.setReadTimeout(10000);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() != 200) throw new IOException("HTTP " + c.getResponseCode() + " for " + path);
        try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject r = JsonParser.parseReader(in).getAsJsonObject();
            if (r.has("error")) throw new IOException(r.get("error").getAsString());
            return r;
        }
    }
}
