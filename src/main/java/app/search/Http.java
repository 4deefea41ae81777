/*
 * Turns a feed address into a quoted URI, fetches it as UTF-8 text, and builds the app's package
 * query pair; Search uses all three to form and send its request.
 */
package app.search;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Network helpers shared by the feed pages, adapters and click listeners.
 */
public class Http {

    /**
     * The address as a URI, with the characters a URL can't carry (spaces and the like) quoted.
     */
    public static URI toUri(String address) {
        try {
            URL url = new URL(address);
            // The multi-part URI constructor quotes characters the single-string parser rejects,
            // so "search=no such title" goes out as "search=no%20such%20title"; URL gives -1 for
            // an absent port, which URI also reads as none.
            return new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(),
                    url.getPath(), url.getQuery(), url.getRef());
        } catch (Exception e) {
            throw new IllegalArgumentException(address, e);
        }
    }

    /**
     * GETs the address and returns the body as UTF-8 text.
     */
    public static String get(String address) throws IOException {
        try (InputStream in = new URL(address).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The query part that names the app to the feed.
     */
    public static String packageParameter(Context context) {
        return "PKG=" + context.getPackageName();
    }
}
