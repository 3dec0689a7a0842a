/*
 * Stand-in of the MQTT broker the app's location SDK (com.quasavik.kplibrary) talks to, for runs
 * and tests: a moquette broker in this process on a free loopback port. A client logs in as
 * "Signature|<accessKey>|<instanceId>" with the password Base64(HMAC-SHA1(clientId, secretKey)),
 * the credentials HomeRoutes hands out with clientInitInfo; anything else is refused. The server
 * publishes to a driver's topic (publish); what clients publish is kept (received).
 */
package com.obnevio.stub;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class MqttBroker {
    /** The base topic: the server publishes to "<TOPIC>/<driverId>", drivers publish to TOPIC. */
    public static final String TOPIC = "driver";
    private static final String SELF = "api-stand-in";

    public final String accessKey = "stand-in";
    public final String instanceId = "local";
    final String secretKey = UUID.randomUUID().toString();

    private final Server server = new Server();
    private final int port;
    /** "topic payload" of each message a client published, in order. */
    private final List<String[]> received = Collections.synchronizedList(new ArrayList<>());

    private MqttBroker(int port) {
        this.port = port;
    }

    static MqttBroker start() {
        MqttBroker broker;
        try (ServerSocket probe = new ServerSocket(0)) {
            broker = new MqttBroker(probe.getLocalPort());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", String.valueOf(broker.port));
        props.setProperty("websocket_port", "disabled");
        props.setProperty("allow_anonymous", "false");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("telemetry_enabled", "false");
        IAuthenticator auth = (clientId, username, password) -> password != null
                && ("Signature|" + broker.accessKey + "|" + broker.instanceId).equals(username)
                && broker.password(clientId).equals(new String(password, StandardCharsets.UTF_8));
        AbstractInterceptHandler log = new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "stand-in-log";
            }

            @Override
            public void onSessionLoopError(Throwable error) {
                error.printStackTrace();
            }

            @Override
            public void onPublish(InterceptPublishMessage msg) {
                if (!SELF.equals(msg.getClientID())) {
                    broker.received.add(new String[]{msg.getTopicName(), msg.getPayload().toString(StandardCharsets.UTF_8)});
                }
            }
        };
        try {
            broker.server.startServer(new MemoryConfig(props), List.of(log), null, auth, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return broker;
    }

    public int port() {
        return port;
    }

    /** The password a client with that id logs in with. */
    String password(String clientId) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(clientId.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Publishes at QoS 1, as the dispatch side does. */
    public void publish(String topic, String payload) {
        server.internalPublish(MqttMessageBuilders.publish()
                .topicName(topic)
                .qos(MqttQoS.AT_LEAST_ONCE)
                .retained(false)
                .payload(Unpooled.copiedBuffer(payload.getBytes(StandardCharsets.UTF_8)))
                .build(), SELF);
    }

    /** The payloads clients published on that topic, oldest first. */
    public List<String> received(String topic) {
        List<String> out = new ArrayList<>();
        synchronized (received) {
            for (String[] m : received) if (m[0].equals(topic)) out.add(m[1]);
        }
        return out;
    }

    /** How many clients are connected. */
    public int connectedClients() {
        return server.listConnectedClients().size();
    }

    /** The ids of the connected clients. */
    public List<String> clientIds() {
        List<String> out = new ArrayList<>();
        server.listConnectedClients().forEach(c -> out.add(c.getClientID()));
        return out;
    }

    void clear() {
        received.clear();
    }
}
