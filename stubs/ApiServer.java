/*
 * Stand-in for the app's web service, which can't be had here (JDK only, com.sun.net.httpserver).
 * It serves the calls the app makes under /api/GetSubServicess/ on http://127.0.0.1:80 and
 * https://127.0.0.1:443: categories and sub-categories from stubs/services.txt, and businesses and
 * members kept in memory as addbuseness / addMember add them. Start it alone from the project's
 * root, as root: java stubs/ApiServer.java (the tests start it so when its ports are free).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {

    private static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();

    // MainID -> CatName, and MainID -> (SubCatID -> SubCatName), in the data file's order
    private static final Map<String, String> categories = new LinkedHashMap<>();
    private static final Map<String, Map<String, String>> subCategories = new HashMap<>();
    private static final List<Map<String, String>> businesses = new ArrayList<>();
    private static final List<Map<String, String>> members = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        load();
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[]{HttpServer.create(new InetSocketAddress(loopback, 80), 0), https}) {
            server.createContext("/", ApiServer::handle);
            server.start();
        }
        System.out.println("Serving the web service's stand-in on http://127.0.0.1:80 and https://127.0.0.1:443");
    }

    private static void load() throws IOException {
        Map<String, String> current = null;
        for (String line : Files.readAllLines(Paths.get("stubs/services.txt"), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.trim().split("\t", 2);
            if (line.startsWith("\t")) {
                current.put(parts[0], parts[1]);
            } else {
                categories.put(parts[0], parts[1]);
                current = new LinkedHashMap<>();
                subCategories.put(parts[0], current);
            }
        }
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/apiserver.p12")) {
            keyStore.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, KEYSTORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    // Both servers share the stored data, so one request is served at a time.
    private static synchronized void handle(HttpExchange exchange) throws IOException {
        // "//api/GetSubServicess/x" arrives as the path "/GetSubServicess/x" of the authority "api"
        String path = exchange.getRequestURI().getPath();
        String call = path.contains("/GetSubServicess/") ? path.substring(path.lastIndexOf('/') + 1) : "";
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        int status = 200;
        String body;
        switch (call) {
            case "GetMainServicess":
                body = json(categories, "MainID", "CatName");
                break;
            case "GetSubServices":
                body = json(subCategories.getOrDefault(query.get("cid"), Map.of()), "SubCatID", "SubCatName");
                break;
            case "GetBusinessList":
                StringBuilder list = new StringBuilder("[");
                for (Map<String, String> business : businesses) {
                    if (business.get("MainID").equals(query.get("cid")) && business.get("SubCatID").equals(query.get("sid"))) {
                        list.append(list.length() > 1 ? "," : "").append(object(business, "WonerName", "Mobile", "Address"));
                    }
                }
                body = list.append("]").toString();
                break;
            case "addbuseness":
                Map<String, String> business = values(query, "MainID", "SubCatID", "WonerName", "Mobile", "Mobile2", "Address", "BisTitle");
                if (business != null && subCategories.getOrDefault(business.get("MainID"), Map.of()).containsKey(business.get("SubCatID"))) {
                    businesses.add(business);
                    body = "Ok";
                } else {
                    status = 400;
                    body = "Missing or unknown value";
                }
                break;
            case "addMember":
                Map<String, String> member = values(query, "Name", "Address", "Mobile");
                if (member != null) {
                    members.add(member);
                    body = "Ok";
                } else {
                    status = 400;
                    body = "Missing value";
                }
                break;
            default:
                status = 404;
                body = "Not found";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (status == 200 && body.startsWith("[") ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    /** The named values of a request, or null when one of them is missing or empty. */
    private static Map<String, String> values(Map<String, String> query, String... names) {
        Map<String, String> values = new HashMap<>();
        for (String name : names) {
            String value = query.get(name);
            if (value == null || value.isBlank()) {
                return null;
            }
            values.put(name, value);
        }
        return values;
    }

    private static String json(Map<String, String> entries, String idKey, String nameKey) {
        StringBuilder json = new StringBuilder("[");
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            json.append(json.length() > 1 ? "," : "").append(object(Map.of(idKey, entry.getKey(), nameKey, entry.getValue()), idKey, nameKey));
        }
        return json.append("]").toString();
    }

    private static String object(Map<String, String> values, String... keys) {
        StringBuilder json = new StringBuilder("{");
        for (String key : keys) {
            json.append(json.length() > 1 ? "," : "").append('"').append(key).append("\":\"");
            for (char c : values.get(key).toCharArray()) {
                if (c == '"' || c == '\\') {
                    json.append('\\').append(c);
                } else if (c < 0x20) {
                    json.append(String.format("\\u%04x", (int) c));
                } else {
                    json.append(c);
                }
            }
            json.append('"');
        }
        return json.append("}").toString();
    }
}
