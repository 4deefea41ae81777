/*
 * Stand-in for the two feed servers, video-feed.example and meme-feed.example, which can't be had
 * here. Run by the JDK's source launcher: java stubs/feed/FeedServer.java PORT KEYSTORE. The app
 * reaches it as its HTTP and HTTPS proxy: a GET of a whole address is answered at once; a CONNECT
 * is answered by ending TLS here with the keystore's self-signed certificate, then the GET inside.
 * Replies come from feed.txt beside this file, one record a line: the list it belongs to, a tab,
 * then the record sent as it stands. X.php sends list X, Tamil_Cat.php?category=C list C,
 * Tamil_Search.php?search=Q the Tamil_All records whose title holds Q; records are joined by
 * "<**>". A .png address gets placeholder.png; anything else an empty body.
 */
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class FeedServer {
    static final Path DIR = Path.of("stubs", "feed");
    static List<String> lines;
    static byte[] png;
    static SSLSocketFactory tls;

    public static void main(String[] args) throws Exception {
        lines = Files.readAllLines(DIR.resolve("feed.txt"), StandardCharsets.UTF_8);
        png = Files.readAllBytes(DIR.resolve("placeholder.png"));
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            keys.load(in, password);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance("SunX509");
        managers.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(managers.getKeyManagers(), null, null);
        tls = context.getSocketFactory();
        try (ServerSocket server =
                new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress())) {
            while (true) {
                Socket socket = server.accept();
                new Thread(() -> serve(socket)).start();
            }
        }
    }

    static void serve(Socket socket) {
        try (Socket plain = socket) {
            Socket s = plain;
            String[] request = readHead(s.getInputStream());
            // Unlike an HTTP proxy, which tunnels a CONNECT to the host and port it names, this
            // ignores the target and ends TLS itself, so every address is answered from the same
            // feed file.
            if (request[0].equals("CONNECT")) {
                s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
                SSLSocket secure = (SSLSocket) tls.createSocket(s, null, s.getPort(), false);
                secure.setUseClientMode(false);
                s = secure;
                request = readHead(s.getInputStream());
            }
            URI uri = URI.create(request[1]);
            // The host is dropped, so both feed hosts get the same answers, and every reply, an
            // empty one included, has status 200.
            byte[] body = answer(uri.getPath(), uri.getQuery());
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes());
            out.write(body);
            out.flush();
            s.close();
        } catch (EOFException e) {
            // A connection that asks nothing, such as the tests' check that the port answers.
        } catch (IOException e) {
            System.err.println("feed stand-in: " + e);
        }
    }

    /** Reads a request's head up to its blank line; gives its first line's words. */
    static String[] readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        while (head.indexOf("\r\n\r\n") < 0) {
            int c = in.read();
            if (c < 0) {
                throw new EOFException("request ended early");
            }
            head.append((char) c);
        }
        return head.toString().split(" ");
    }

    static byte[] answer(String path, String query) {
        if (path.endsWith(".png")) {
            return png;
        }
        String script = path.substring(path.lastIndexOf('/') + 1).replace(".php", "");
        Map<String, String> params = new HashMap<>();
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String list = script.equals("Tamil_Cat") ? params.get("category")
                : script.equals("Tamil_Search") ? "Tamil_All" : script;
        String words = script.equals("Tamil_Search") ? params.get("search").toLowerCase() : "";
        StringJoiner reply = new StringJoiner("<**>");
        for (String line : lines) {
            String[] entry = line.split("\t", 2);
            if (entry.length == 2 && entry[0].equals(list)
                    && entry[1].split("<\\*>")[0].toLowerCase().contains(words)) {
                reply.add(entry[1]);
            }
        }
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }
}
