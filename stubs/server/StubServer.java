/*
 * Stand-in for the app's two servers, which can't be had here: the config server
 * (https://config.example) and the feed server (https://feed.example). A static file server on
 * 127.0.0.1, HTTP on port 80 and HTTPS on port 443 with the self-signed certificate for
 * feed.example and config.example in stubs/feed.p12. It answers each request path with the file of that path under
 * its folder, stubs/www, and 404 where there is none. stubs/hosts points both names at this machine.
 *
 * On its own, from the project's root: java stubs/server/StubServer.java
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    private static final char[] PASSWORD = "stubpass".toCharArray();

    /** The stub data in stubs/www. */
    public static final File DATA = new File("stubs/www");

    /** The folder that is served: DATA, unless a test points it at data of its own. */
    public static volatile File root = DATA;

    private static boolean started;

    /** Starts both servers once; ports that another stub server already holds are left to it. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            SSLContext tls = sslContext();
            // Builds the JDK's TLS tables now: under Robolectric, once its Conscrypt provider comes
            // first (from the first test's set-up on), they fail to build.
            tls.createSSLEngine();
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            for (HttpServer server : new HttpServer[] {http, https}) {
                server.createContext("/", StubServer::serve);
                server.start();
            }
        } catch (BindException e) {
            System.err.println("StubServer: ports taken, using the server that holds them: " + e);
        }
        started = true;
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/feed.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath());
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "Not found".getBytes();
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Serving " + root.getAbsolutePath() + " on 127.0.0.1:80 (http) and :443 (https)");
    }
}
