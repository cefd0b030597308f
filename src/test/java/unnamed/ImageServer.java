package unnamed;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import com.sun.net.httpserver.HttpServer;

/** A small HTTP server of the tests' own on 127.0.0.1, serving the bodies it is given (404 otherwise). */
final class ImageServer implements AutoCloseable {
    private final HttpServer server;
    /**
     * Request counts per path, kept in a concurrent map because the handler runs on the server's
     * thread while tests read the counts.
     */
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();

    ImageServer(Map<String, byte[]> bodies) throws IOException {
        // Port 0 lets the system choose a free port; url reads the bound port back from the
        // server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Every request is counted, including those answered with 404.
            hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            byte[] body = bodies.get(path);
            // Content-Type is text/html for .html and otherwise "image/" plus the extension, so
            // /a.png is served as image/png.
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".html") ? "text/html" : "image/" + path.substring(path.lastIndexOf('.') + 1));
            // A length of -1 sends a 404 with no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    int hits(String path) {
        // A path that was never requested counts as zero, and the fallback counter is not stored
        // in the map.
        return hits.getOrDefault(path, new AtomicInteger()).get();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(solid(width, height, rgb), "png", out);
        return out.toByteArray();
    }

    /** A GIF of solid 4x4 frames, each shown for the given hundredths of a second. */
    static byte[] gif(int[] rgbs, int[] delays) throws IOException {
        // Uses the first GIF writer ImageIO offers and writes all frames as a single sequence.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ImageOutputStream stream = ImageIO.createImageOutputStream(out)) {
            writer.setOutput(stream);
            writer.prepareWriteSequence(null);
            for (int i = 0; i < rgbs.length; i++) {
                BufferedImage frame = solid(4, 4, rgbs[i]);
                IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(frame), null);
                String format = metadata.getNativeMetadataFormatName();
                IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(format);
                IIOMetadataNode control = new IIOMetadataNode("GraphicControlExtension");
                control.setAttribute("disposalMethod", "none");
                control.setAttribute("userInputFlag", "FALSE");
                control.setAttribute("transparentColorFlag", "FALSE");
                // delayTime is in hundredths of a second, so 5 means 50 ms.
                control.setAttribute("delayTime", String.valueOf(delays[i]));
                control.setAttribute("transparentColorIndex", "0");
                root.appendChild(control);
                // The extension node is added to the frame's native metadata tree, which is
                // written back before the frame itself is written.
                metadata.setFromTree(format, root);
                writer.writeToSequence(new IIOImage(frame, null, metadata), null);
            }
            writer.endWriteSequence();
        }
        return out.toByteArray();
    }

    private static BufferedImage solid(int width, int height, int rgb) {
        // TYPE_INT_RGB has no alpha channel, so every frame is fully opaque.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) image.setRGB(x, y, rgb);
        }
        return image;
    }
}
