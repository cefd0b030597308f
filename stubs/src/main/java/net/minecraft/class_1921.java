// Stand-in for Minecraft's RenderLayer (class_1921): a named layer vertices are drawn into.
package net.minecraft;

public class class_1921 {
    public static final class_1921 ITEM = new class_1921("item_entity_translucent_cull");

    private final String name;

    public class_1921(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
