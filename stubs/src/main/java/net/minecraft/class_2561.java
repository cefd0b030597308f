// Stand-in for Minecraft's Text (class_2561): a content, a style and sibling texts.
package net.minecraft;

import com.mojang.brigadier.Message;
import java.util.ArrayList;
import java.util.List;

public interface class_2561 extends Message, class_5348 {
    class_2583 method_10866();

    class_7417 method_10851();

    List<class_2561> method_10855();

    static class_5250 method_43470(String text) {
        return class_5250.method_43477(new class_8828.class_2585(text));
    }

    static class_5250 method_43473() {
        return method_43470("");
    }

    @Override
    default String getString() {
        StringBuilder sb = new StringBuilder(method_10851().string());
        for (class_2561 sibling : method_10855()) sb.append(sibling.getString());
        return sb.toString();
    }

    /** The text's runs, each with its style combined with its parents' (content first, then siblings). */
    default List<Run> runs() {
        List<Run> runs = new ArrayList<>();
        collect(this, class_2583.field_24360, runs);
        return runs;
    }

    private static void collect(class_2561 text, class_2583 parent, List<Run> out) {
        class_2583 style = text.method_10866().method_27702(parent);
        String own = text.method_10851().string();
        if (!own.isEmpty()) out.add(new Run(own, style));
        for (class_2561 sibling : text.method_10855()) collect(sibling, style, out);
    }

    /** A stretch of text in one style. */
    record Run(String text, class_2583 style) {}
}
