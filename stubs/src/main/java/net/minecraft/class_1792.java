// Stand-in for Minecraft's Item (class_1792): registered by id; its stand-in texture is one colour.
package net.minecraft;

public class class_1792 {
    private final class_2960 id;

    private class_1792(class_2960 id) { this.id = id; }

    /** Host: the item with this id ("minecraft:stone" or "stone"). */
    public static class_1792 byId(String id) {
        return class_7923.field_41178.getOrCreate(class_2960.method_60654(id), class_1792::new);
    }

    /** The opaque colour the stand-in GUI paints this item with. */
    public int color() { return 0xFF000000 | (id.hashCode() * 0x9E3779B1 >>> 8); }
}
