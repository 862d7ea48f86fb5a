package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the platform server (the real one can't be had): answers a POST to
 * /njb_app/<area>/<name> with the file <repliesDir>/<name>.json, 404 where there is none, and prints
 * (and keeps in {@link #requests}) each request's name and form fields.
 * Run: java stubs/server/PlatformServer.java PORT REPLIES_DIR
 */
public class PlatformServer {
    /** "name field=value&..." of each request, in order. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("platform stand-in on http://127.0.0.1:" + args[0] + ", replies from " + args[1]);
    }

    public static HttpServer start(int port, final File repliesDir) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/njb_app/", (HttpExchange ex) -> {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            String line = name + " " + fields(ex.getRequestHeaders().getFirst("Content-Type"), read(ex.getRequestBody()));
            requests.add(line);
            System.out.println(line);
            File reply = new File(repliesDir, name + ".json");
            byte[] body = reply.isFile() ? Files.readAllBytes(reply.toPath()) : ("no reply file " + reply).getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(reply.isFile() ? 200 : 404, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        return server;
    }

    /** The form fields as "k=v&k=v"; a multipart file part as "k=<file N bytes>". */
    static String fields(String type, byte[] body) throws IOException {
        String text = new String(body, "ISO-8859-1");
        if (type == null || !type.startsWith("multipart/")) {
            return URLDecoder.decode(new String(body, "UTF-8"), "UTF-8");
        }
        StringBuilder sb = new StringBuilder();
        Matcher m = Pattern.compile("name=\"([^\"]*)\"(; filename=\"[^\"]*\")?[^\\n]*\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", Pattern.DOTALL).matcher(text);
        while (m.find()) {
            String value = m.group(2) != null ? "<file " + m.group(3).length() + " bytes>"
                    : new String(m.group(3).getBytes("ISO-8859-1"), "UTF-8");
            sb.append(sb.length() > 0 ? "&" : "").append(m.group(1)).append('=').append(value);
        }
        return sb.toString();
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
