// Stand-in for Minecraft's Framebuffer (class_276): the frame's pixels (ARGB).
package net.minecraft;

import java.awt.image.BufferedImage;

public class class_276 {
    private final BufferedImage image;

    public class_276(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    /** Host: starts a new frame filled with one colour. */
    BufferedImage clear(int argb) {
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, argb);
        }
        return image;
    }

    BufferedImage image() { return image; }
}
