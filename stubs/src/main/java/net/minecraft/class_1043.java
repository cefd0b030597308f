// Stand-in for Minecraft's NativeImageBackedTexture (class_1043): a texture holding an image.
package net.minecraft;

import java.util.function.Supplier;

public class class_1043 extends class_1044 {
    private final class_1011 image;

    public class_1043(Supplier<String> nameSupplier, class_1011 image) {
        this.image = image;
    }

    public class_1011 method_4525() { return image; }

    @Override
    public void close() { image.close(); }
}
