package unnamed;

import java.awt.AWTError;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_327;
import net.minecraft.class_5684;
import net.minecraft.class_8000;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Copies the next tooltip drawn to the system clipboard as an image. copyTooltip arms it; the
 * tooltip mixin then hands over the tooltip's box, which is cut out of the frame just drawn.
 */
@Environment(EnvType.CLIENT)
public final class TooltipRenderer {
    private static final Logger LOGGER = LoggerFactory.getLogger("TooltipRenderer");

    /** True from a copy request until the next tooltip is captured. */
    public static volatile boolean copyRequested = false;

    private TooltipRenderer() {}

    public static void copyTooltip() {
        copyRequested = true;
    }

    /**
     * Captures the box (GUI pixels, scaled here by the window's scale factor) of the current frame
     * and puts it on the clipboard. An empty box captures nothing.
     */
    public static void renderTooltip(class_327 textRenderer, List<class_5684> lines, int mouseX, int mouseY,
                                     class_8000 positioner, class_2960 background, int x, int y, int width, int height) {
        copyRequested = false;
        class_310 client = class_310.method_1551();
        double factor = client.method_22683().method_4495();
        int left = Math.max(0, (int) Math.round(x * factor));
        int top = Math.max(0, (int) Math.round(y * factor));
        class_318.method_1663(client.method_1522(), frame -> {
            try (frame) {
                int w = Math.min((int) Math.round(width * factor), frame.method_4307() - left);
                int h = Math.min((int) Math.round(height * factor), frame.method_4323() - top);
                if (w <= 0 || h <= 0) {
                    LOGGER.warn("No tooltip to copy");
                    return;
                }
                BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
                for (int py = 0; py < h; py++) {
                    for (int px = 0; px < w; px++) image.setRGB(px, py, frame.method_61940(left + px, top + py));
                }
                copyToClipboard(image);
            }
        });
    }

    private static void copyToClipboard(BufferedImage image) {
        try {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new ImageTransfer(image), null);
            LOGGER.info("Copied a {}x{} tooltip image", image.getWidth(), image.getHeight());
        } catch (RuntimeException | AWTError e) {
            // A headless JVM (or a desktop without a clipboard) cannot take the image.
            LOGGER.warn("Captured a {}x{} tooltip image, but the clipboard is unavailable: {}",
                    image.getWidth(), image.getHeight(), e.toString());
        }
    }

    @Environment(EnvType.CLIENT)
    private record ImageTransfer(BufferedImage image) implements Transferable {
        @Override
        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[]{DataFlavor.imageFlavor};
        }

        @Override
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return DataFlavor.imageFlavor.equals(flavor);
        }

        @Override
        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
            if (!isDataFlavorSupported(flavor)) throw new UnsupportedFlavorException(flavor);
            return image;
        }
    }
}
