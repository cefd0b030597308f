/*
 * fetch opens the link, swaps an HTML answer for the image URL that ImageLinks finds, reads the
 * body while reporting byte progress, and decodes it into Frames. createView turns those Frames
 * into an ElementView whose frames are registered textures, and draw picks one of them on each
 * call. Texture ids come from one counter shared by every view, and a view's textures stay
 * registered until release is called on it.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_1060;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads images from links and draws them on screen. fetch downloads and decodes off the client
 * thread (every frame and delay of a GIF, one frame otherwise); build and createView upload the
 * frames as textures and must run on the client thread; draw shows the frame due now.
 */
@Environment(EnvType.CLIENT)
public final class ElementRenderer {
    private static final Logger LOGGER = LoggerFactory.getLogger("ElementRenderer");
    /**
     * Shared by all views so each uploaded frame gets its own id (element/1, element/2, ...);
     * incrementAndGet keeps the ids distinct even when views are built on several threads.
     */
    private static final AtomicInteger NEXT_TEXTURE = new AtomicInteger();
    /** Used for a single image and for GIF frames that ask for less than 20 ms. */
    private static final int DEFAULT_DELAY_MS = 100;

    private ElementRenderer() {}

    /** How much of a download or upload is done, 0 to 1. */
    public record Progress(float fraction) {}

    /** Decoded frames, all of one size, with how long each is shown (ms). */
    public record Frames(List<BufferedImage> images, List<Integer> delays) {}

    /** Frames uploaded as textures. */
    @Environment(EnvType.CLIENT)
    public static class ElementView {
        /**
         * Size of the first frame; draw passes these as both the sampled region and the full
         * texture size.
         */
        public int width;
        public int height;
        private final List<class_2960> textures;
        private final List<Integer> delays;
        /**
         * Length of one animation loop in ms, for example delays 100, 100 and 300 give 500.
         */
        private final int totalDelay;

        ElementView(int width, int height, List<class_2960> textures, List<Integer> delays) {
            this.width = width;
            this.height = height;
            this.textures = textures;
            this.delays = delays;
            this.totalDelay = delays.stream().mapToInt(Integer::intValue).sum();
        }

        /** Frees the textures; the view draws nothing afterwards. */
        public void release() {
            class_1060 manager = class_310.method_1551().method_1531();
            for (class_2960 texture : textures) manager.method_4615(texture);
        }

        /**
         * Time wraps at the loop length, then each frame's delay is subtracted until the remainder
         * goes negative; with delays 100, 100, 300 and time 1234, t is 234, then 134, then 34,
         * then -266, so the third frame is shown.
         */
        private class_2960 frameAt(long timeMs) {
            // Math.max keeps the modulo from dividing by zero when the delays sum to 0.
            long t = timeMs % Math.max(1, totalDelay);
            for (int i = 0; i < textures.size(); i++) {
                t -= delays.get(i);
                if (t < 0) return textures.get(i);
            }
            // Reached when there are fewer textures than delays, so the time left over falls on
            // the last frame.
            return textures.get(textures.size() - 1);
        }
    }

    public static Frames fetch(String url) {
        return fetch(url, progress -> {});
    }

    /**
     * Downloads and decodes the image at the URL. A link answering with an HTML page is followed to
     * the image the page names. Any failure gives null.
     */
    public static Frames fetch(String url, Consumer<Progress> progress) {
        try {
            HttpURLConnection page = open(url);
            String type = page.getContentType();
            // Lower-cased because servers differ in header case; contains matches both text/html
            // and application/xhtml+xml.
            if (type != null && type.toLowerCase().contains("html")) {
                page.disconnect();
                // The first connection is dropped and the original link is handed to ImageLinks; a
                // null answer ends the fetch with null and no warning.
                String imageUrl = ImageLinks.fetchImageUrl(url);
                if (imageUrl == null) return null;
                page = open(imageUrl);
            }
            return decode(read(page, progress));
        } catch (Exception e) {
            LOGGER.warn("Failed to load {}: {}", url, e.toString());
            return null;
        }
    }

    public static ElementView build(Frames frames) {
        return createView(frames, progress -> {});
    }

