/*
 * The stub server: a small working replacement for the back-office server the app syncs with
 * (see README.md, "The stub server"). It listens on HTTP port 80 and HTTPS port 443 of the address
 * the host name api.example resolves to; the JVM option -Djdk.net.hosts.file=stubs/hosts points
 * that name and every other host name the app uses at this machine. It answers the services under
 * /staff_care_wcf_ws/RestServiceImpl.svc/ (Backend), the photos it keeps under
 * /staff_care_wcf_ws/photos/ and the directions of /maps/api/directions/json (Directions).
 *
 * In a test:   StubServer server = StubServer.start(Path.of("my-data.json")); ... server.stop();
 * By hand:     see README.md; main takes the data file (default stubs/server/sample-data.json).
 */
package com.galretra.stub;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Every request on either port goes to handle, which answers service calls from Backend, stored
 * photos as image/jpeg, directions from Directions, and any other path with a JSON 404. Unlike the
 * separate real hosts, all of them are served from one address.
 */
public class StubServer {

	/** The host name whose address the server binds; stubs/hosts maps it (and the others) to this machine. */
	private static final String HOST = "api.example";
	private static final String SERVICES = "/staff_care_wcf_ws/RestServiceImpl.svc/";
	private static final String DIRECTIONS = "/maps/api/directions/json";
	private static final String PASSWORD = "stubstub";

	private final Backend backend;
	private final HttpServer http;
	private final HttpsServer https;
	private final ExecutorService pool;

	private StubServer(Path dataFile) throws IOException {
		backend = new Backend(dataFile);
		InetAddress address = InetAddress.getByName(HOST);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		http = HttpServer.create(new InetSocketAddress(address, 80), 0);
		try {
			https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		} catch (IOException e) {
			http.stop(0);
			pool.shutdownNow();
			throw e;
		}
		for (HttpServer s : List.of(http, https)) {
			s.createContext("/", this::handle);
			s.setExecutor(pool);
			s.start();
		}
	}

	/** Starts the server with the company's master data read from dataFile (see sample-data.json). */
	public static StubServer start(Path dataFile) throws IOException {
		return new StubServer(dataFile);
	}

	public void stop() {
		http.stop(0);
		https.stop(0);
		pool.shutdownNow();
	}

	/** What the server keeps: master data and the uploaded rows, by table name (README.md lists them). */
	public List<Map<String, Object>> rows(String table) {
		return backend.rows(table);
	}

	/** A photo the app uploaded, by the URL the reports give for it. */
	public byte[] photo(String url) {
		return backend.photo(url);
	}

	/** The service names called so far, in order. */
	public List<String> calls() {
		return backend.calls();
	}

	public static void main(String[] args) throws IOException {
		Path data = Path.of(args.length > 0 ? args[0] : "stubs/server/sample-data.json");
		StubServer server = start(data);
		System.out.println("Stub server on " + InetAddress.getByName(HOST).getHostAddress() + " ports 80 and 443 with "
				+ data + "; Ctrl-C stops it");
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
	}

	private void handle(HttpExchange ex) throws IOException {
		try (ex) {
			String path = ex.getRequestURI().getPath();
			byte[] out;
			String type = "application/json; charset=utf-8";
			int code = 200;
			if (path.startsWith(SERVICES)) {
				String body;
				try (InputStream in = ex.getRequestBody()) {
					body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
				Backend.Reply reply = backend.call(path.substring(SERVICES.length()), body);
				code = reply.code();
				out = reply.text().getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith(Backend.PHOTO_PATH) && (out = backend.photo(path)) != null) {
				type = "image/jpeg";
			} else if (path.equals(DIRECTIONS)) {
				out = Json.write(Directions.route(ex.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
			} else {
				code = 404;
				out = "{\"status\":404}".getBytes(StandardCharsets.UTF_8);
			}
			ex.getResponseHeaders().set("Content-Type", type);
			// no kept-alive connections: a client must not reuse one across a stop and a new start
			ex.getResponseHeaders().set("Connection", "close");
			ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		}
	}

	/**
	 * The server's certificate: stubs/server/stub-server.p12 (made by make-cert.sh), found beside the trust
	 * store the JVM is given (-Djavax.net.ssl.trustStore=.../stub-trust.p12).
	 */
	private static SSLContext sslContext() throws IOException {
		String trust = System.getProperty("javax.net.ssl.trustStore");
		Path store = trust != null ? Path.of(trust).resolveSibling("stub-server.p12") : Path.of("stubs/server/stub-server.p12");
		try (InputStream in = Files.newInputStream(store)) {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(in, PASSWORD.toCharArray());
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, PASSWORD.toCharArray());
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(kmf.getKeyManagers(), null, null);
			return ctx;
		} catch (GeneralSecurityException e) {
			throw new IOException("cannot use the key store " + store, e);
		}
	}
}
