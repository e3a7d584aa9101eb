/*
 * Stand-in for archive.org's metadata and file service, which can't be reached here. It serves
 * the items kept in a folder, one sub-folder an item, over HTTPS (the key in keystore.p12):
 *   GET /metadata/<identifier>  the item's metadata, computed from its folder: every file in it,
 *                               with its format and its length read from the MP3 frames, plus
 *                               the item's item.properties (title, creator, date,
 *                               file.<name>.title); an unknown item answers {}
 *   GET /items/<identifier>/<file>  the file's bytes
 * Start: mvn -q compile exec:java -Dexec.mainClass=archive.ArchiveServer -Dexec.args="8443 stubs/archive/items"
 */
package archive;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ArchiveServer {

    /** The path of every request, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private final File items;
    private final HttpsServer server;

    public ArchiveServer(File items, int port) throws Exception {
        this.items = items;
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(items.getParentFile(), "keystore.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The app joins server, dir and name with extra slashes: "//items/x/a.mp3" is "/items/x/a.mp3".
        String raw = exchange.getRequestURI().toString().split("\\?")[0];
        String path = java.net.URI.create(raw.replaceAll("/+", "/")).getPath();
        requests.add(path);
        String[] parts = path.split("/");
        if (parts.length == 3 && parts[1].equals("metadata")) {
            byte[] json = new Gson().toJson(metadata(parts[2], exchange.getRequestHeaders().getFirst("Host")))
                    .getBytes(StandardCharsets.UTF_8);
            send(exchange, 200, "application/json", json);
            return;
        }
        File file = parts.length == 4 && parts[1].equals("items") ? new File(new File(items, parts[2]), parts[3]) : null;
        if (file == null || !file.isFile() || file.getName().equals("item.properties") || !inside(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // The whole file is sent with status 200 whatever Range header the request has, while
        // archive.org's file servers answer a range with 206 partial content.
        send(exchange, 200, file.getName().endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream",
                Files.readAllBytes(file.toPath()));
    }

    private boolean inside(File file) throws IOException {
        return file.getCanonicalPath().startsWith(items.getCanonicalPath() + File.separator);
    }

    private Map<String, Object> metadata(String identifier, String host) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        File folder = new File(items, identifier);
        if (!folder.isDirectory() || !inside(folder)) {
            return answer;
        }
        Properties properties = new Properties();
        File propertiesFile = new File(folder, "item.properties");
        if (propertiesFile.isFile()) {
            try (InputStream in = new FileInputStream(propertiesFile)) {
                properties.load(in);
            }
        }
        List<Map<String, Object>> files = new ArrayList<>();
        String[] names = folder.list();
        Arrays.sort(names);
        for (String name : names) {
            File file = new File(folder, name);
            if (!file.isFile() || name.equals("item.properties")) {
                continue;
            }
            // Each file entry holds only name, format, length and title, while archive.org's
            // entries also carry size, source and checksums.
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("name", name);
            if (name.toLowerCase().endsWith(".mp3")) {
                Mp3 mp3 = new Mp3(Files.readAllBytes(file.toPath()));
                entry.put("format", mp3.format());
                entry.put("length", String.format(java.util.Locale.ROOT, "%.2f", mp3.seconds));
            } else {
                entry.put("format", name.toLowerCase().endsWith(".txt") ? "Text" : "Data");
            }
            String title = properties.getProperty("file." + name + ".title");
            if (title != null) {
                entry.put("title", title);
            }
            files.add(entry);
        }
        Map<String, Object> meta = new LinkedHashMap<>();
        // Only title, creator and date are copied here, while archive.org's metadata block carries
        // every field of the item.
        for (String key : new String[]{"title", "creator", "date"}) {
            if (properties.getProperty(key) != null) {
                meta.put(key, properties.getProperty(key));
            }
        }
        answer.put("created", System.currentTimeMillis() / 1000);
        // d1 is the request's Host header, or this server's own address when that header is
        // missing, where archive.org names one of its storage hosts.
        answer.put("d1", host != null ? host : "127.0.0.1:" + getPort());
        answer.put("dir", "/items/" + identifier);
        answer.put("files", files);
        answer.put("metadata", meta);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The length and bit rates of an MPEG-1 Layer III stream, read from its frame headers. */
    static class Mp3 {
        private static final int[] BITRATES = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
        private static final int[] SAMPLE_RATES = {44100, 48000, 32000};

        double seconds;
        final Set<Integer> bitrates = new TreeSet<>();

        Mp3(byte[] data) {
            int i = 0;
            if (data.length > 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
                i = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f));
            }
            while (i + 4 <= data.length) {
                // Sync word, MPEG-1, Layer III
                if ((data[i] & 0xff) != 0xff || (data[i + 1] & 0xfe) != 0xfa) {
                    break;
                }
                int bitrateIndex = (data[i + 2] & 0xf0) >> 4;
                int rateIndex = (data[i + 2] & 0x0c) >> 2;
                if (bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                    break;
                }
                int bitrate = BITRATES[bitrateIndex];
                int sampleRate = SAMPLE_RATES[rateIndex];
                int padding = (data[i + 2] & 0x02) >> 1;
                bitrates.add(bitrate);
                seconds += 1152.0 / sampleRate;
                i += 144 * bitrate * 1000 / sampleRate + padding;
            }
        }

        String format() {
            return bitrates.size() == 1 ? bitrates.iterator().next() + "Kbps MP3" : "VBR MP3";
        }
    }

    public static void main(String[] args) throws Exception {
        ArchiveServer server = new ArchiveServer(new File(args.length > 1 ? args[1] : "stubs/archive/items"),
                args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("archive.org stand-in on https://127.0.0.1:" + server.getPort() + "/");
    }
}
