// Stand-in for Minecraft's EntityType (class_1299): an id and a size.
package net.minecraft;

/**
 * The ZOMBIE type is typed for class_1309 here, where Minecraft's type is for its zombie entity
 * class.
 */
public final class class_1299<T extends class_1297> {
    public static final class_1299<class_746> PLAYER = create("player", 0.6f, 1.8f);
    public static final class_1299<class_1309> ZOMBIE = create("zombie", 0.6f, 1.95f);
    public static final class_1299<class_1531> ARMOR_STAND = create("armor_stand", 0.5f, 1.975f);
    public static final class_1299<class_8113.class_8122> ITEM_DISPLAY = create("item_display", 0.0f, 0.0f);

    final float width;
    final float height;

    private class_1299(float width, float height) {
        this.width = width;
        this.height = height;
    }

    private static <T extends class_1297> class_1299<T> create(String name, float width, float height) {
        class_1299<T> type = new class_1299<>(width, height);
        return (class_1299<T>) class_7923.field_41177.getOrCreate(class_2960.method_60656(name), id -> type);
    }
}
