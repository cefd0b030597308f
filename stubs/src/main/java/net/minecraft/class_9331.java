// Stand-in for Minecraft's ComponentType (class_9331): the id of a kind of item data.
package net.minecraft;

public final class class_9331<T> {
    private final String id;

    class_9331(String id) { this.id = id; }

    @Override public String toString() { return id; }
}
