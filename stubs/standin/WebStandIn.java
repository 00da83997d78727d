/*
 * Stand-in for the two web services that the app reads and no machine here reaches: the
 * translation page (LessonManager.translate through HtmlSource) and the update message file
 * (LessonManager.checkForUpdate). One small HTTP server on 127.0.0.1 and a free port; point
 * LessonManager's two URL settings at translateUrl() and updateUrl().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class WebStandIn
{
    private final HttpServer server;

    // messages: the folder whose <name>.msg files are served as update messages
    public WebStandIn(File messages) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/translate", WebStandIn::translate);
        server.createContext("/updates/", exchange -> message(exchange, messages));
        server.start();
    }

    public String translateUrl()
    {
        return base() + "/translate?";
    }

    public String updateUrl()
    {
        return base() + "/updates/";
    }

    public void stop()
    {
        server.stop(0);
    }

    private String base()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // Each line of text is kept in its place and marked as turned into the language tl
    private static void translate(HttpExchange exchange) throws IOException
    {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : (raw == null ? "" : raw).split("&"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0)
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String lang = query.getOrDefault("tl", "");
        StringBuilder lines = new StringBuilder();
        for (String line : query.getOrDefault("text", "").split("\n", -1))
        {
            if (lines.length() > 0)
                lines.append('\n');
            if (!line.trim().isEmpty())
                lines.append('[').append(lang).append("] ").append(line);
        }
        String page = "<html><body><textarea lang=\"" + escape(lang) + "\" data-is-auto-expanding=\"true\">"
                + escape(lines.toString()) + "</textarea></body></html>";
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        send(exchange, 200, page.getBytes(StandardCharsets.UTF_8));
    }

    private static void message(HttpExchange exchange, File messages) throws IOException
    {
        String name = exchange.getRequestURI().getPath().substring("/updates/".length());
        File file = new File(messages, name);
        if (name.contains("/") || !file.isFile())
            send(exchange, 404, new byte[0]);
        else
            send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException
    {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }
}
