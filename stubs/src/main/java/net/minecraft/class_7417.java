// Stand-in for Minecraft's TextContent (class_7417): what a text node says by itself.
package net.minecraft;

public interface class_7417 {
    /** The plain text of this content alone (siblings excluded). */
    String string();
}
