package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's server (test code, not app code): the pictures that its
 * answers name, served beside the API.
 * - /Upload/{file id}/{name}: an upload's bytes (FileCalls), typed by the file's name.
 * - /Upload/... named by the seed ("Upload/carousel/cr1.png"): a plain PNG of one colour, drawn
 *   from the path, so that each seed picture shows and is told apart from the others.
 * - /Api/v1/Visitor/QRCode/{code}.png: the QR code of a visitor pass (VisitorCalls.addVisitor).
 * Anything else is 404. The seed keeps its pictures as relative "Upload/..." paths; full() makes
 * them full addresses on this server in each answer, as uploads are.
 */
final class Pictures implements HttpHandler {
    static final String QR_PATH = "/Api/v1/Visitor/QRCode/";

    private final Store store;
    private final String seed;

    Pictures(Store store) throws IOException {
        this.store = store;
        try (InputStream in = Pictures.class.getResourceAsStream("/seed.json")) {
            seed = new String(Router.readAll(in), StandardCharsets.UTF_8);
        }
    }

    /** A copy of the answer whose relative "Upload/" paths are full addresses under base. */
    static JsonElement full(JsonElement e, String base) {
        if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("Upload/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        if (e != null && e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) a.add(full(item, base));
            return a;
        }
        if (e != null && e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) o.add(f.getKey(), full(f.getValue(), base));
            return o;
        }
        return e;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String[] segs = path.split("/");
            byte[] bytes = null;
            String type = "image/png";
            synchronized (store) {
                JsonObject file = segs.length == 4 ? store.find("files", "Id", segs[2]) : null;
                if (path.startsWith(QR_PATH) && path.endsWith(".png")) {
                    String code = path.substring(QR_PATH.length(), path.length() - 4);
                    if (store.find("visits", "Code", code) != null) bytes = png(qr(code));
                } else if (file != null && segs[3].equals(Store.str(file, "FileName"))) {
                    bytes = Base64.getDecoder().decode(Store.str(file, "Bytes"));
                    type = URLConnection.guessContentTypeFromName(segs[3]);
                } else if (seed.contains("\"" + path.substring(1) + "\"")) {
                    BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                    int rgb = (path.hashCode() * 0x9E3779B9) >>> 8;
                    for (int i = 0; i < 64 * 64; i++) img.setRGB(i % 64, i / 64, rgb);
                    bytes = png(img);
                }
            }
            if (bytes == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    private static BufferedImage qr(String code) {
        try {
            BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
            return img;
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
