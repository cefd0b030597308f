// Stand-in for Minecraft's ScreenHandler (class_1703): the slots of an open container screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();

    public class_1735 method_7611(int index) { return field_7761.get(index); }
}