    /** Uploads each frame as a texture, reporting the share of frames done. */
    public static ElementView createView(Frames frames, Consumer<Progress> progress) {
        class_1060 manager = class_310.method_1551().method_1531();
        List<BufferedImage> images = frames.images();
        List<class_2960> textures = new ArrayList<>();
        for (BufferedImage image : images) {
            class_1011 pixels = new class_1011(image.getWidth(), image.getHeight(), false);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) pixels.method_61941(x, y, image.getRGB(x, y));
            }
            // Each frame gets a fresh id from the shared counter, so views built one after another
            // never overwrite each other's textures.
            class_2960 id = class_2960.method_60655("sixkuaqol", "element/" + NEXT_TEXTURE.incrementAndGet());
            manager.method_4616(id, new class_1043(id::toString, pixels));
            textures.add(id);
            // Reports after each upload, for example 3 frames give 0.33, 0.67 and 1.0.
            progress.accept(new Progress((float) textures.size() / images.size()));
        }
        // Frames must hold at least one image; results from fetch always do, because decode reads
        // index 0 first.
        return new ElementView(images.get(0).getWidth(), images.get(0).getHeight(), textures, frames.delays());
    }

    /** Draws the frame due now, scaled to the box. */
    public static void draw(class_332 context, ElementView view, int x, int y, int width, int height) {
        // Wall-clock time picks the frame, so an animation does not start at its first frame, and
        // views of the same frames change frames in step.
        context.method_25302(class_10799.field_56883, view.frameAt(System.currentTimeMillis()), x, y, 0, 0,
                width, height, view.width, view.height, view.width, view.height);
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connect waits at most 5 s and each read at most 10 s; a timeout surfaces as an
        // IOException and fetch returns null.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        // getResponseCode sends the request, so a failing status is caught here before the body is
        // read.
        if (connection.getResponseCode() >= 400) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        return connection;
    }

    /** Reads the body, reporting bytes read against the announced length. */
    private static byte[] read(HttpURLConnection connection, Consumer<Progress> progress) throws IOException {
        // Is -1 when the server announces no length, and then no progress is reported at all.
        long length = connection.getContentLengthLong();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                // Math.min caps the fraction when the body outgrows the announced length; 4096 of
                // 8192 bytes reports 0.5.
                if (length > 0) progress.accept(new Progress(Math.min(1f, (float) out.size() / length)));
            }
        } finally {
            // Disconnects even when the read fails, so the connection is not left open.
            connection.disconnect();
        }
        return out.toByteArray();
    }

    private static Frames decode(byte[] bytes) throws IOException {
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            // Bytes that no ImageIO reader recognises end here and make fetch return null.
            if (!readers.hasNext()) throw new IOException("not an image");
            ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                if (!"gif".equalsIgnoreCase(reader.getFormatName())) {
                    // Non-GIF images keep only their first image and are shown for the default
                    // delay.
                    return new Frames(List.of(reader.read(0)), List.of(DEFAULT_DELAY_MS));
                }
                return decodeGif(reader);
            } finally {
                // Disposed in finally so the reader releases its input even when a read throws.
                reader.dispose();
            }
        }
    }

    /** Composes each GIF frame over the previous ones at its offset, as a GIF is shown. */
    private static Frames decodeGif(ImageReader reader) throws IOException {
        // Passing true makes the reader scan the whole stream to get an exact frame count.
        int count = reader.getNumImages(true);
        BufferedImage first = reader.read(0);
        IIOMetadataNode screen = child(reader.getStreamMetadata(), "javax_imageio_gif_stream_1.0", "LogicalScreenDescriptor");
        // Frames may be smaller than the logical screen and placed at an offset, so the canvas
        // takes the screen size; without that descriptor it takes the first frame's size.
        int width = screen == null ? first.getWidth() : Integer.parseInt(screen.getAttribute("logicalScreenWidth"));
        int height = screen == null ? first.getHeight() : Integer.parseInt(screen.getAttribute("logicalScreenHeight"));
        BufferedImage canvas = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = canvas.createGraphics();
        List<BufferedImage> images = new ArrayList<>();
        List<Integer> delays = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            BufferedImage frame = i == 0 ? first : reader.read(i);
            IIOMetadataNode descriptor = child(reader.getImageMetadata(i), "javax_imageio_gif_image_1.0", "ImageDescriptor");
            IIOMetadataNode control = child(reader.getImageMetadata(i), "javax_imageio_gif_image_1.0", "GraphicControlExtension");
            int left = Integer.parseInt(descriptor.getAttribute("imageLeftPosition"));
            int top = Integer.parseInt(descriptor.getAttribute("imageTopPosition"));
            // SrcOver lets transparent pixels of a frame show the earlier frames beneath them.
            g.setComposite(AlphaComposite.SrcOver);
            g.drawImage(frame, left, top, null);
            // Copied because the canvas keeps changing; storing the canvas itself would leave
            // every entry showing the last frame.
            BufferedImage snapshot = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            snapshot.getGraphics().drawImage(canvas, 0, 0, null);
            images.add(snapshot);
            // delayTime is in hundredths of a second, so 5 becomes 50 ms; values under 20 ms, such
            // as 0 or 1, become 100 ms.
            int delay = control == null ? 0 : Integer.parseInt(control.getAttribute("delayTime")) * 10;
            delays.add(delay < 20 ? DEFAULT_DELAY_MS : delay);
            // Runs after the snapshot, so the cleared area affects only the next frame; any other
            // disposal method leaves the canvas as drawn.
            if (control != null && "restoreToBackgroundColor".equals(control.getAttribute("disposalMethod"))) {
                g.setComposite(AlphaComposite.Clear);
                g.fillRect(left, top, frame.getWidth(), frame.getHeight());
            }
        }
        g.dispose();
        return new Frames(images, delays);
    }

    /**
     * Searches only the direct children of the native-format root; null when there is no metadata
     * or no child of that name.
     */
    private static IIOMetadataNode child(IIOMetadata metadata, String format, String name) {
        if (metadata == null) return null;
        IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(format);
        for (int i = 0; i < root.getLength(); i++) {
            if (root.item(i).getNodeName().equals(name)) return (IIOMetadataNode) root.item(i);
        }
        return null;
    }
}
