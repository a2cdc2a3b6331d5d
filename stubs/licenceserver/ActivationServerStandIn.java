/*
 * STAND-IN for the licence activation server: the License4J auto license generation and activation server that
 * license4j's LicenseValidator.autoActivate asks (by default https://online.license4j.com/e/autoactivate; the
 * program's LicenseManager2.autoActivate asks the address in the system property "license.activation.url" when set).
 * No such server is served here. This stand-in is a small HTTP server on this machine (127.0.0.1 only) that answers
 * every request (activation, deactivation, availability check) with a refusal (HTTP 403); it never activates a
 * licence and makes none.
 *
 * Run it alone:  java -cp target/classes licenceserver.ActivationServerStandIn [port]
 * then start the program with the -Dlicense.activation.url=... it prints.
 */
package licenceserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class ActivationServerStandIn implements AutoCloseable {
    /** The refusal every request gets. */
    public static final String REFUSAL = "ACTIVATION_REFUSED: this is a stand-in of the licence activation server";

    private final HttpServer server;

    private ActivationServerStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ActivationServerStandIn::refuse);
        server.start();
    }

    /** Starts the stand-in on this machine; port 0 takes a free one. */
    public static ActivationServerStandIn start(int port) throws IOException {
        return new ActivationServerStandIn(port);
    }

    /** The activation address to give the program in "license.activation.url". */
    public String getActivationUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/e/autoactivate";
    }

    private static void refuse(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            in.readAllBytes();
        }
        byte[] body = REFUSAL.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(403, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ActivationServerStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("-Dlicense.activation.url=" + standIn.getActivationUrl());
    }
}
