package unnamed;

import java.net.URI;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2588;
import net.minecraft.class_5250;
import net.minecraft.class_7417;
import net.minecraft.class_8828;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class ChatLinkFormatter implements Feature {
    private static final Pattern LINK_PATTERN = Pattern.compile(StringDecoder.decodeString(71), Pattern.CASE_INSENSITIVE);

    /**
     * volatile, so a change made by enable or disable is seen by any thread that later calls
     * formatMessage.
     */
    private static volatile boolean enabled = true;

    @Override public String getName() { return StringDecoder.decodeString(64); }

    @Override public void enable() { enabled = true; }
    @Override public void disable() { enabled = false; }
    @Override public boolean isEnabled() { return enabled; }

    /**
     * Formats links in a chat message.
     * Returns the original message when disabled or when no link is found.
     */
    public static class_2561 formatMessage(class_2561 original) {
        if (!enabled) return original;

        String text = original.getString();
        // Messages with no match are returned as the very same object, not a copy.
        if (!LINK_PATTERN.matcher(text).find()) return original;

        // This path flattens the message: its whole text is reformatted under the root style only.
        // Sibling styles and nested click events are dropped.
        if (containsLinkKeyword(text)) {
            return formatUrls(text, original.method_10866(), null);
        }

        // General path: rebuild the component tree, keeping all styles
        return formatComponent(original);
    }

    // ── Recursive formatter: preserves all components ──

    /**
     * Recursively formats a text component.
     * A component whose OPEN_URL ClickEvent points at an image link and whose text matches
     * that URL is replaced by a link label. Plain text is scanned for URLs, translatable
     * arguments and siblings are formatted recursively.
     */
    private static class_5250 formatComponent(class_2561 component) {
        class_2583 style = component.method_10866();
        class_7417 content = component.method_10851();

        // URL from this component's ClickEvent, used to validate URLs found in its text
        String validationUrl = null;

        // 1. Check ClickEvent for image URL
        if (style.method_10970() instanceof class_2558.class_10608 clickEvent) {
            String rawUrl = clickEvent.comp_3505().toString();
            if (ImageLinks.isImageLink(rawUrl)) {
                validationUrl = rawUrl;
                // If text matches what was clicked, replace it with the link label
                if (matchesLinkText(content, rawUrl)) {
                    // A null URI leaves the label on the original style, so clicking it still uses
                    // the original ClickEvent. Siblings follow the label, formatted as in step 3.
                    class_5250 label = buildLinkComponent(rawUrl, style, null);
                    for (class_2561 sibling : component.method_10855()) label.method_10852(formatComponent(sibling));
                    return label;
                }
            }
        }

        // 2. Format the component's own content
        class_5250 base;
        if (content instanceof class_8828.class_2585 plain) {
            // validationUrl lets a shortened URL shown in the text resolve to the full URL from
            // the click event.
            base = formatUrls(plain.comp_737(), style, validationUrl);
        } else if (content instanceof class_2588 translatable) {
            Object[] originalArgs = translatable.method_11023();
            Object[] newArgs = null;

            for (int i = 0; i < originalArgs.length; i++) {
                Object arg = originalArgs[i];
                if (arg instanceof class_2561 argComponent) {
                    class_5250 formattedArg = formatComponent(argComponent);
                    if (formattedArg != argComponent) {
                        // The argument array is cloned only on the first replacement, so the
                        // original translatable's array is never written to.
                        if (newArgs == null) newArgs = originalArgs.clone();
                        newArgs[i] = formattedArg;
                    }
                }
            }

            if (newArgs != null) {
                base = class_5250.method_43477(
                        new class_2588(translatable.method_11022(), translatable.method_48323(), newArgs)
                ).method_10862(style);
            } else {
                base = class_5250.method_43477(content).method_10862(style);
            }
        } else {
            // Score, selector, keybind, nbt — preserve as-is
            base = class_5250.method_43477(content).method_10862(style);
        }

        // 3. Recurse into siblings
        for (class_2561 sibling : component.method_10855()) {
            // Siblings are formatted recursively and appended after the content, which keeps their
            // order.
            base.method_10852(formatComponent(sibling));
        }

        return base;
    }

    // ── URL replacement with styled output ──

    /**
     * Handles URLs in plain text.
     * @param text The text to process
     * @param baseStyle Style to apply to all output components
     * @param clickUrl Optional URL from an original ClickEvent; used instead of a text URL that matches it
     */
    private static class_5250 formatUrls(String text, class_2583 baseStyle, @Nullable String clickUrl) {
        Matcher matcher = LINK_PATTERN.matcher(text);
        if (!matcher.find()) {
            return class_2561.method_43470(text).method_10862(baseStyle);
        }

        // The root keeps the base style, so siblings appended later still inherit it.
        class_5250 result = class_2561.method_43473().method_10862(baseStyle);
        int lastEnd = 0;
        // The find above consumed the first match. Resetting makes the loop start again from index
        // 0.
        matcher.reset();

        while (matcher.find()) {
            if (matcher.start() > lastEnd) {
                result.method_10852(
                        class_2561.method_43470(text.substring(lastEnd, matcher.start())).method_10862(baseStyle)
                );
            }

            String rawUrl = matcher.group();
            // A match ending in ")." is cut back by two characters. That tail is appended after
            // the label as plain text, with the base style.
            String trimmed = stripTrailingPunctuation(rawUrl);
            String resolvedUrl = resolveUrl(trimmed, clickUrl);
            // Position in text where the stripped punctuation starts. It equals matcher.end() when
            // nothing was stripped.
            int trimmedEnd = matcher.start() + trimmed.length();

            if (ImageLinks.isImageLink(resolvedUrl)) {
                // Replace URL text AND ClickEvent with the link label and the real URL
                URI uri = parseUri(resolvedUrl);
                if (uri != null) {
                    result.method_10852(buildLinkComponent(resolvedUrl, baseStyle, uri));
                } else {
                    result.method_10852(class_2561.method_43470(trimmed).method_10862(baseStyle));
                }
                if (trimmedEnd < matcher.end()) {
                    result.method_10852(
                            class_2561.method_43470(text.substring(trimmedEnd, matcher.end())).method_10862(baseStyle)
                    );
                }
            } else {
                // Non-image URL — keep original text and style
                result.method_10852(
                        class_2561.method_43470(text.substring(matcher.start(), matcher.end())).method_10862(baseStyle)
                );
            }

            lastEnd = matcher.end();
        }

        if (lastEnd < text.length()) {
            result.method_10852(
                    class_2561.method_43470(text.substring(lastEnd)).method_10862(baseStyle)
            );
        }

        return result;
    }

    // ── Link label builder ──

    /** Builds: [open][type][close], the type label in blue and the brackets in gray. If openUri non-null, leaves get ClickEvent(OPEN_URI). */
    private static class_5250 buildLinkComponent(String displayUrl, class_2583 baseStyle, @Nullable URI openUri) {
        class_2583 clicked = openUri != null
                ? baseStyle.method_10958(new class_2558.class_10608(openUri))
                : baseStyle;
        // When openUri is null, the brackets and type keep whatever click event baseStyle already
        // had.
        class_2583 linkStyle = clicked.method_10977(class_124.field_1080).method_30938(false);
        class_2583 typeStyle = clicked.method_10977(class_124.field_1078).method_30938(false);
        return class_2561.method_43473().method_10862(baseStyle)
                .method_10852(class_2561.method_43470(StringDecoder.decodeString(65)).method_10862(linkStyle))
                .method_10852(class_2561.method_43470(ImageLinks.classify(displayUrl)).method_10862(typeStyle))
                .method_10852(class_2561.method_43470(StringDecoder.decodeString(66)).method_10862(linkStyle));
    }

    /** Parses a URI leniently; returns null if it cannot be parsed. */
    private static URI parseUri(String url) {
        try {
            return URI.create(url);
        } catch (Exception e) {
            // Fall back to URL parsing which is more lenient
            try {
                // Falls back to URL when URI.create rejects the string. The multi-argument URI
                // constructor quotes characters that are illegal in a URI. Any fragment is dropped
                // because null is passed. If both attempts fail, this returns null.
                URL u = new URL(url);
                return new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), null);
            } catch (Exception ignored) {}
        }
        return null;
    }

    // ── Utilities ──

    private static String stripTrailingPunctuation(String url) {
        int end = url.length();
        // Strips repeatedly, so "a.png)." loses both trailing characters. A string made only of
        // these characters becomes empty.
        while (end > 0) {
            char c = url.charAt(end - 1);
            if (c == '.' || c == ',' || c == ')' || c == ']' || c == '>') {
                end--;
            } else break;
        }
        return url.substring(0, end);
    }

    // ── URL resolution ──

    private static boolean matchesLinkText(class_7417 content, String rawUrl) {
        if (content instanceof class_8828.class_2585 plain) {
            // The text is trimmed first and matches when it is the URL or a shortened form of it,
            // so no text beyond the URL is replaced. Only plain-text content can match; other
            // content kinds never do.
            return rawUrl.startsWith(plain.comp_737().trim());
        }
        return false;
    }

    private static boolean containsLinkKeyword(String text) {
        // Lower-casing makes the check case-insensitive. It needs either of the first two keywords
        // plus both of the others.
        String lower = text.toLowerCase();
        return (lower.contains(StringDecoder.decodeString(67)) || lower.contains(StringDecoder.decodeString(68)))
                && lower.contains(StringDecoder.decodeString(69))
                && lower.contains(StringDecoder.decodeString(70));
    }

    /**
     * Returns the clickUrl if it matches the text URL (same or prefix),
     * otherwise returns the text URL as-is.
     */
    private static String resolveUrl(String textUrl, @Nullable String clickUrl) {
        // With a click URL present, a text URL that is a prefix of it, or that extends it, is
        // replaced by the click URL.
        if (clickUrl != null && isSameOrPrefix(textUrl, clickUrl)) {
            return clickUrl;
        }
        return textUrl;
    }

    private static boolean isSameOrPrefix(String shorter, String longer) {
        // A prefix in either direction counts, so an empty string matches every URL.
        return shorter.equals(longer) || longer.startsWith(shorter) || shorter.startsWith(longer);
    }
}
