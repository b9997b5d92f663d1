package backend;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

/**
 * The replacement's proxy port for https.proxyHost/Port: answers CONNECT with "200 Connection established", then
 * speaks TLS to the client under a self-signed certificate for the legacy hosts and relays the decrypted bytes to the
 * main HTTP port, whose handler matches on the path. A plain (non-CONNECT) proxy request is relayed as it is.
 * The certificate is made once per JVM with the JDK's keytool, in a temp dir; a run trusts it through
 * javax.net.ssl.trustStore = trustStore() (password PASSWORD).
 */
final class ConnectProxy {
    static final String PASSWORD = "backend";
    private static final String HOSTS = "dns:www.app.example,dns:www.api-host.example,dns:www.loanapp.example,"
            + "dns:www.app-host.example,dns:localhost,ip:127.0.0.1";
    private static SSLContext tls;
    private static File trustStore;

    private final ServerSocket server = new ServerSocket();
    private final int target;

    ConnectProxy(int port, int target) throws IOException {
        makeCertificate();
        this.target = target;
        server.bind(new InetSocketAddress("127.0.0.1", port));
        daemon(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket client = server.accept();
                        daemon(new Runnable() {
                            @Override
                            public void run() {
                                serve(client);
                            }
                        });
                    } catch (IOException e) {
                        // closed by close()
                    }
                }
            }
        });
    }

    int port() {
        return server.getLocalPort();
    }

    static File trustStore() {
        return trustStore;
    }

    void close() throws IOException {
        server.close();
    }

    private void serve(Socket client) {
        try {
            byte[] head = readHead(client.getInputStream());
            // The request line's host and port are ignored: every connection, CONNECT or plain,
            // goes to the local target port. A real HTTP proxy instead opens a connection to the
            // host and port that the request names.
            Socket upstream = new Socket("127.0.0.1", target);
            Socket down = client;
            if (new String(head, StandardCharsets.ISO_8859_1).startsWith("CONNECT ")) {
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                client.getOutputStream().flush();
                // A real CONNECT tunnel relays the client's encrypted bytes untouched after the
                // 200 reply. Here the proxy ends the TLS session itself under its own certificate,
                // so the client only completes the handshake if it trusts trustStore().
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(client, null, client.getPort(), true);
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                down = ssl;
            } else {
                upstream.getOutputStream().write(head);
            }
            final Socket from = down;
            final Socket to = upstream;
            daemon(new Runnable() {
                @Override
                public void run() {
                    pipe(from, to);
                }
            });
            pipe(to, from);
        } catch (IOException e) {
            close(client);
        }
    }

    /** The request line and headers, up to the blank line; nothing after it is consumed. */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int last4 = 0;
        for (int b; last4 != 0x0D0A0D0A && (b = in.read()) >= 0; ) {
            head.write(b);
            last4 = (last4 << 8) | b;
        }
        return head.toByteArray();
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // either side closed
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "backend-proxy");
        thread.setDaemon(true);
        thread.start();
    }

    private static synchronized void makeCertificate() throws IOException {
        if (tls != null) {
            return;
        }
        File dir = Files.createTempDirectory("backend-tls").toFile();
        File keys = new File(dir, "server.p12");
        File log = new File(dir, "keytool.log");
        File trust = new File(dir, "truststore.jks");
        for (File f : new File[]{dir, log, keys, trust}) {
            f.deleteOnExit();
        }
        try {
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "backend", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "3650",
                    "-dname", "CN=www.app.example", "-ext", "SAN=" + HOSTS, "-storetype", "PKCS12",
                    "-keystore", keys.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                    .redirectErrorStream(true).redirectOutput(log).start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed, see " + log);
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) {
                keyStore.load(in, PASSWORD.toCharArray());
            }
            KeyStore trustStoreKeys = KeyStore.getInstance("JKS");
            trustStoreKeys.load(null, null);
            trustStoreKeys.setCertificateEntry("backend", keyStore.getCertificate("backend"));
            try (OutputStream out = new FileOutputStream(trust)) {
                trustStoreKeys.store(out, PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            tls = context;
            trustStore = trust;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }
}
