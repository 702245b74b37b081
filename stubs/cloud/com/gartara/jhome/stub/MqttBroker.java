// Stand-in for the vendor's MQTT broker (part of its cloud): a real HiveMQ CE broker, embedded, with a TLS listener on
// 127.0.0.1 (a key store made at start with the JDK's keytool, which the JVM is then told to trust), and a small
// extension that does what the vendor's broker does for the app, which never subscribes itself: it subscribes each
// connecting app client ("app-<userUuid>|...") to the up topics of that user's devices, and a user's connected app
// clients to a device's topics when the cloud links the device to that user. Started once per JVM, stopped by a
// shutdown hook.
package com.gartara.jhome.stub;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.hivemq.embedded.EmbeddedExtension;
import com.hivemq.embedded.EmbeddedHiveMQ;
import com.hivemq.extension.sdk.api.ExtensionMain;
import com.hivemq.extension.sdk.api.async.Async;
import com.hivemq.extension.sdk.api.interceptor.connack.parameter.ConnackOutboundOutput;
import com.hivemq.extension.sdk.api.packets.general.Qos;
import com.hivemq.extension.sdk.api.parameter.ExtensionStartInput;
import com.hivemq.extension.sdk.api.parameter.ExtensionStartOutput;
import com.hivemq.extension.sdk.api.parameter.ExtensionStopInput;
import com.hivemq.extension.sdk.api.parameter.ExtensionStopOutput;
import com.hivemq.extension.sdk.api.services.Services;
import com.hivemq.extension.sdk.api.services.builder.Builders;
import com.hivemq.extension.sdk.api.services.subscription.TopicSubscription;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

public final class MqttBroker {
    /** What a device publishes and the app is subscribed to: the command replies and the status reports. */
    private static final String[] UP_TOPICS = {"set_reply", "status"};
    private static final String STORE_PASSWORD = "changeit";

    private static MqttBroker instance;

    /** userUuid -> the user's devices as "productKey/deviceId" (the cloud stand-in's device list). */
    public volatile Function<String, List<String>> devicesOf = user -> Collections.emptyList();
    /** The app clients that have connected. */
    private final Set<String> appClients = ConcurrentHashMap.newKeySet();
    public final String uri;
    private final EmbeddedHiveMQ hivemq;

    /** Starts the broker once per JVM and makes the JVM trust its certificate; returns the running one after. */
    public static synchronized MqttBroker start() {
        if (instance == null) {
            try {
                instance = new MqttBroker();
            } catch (Exception e) {
                throw new IllegalStateException("the MQTT broker stand-in did not start", e);
            }
        }
        return instance;
    }

    private MqttBroker() throws Exception {
        Path dir = Files.createTempDirectory("mqtt-broker");
        File keyStore = dir.resolve("broker.p12").toFile();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "broker", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1",
                "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", keyStore.getPath(),
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD).redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
        // the app's socket factory is SSLContext.init(null, null, null): the JVM's default trust store
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        uri = "ssl://127.0.0.1:" + port;
        Path conf = Files.createDirectories(dir.resolve("conf"));
        Files.writeString(conf.resolve("config.xml"), "<hivemq><listeners><tls-tcp-listener><port>" + port
                + "</port><bind-address>127.0.0.1</bind-address><tls><keystore><path>" + keyStore.getPath()
                + "</path><password>" + STORE_PASSWORD + "</password><private-key-password>" + STORE_PASSWORD
                + "</private-key-password></keystore></tls></tls-tcp-listener></listeners>"
                + "<persistence><mode>in-memory</mode></persistence>"
                + "<anonymous-usage-statistics><enabled>false</enabled></anonymous-usage-statistics></hivemq>");
        Files.writeString(conf.resolve("logback.xml"), "<configuration><appender name=\"out\" "
                + "class=\"ch.qos.logback.core.ConsoleAppender\"><encoder><pattern>hivemq %-5level %msg%n</pattern>"
                + "</encoder></appender><root level=\"WARN\"><appender-ref ref=\"out\"/></root></configuration>");
        System.setProperty("hivemq.home", dir.toString()); // it would look for the jar it runs from otherwise
        hivemq = EmbeddedHiveMQ.builder()
                .withConfigurationFolder(conf)
                .withDataFolder(dir.resolve("data"))
                .withExtensionsFolder(Files.createDirectories(dir.resolve("extensions")))
                .withEmbeddedExtension(EmbeddedExtension.builder().withId("app-subscriptions").withName("app subscriptions")
                        .withVersion("1").withPriority(0).withStartPriority(0).withAuthor("stand-in")
                        .withExtensionMain(new AppSubscriptions()).build())
                .build();
        hivemq.start().get(60, TimeUnit.SECONDS);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            hivemq.stop().join();
            try (Stream<Path> files = Files.walk(dir)) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            } catch (Exception ignored) {
            }
        }));
    }

    /**
     * The host's part that Android would do: Paho's MqttAndroidClient binds to its MqttService (declared in the
     * manifest); under Robolectric a bound service must be created and handed over explicitly.
     */
    public static void bindMqttService(Context app) {
        Intent intent = new Intent().setClassName(app, MqttService.class.getName());
        MqttService service = Robolectric.setupService(MqttService.class);
        shadowOf((android.app.Application) app.getApplicationContext()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(app, MqttService.class), service.onBind(intent));
    }

    /** Subscribes the user's connected app clients to the device's ("productKey/deviceId") up topics; returns when done. */
    public void subscribe(String userUuid, String device) throws Exception {
        for (String clientId : appClients) {
            if (clientId.startsWith("app-" + userUuid + "|")) {
                Services.subscriptionStore().addSubscriptions(clientId, topics(Collections.singletonList(device))).get(5, TimeUnit.SECONDS);
            }
        }
    }

    private static Set<TopicSubscription> topics(List<String> devices) {
        Set<TopicSubscription> topics = new HashSet<>();
        for (String device : devices) {
            for (String up : UP_TOPICS) {
                topics.add(Builders.topicSubscription().topicFilter("/" + device + "/" + up).qos(Qos.AT_LEAST_ONCE).build());
            }
        }
        return topics;
    }

    /**
     * The extension: an app client ("app-<userUuid>|...") gets "/<productKey>/<deviceId>/<up topic>" of each of its
     * user's devices; its CONNACK waits until they are in, so the app's connect completes subscribed. The device list
     * is asked for off HiveMQ's extension threads, which other clients' connects share.
     */
    private class AppSubscriptions implements ExtensionMain {
        @Override
        public void extensionStart(ExtensionStartInput input, ExtensionStartOutput output) {
            Services.interceptorRegistry().setConnackOutboundInterceptorProvider(provider -> (connack, out) -> {
                String clientId = connack.getClientInformation().getClientId();
                if (!clientId.startsWith("app-") || !clientId.contains("|")) {
                    return;
                }
                appClients.add(clientId);
                Async<ConnackOutboundOutput> async = out.async(Duration.ofSeconds(10));
                CompletableFuture.supplyAsync(() -> topics(devicesOf.apply(clientId.substring(4, clientId.indexOf('|')))),
                                Services.extensionExecutorService())
                        .thenCompose(topics -> topics.isEmpty() ? CompletableFuture.<Void>completedFuture(null)
                                : Services.subscriptionStore().addSubscriptions(clientId, topics))
                        .whenComplete((done, error) -> async.resume());
            });
        }

        @Override
        public void extensionStop(ExtensionStopInput input, ExtensionStopOutput output) {
        }
    }
}
