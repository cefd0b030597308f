// Stand-in for Minecraft's NativeImage (class_1011): an ARGB pixel array (no native memory).
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int method_4307() { return width; }

    public int method_4323() { return height; }

    /**
     * Unlike Minecraft's NativeImage, which throws outside the image, an x past the row end
     * silently reads the next row.
     */
    public int method_61940(int x, int y) { return pixels[y * width + x]; }

    public void method_61941(int x, int y, int argb) { pixels[y * width + x] = argb; }

    @Override
    public void close() { pixels = new int[0]; }

    /** Host: saves as PNG (the `shot` line). */
    public void writeTo(Path path) throws IOException {
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) out.setRGB(x, y, method_61940(x, y));
        }
        ImageIO.write(out, "png", path.toFile());
    }
}
