// Stand-in for Minecraft's TranslatableTextContent (class_2588). There is no language file: the
// fallback (or else the key) is the format, and %s / %N$s take the arguments.
package net.minecraft;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class class_2588 implements class_7417 {
    /**
     * Only %s and %N$s are matched, so "%%" stays two characters, unlike the game, which writes
     * one percent sign.
     */
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?s");

    private final String key;
    private final String fallback;
    private final Object[] args;

    public class_2588(String key, String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public String method_11022() { return key; }

    public String method_48323() { return fallback; }

    public Object[] method_11023() { return args; }

    @Override public String string() {
        String format = fallback != null ? fallback : key;
        Matcher m = ARG.matcher(format);
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            Object arg = index >= 0 && index < args.length ? args[index] : "";
            m.appendReplacement(sb, Matcher.quoteReplacement(arg instanceof class_2561 t ? t.getString() : String.valueOf(arg)));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
