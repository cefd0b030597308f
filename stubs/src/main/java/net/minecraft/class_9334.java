// Stand-in for Minecraft's DataComponentTypes (class_9334): the component kinds the mod reads.
package net.minecraft;

/**
 * Holds the component kinds as constants, each known only by its id string.
 */
public final class class_9334 {
    public static final class_9331<class_2960> field_54199 = new class_9331<>("minecraft:item_model");
    public static final class_9331<class_9280> field_49637 = new class_9331<>("minecraft:custom_model_data");
    public static final class_9331<class_9296> field_49617 = new class_9331<>("minecraft:profile");
    public static final class_9331<class_9282> field_49644 = new class_9331<>("minecraft:dyed_color");
    public static final class_9331<class_9279> field_49628 = new class_9331<>("minecraft:custom_data");
    public static final class_9331<class_9290> field_49632 = new class_9331<>("minecraft:lore");

    private class_9334() {}
}
