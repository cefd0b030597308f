// Stand-in for Minecraft's ScreenshotRecorder (class_318): copies the framebuffer into a NativeImage.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.util.function.Consumer;

public final class class_318 {
    private class_318() {}

    /**
     * Calls back at once; the game waits for a GPU copy.
     */
    public static void method_1663(class_276 framebuffer, Consumer<class_1011> callback) {
        BufferedImage frame = framebuffer.image();
        class_1011 image = new class_1011(frame.getWidth(), frame.getHeight(), false);
        for (int y = 0; y < frame.getHeight(); y++) {
            for (int x = 0; x < frame.getWidth(); x++) image.method_61941(x, y, frame.getRGB(x, y));
        }
        callback.accept(image);
    }
}
