// Stand-in for the hosted Pusher service (real-time events), in two parts: a WebSocket server speaking the Pusher
// client protocol that pusher-java-client uses (connection established with a socket id, subscribe / unsubscribe,
// ping / pong, a channel's events to its subscribers), and the API stand-in's path POST /apps/<app_id>/events
// (form fields channel, name, data) that publishes an event to a channel, as Pusher's HTTP API does.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pusher.java_websocket.WebSocket;
import com.pusher.java_websocket.handshake.ClientHandshake;
import com.pusher.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PusherStandIn extends WebSocketServer {

    private final Map<String, Set<WebSocket>> channels = new ConcurrentHashMap<>();
    private final AtomicInteger sockets = new AtomicInteger();

    PusherStandIn(ApiServer server) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        server.route("/apps/", request -> {
            if (!"POST".equals(request.method) || !request.path.matches("/apps/[^/]+/events")) {
                return null;
            }
            if (request.param("channel") == null || request.param("name") == null) {
                throw new ApiServer.HttpError(400, ApiServer.error(400, "channel et name sont requis"));
            }
            publish(request.param("channel"), request.param("name"), request.param("data"));
            return new JsonObject();
        });
        start();
    }

    /** "127.0.0.1:port", the value of the app's setting UrlConfig.PUSHER_PROPERTY, once the socket is bound. */
    public String address() {
        for (int i = 0; getPort() <= 0 && i < 500; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return "127.0.0.1:" + getPort();
    }

    /** The number of open connections subscribed to that channel. */
    public int subscribers(String channel) {
        return channels.getOrDefault(channel, ConcurrentHashMap.newKeySet()).size();
    }

    /** Sends the event to the channel's subscribers; data is the event's payload as a string. */
    public void publish(String channel, String name, String data) {
        for (WebSocket socket : channels.getOrDefault(channel, ConcurrentHashMap.newKeySet())) {
            send(socket, name, channel, data == null ? "{}" : data);
        }
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        JsonObject data = new JsonObject();
        data.addProperty("socket_id", sockets.incrementAndGet() + "." + System.identityHashCode(socket));
        data.addProperty("activity_timeout", 120);
        send(socket, "pusher:connection_established", null, data.toString());
    }

    @Override
    public void onMessage(WebSocket socket, String message) {
        JsonObject json = new JsonParser().parse(message).getAsJsonObject();
        String event = json.get("event").getAsString();
        if (event.equals("pusher:ping")) {
            send(socket, "pusher:pong", null, "{}");
        } else if (event.equals("pusher:subscribe") || event.equals("pusher:unsubscribe")) {
            String channel = json.getAsJsonObject("data").get("channel").getAsString();
            if (event.equals("pusher:subscribe")) {
                channels.computeIfAbsent(channel, c -> ConcurrentHashMap.newKeySet()).add(socket);
                send(socket, "pusher_internal:subscription_succeeded", channel, "{}");
            } else {
                channels.getOrDefault(channel, ConcurrentHashMap.newKeySet()).remove(socket);
            }
        }
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        for (Set<WebSocket> subscribers : channels.values()) {
            subscribers.remove(socket);
        }
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
        if (socket != null) {
            onClose(socket, 0, String.valueOf(e), false);
        }
    }

    private static void send(WebSocket socket, String event, String channel, String data) {
        JsonObject message = new JsonObject();
        message.addProperty("event", event);
        if (channel != null) {
            message.addProperty("channel", channel);
        }
        message.addProperty("data", data);
        if (socket.isOpen()) {
            socket.send(message.toString());
        }
    }
}
