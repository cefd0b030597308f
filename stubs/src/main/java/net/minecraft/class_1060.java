// Stand-in for Minecraft's TextureManager (class_1060): textures registered under ids.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new ConcurrentHashMap<>();

    public void method_4616(class_2960 id, class_1044 texture) {
        class_1044 old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    public void method_4615(class_2960 id) {
        class_1044 old = textures.remove(id);
        if (old != null) old.close();
    }

    /** Host: the registered texture, or null. */
    public class_1044 get(class_2960 id) { return textures.get(id); }

    /** Host: the image of a registered image texture, or null. */
    class_1011 image(class_2960 id) {
        return textures.get(id) instanceof class_1043 texture ? texture.method_4525() : null;
    }
}
