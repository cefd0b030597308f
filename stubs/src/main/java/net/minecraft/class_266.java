// Stand-in for Minecraft's ScoreboardObjective (class_266).
package net.minecraft;

/**
 * Unlike the game's, holds no criterion or render type.
 */
public class class_266 {
    private final String name;
    private final class_2561 displayName;

    class_266(String name, class_2561 displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    public String method_1113() { return name; }

    public class_2561 method_1114() { return displayName; }
}
