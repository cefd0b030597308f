// Stand-in for Minecraft's NbtList (class_2499): a java.util.List of NBT elements.
package net.minecraft;

import java.util.ArrayList;
import java.util.stream.Collectors;

public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    @Override public String toString() {
        return stream().map(String::valueOf).collect(Collectors.joining(",", "[", "]"));
    }
}
