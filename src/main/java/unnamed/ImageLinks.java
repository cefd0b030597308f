/*
 * Decides whether a URL is an image link on an allowed host, sorts such URLs into one of three
 * labels, and can download a page and extract an image URL from its HTML. isImageLink runs three
 * gates in order: a lowercase prefix check, then isAllowedHost, then a set of substring checks
 * that includes containsImageHint. fetchImageUrl is the only method here that does network I/O.
 * Every member is static, and the private constructor prevents instances.
 */
package unnamed;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public final class ImageLinks {
    private static final Logger LOGGER = LoggerFactory.getLogger(StringDecoder.decodeString(88));

    private static final Set<String> ALLOWED_HOSTS = Set.of(
        StringDecoder.decodeString(89), StringDecoder.decodeString(90), StringDecoder.decodeString(80),
        StringDecoder.decodeString(91), StringDecoder.decodeString(92), StringDecoder.decodeString(81), StringDecoder.decodeString(93),
        StringDecoder.decodeString(94), StringDecoder.decodeString(95), StringDecoder.decodeString(96)
    );
    private static final Pattern PRIMARY_PATTERN = Pattern.compile(StringDecoder.decodeString(97), Pattern.CASE_INSENSITIVE);
    private static final Pattern SECONDARY_PATTERN = Pattern.compile(StringDecoder.decodeString(98), Pattern.CASE_INSENSITIVE);

    private ImageLinks() {}

    public static boolean isAllowedHost(String url) {
        try {
            String host = new URL(url).getHost().toLowerCase(Locale.ROOT);
            for (String allowed : ALLOWED_HOSTS) {
                // The leading dot limits matches to the exact host or a real subdomain. For an
                // allowed entry a.com, img.a.com passes but bada.com does not.
                if (host.equals(allowed) || host.endsWith("." + allowed)) return true;
            }
            return false;
        } catch (Exception e) {
            // Any parse failure, including a null or malformed URL, counts as not allowed.
            return false;
        }
    }

    public static boolean isImageLink(String url) {
        // The lowercased copy is used for the prefix and substring checks, but isAllowedHost
        // receives the original URL and lowercases only the host. A null url throws here, unlike
        // in isAllowedHost.
        String lower = url.toLowerCase(Locale.ROOT);
        if (!lower.startsWith(StringDecoder.decodeString(72))) {
            return false;
        }
        if (!isAllowedHost(url)) {
            return false;
        }
        return lower.contains(StringDecoder.decodeString(73))
                || lower.contains(StringDecoder.decodeString(74))
                || lower.contains(StringDecoder.decodeString(75))
                || lower.contains(StringDecoder.decodeString(76))
                || containsImageHint(lower)
                || lower.contains(StringDecoder.decodeString(77));
    }

    public static boolean containsImageHint(String url) {
        return url.contains(StringDecoder.decodeString(78))
                || url.contains(StringDecoder.decodeString(79));
    }

    public static String classify(String url) {
        String lower = url.toLowerCase(Locale.ROOT);
        // The checks are ordered, so a URL that matches both substring groups gets the first
        // label, and a URL that matches neither gets the third.
        if (lower.contains(StringDecoder.decodeString(76))
                || lower.contains(StringDecoder.decodeString(80))
                || lower.contains(StringDecoder.decodeString(81))) {
            return StringDecoder.decodeString(82);
        }
        if (lower.contains(StringDecoder.decodeString(73))
                || lower.contains(StringDecoder.decodeString(74))
                || lower.contains(StringDecoder.decodeString(75))) {
            return StringDecoder.decodeString(83);
        }
        return StringDecoder.decodeString(84);
    }

    public static String fetchImageUrl(String pageUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(pageUrl).openConnection();
            // Both timeouts are in milliseconds: 5 s to connect and 10 s for each blocking read.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty(StringDecoder.decodeString(85), StringDecoder.decodeString(86));

            String html;
            try (InputStream in = conn.getInputStream()) {
                // The whole body is read into memory and decoded as UTF-8, whatever charset the
                // server declares.
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            conn.disconnect();

            // The secondary pattern is tried only when the primary finds nothing. Each pattern
            // returns capture group 1 of its first match.
            Matcher primary = PRIMARY_PATTERN.matcher(html);
            if (primary.find()) return primary.group(1);

            Matcher secondary = SECONDARY_PATTERN.matcher(html);
            if (secondary.find()) return secondary.group(1);

            return null;
        } catch (Exception e) {
            LOGGER.warn(StringDecoder.decodeString(87), pageUrl, e.getMessage());
            return null;
        }
    }
}
