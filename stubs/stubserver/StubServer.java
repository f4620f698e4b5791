package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the feedback and config server, which can't be had. It serves HTTPS on 127.0.0.1
 * as feedback.example, with a key that keytool makes in KEYSTORE on first use; the tests' JVM
 * trusts that file and maps the name here (pom.xml, stubs/hosts). A POST to FEEDBACK_PATH is
 * printed; one with content is kept in records and answered code 200, one without gets code 400
 * naming it; a body that is not a JSON object gets HTTP 400. A GET on CONFIG_PATH answers the
 * configuration JSON the server was started with.
 * Run: StubServer PORT CONFIG_FILE
 */
public class StubServer {
    public static final String FEEDBACK_PATH = "/baseapi/open/app/v1/feedback/reportFeedbackRecord";
    public static final String CONFIG_PATH = "/baseapi/open/app/v1/config";
    public static final String KEYSTORE = "target/stub.p12";
    public static final String PASSWORD = "changeit";
    public final List<JSONObject> records = new CopyOnWriteArrayList<>();
    public volatile String config;
    private final HttpsServer server;

    public StubServer(int port, String config) throws Exception {
        this.config = config;
        if (!new File(KEYSTORE).exists()) {
            new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", KEYSTORE,
                    "-storepass", PASSWORD, "-alias", "stub", "-keyalg", "RSA", "-validity", "3650",
                    "-dname", "CN=feedback.example", "-ext", "SAN=dns:feedback.example").inheritIO().start().waitFor();
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(new File(KEYSTORE), PASSWORD.toCharArray()), PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext(FEEDBACK_PATH, this::feedback);
        server.createContext(CONFIG_PATH, exchange -> answer(exchange, 200, this.config));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void feedback(HttpExchange exchange) throws IOException {
        JSONObject record;
        try {
            record = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            answer(exchange, 400, "{\"code\":400,\"msg\":\"body is not a JSON object\"}");
            return;
        }
        System.out.println("feedback " + record);
        if (record.optString("content").isEmpty()) {
            answer(exchange, 200, "{\"code\":400,\"msg\":\"content is missing\"}");
            return;
        }
        records.add(record);
        answer(exchange, 200, "{\"code\":200,\"msg\":\"feedback recorded\"}");
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        String config = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8).trim();
        StubServer stub = new StubServer(Integer.parseInt(args[0]), config);
        System.out.println("stub server on https://feedback.example:" + args[0]);
    }
}
