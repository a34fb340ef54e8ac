/*
 * Stand-in for the gallery web server that the app downloads from (http://gallery.example/paintings/).
 * It serves one folder under /paintings/: appdir.php answers the names of the folder's .jpg files
 * as a JSON array on one line, as PHP's json_encode writes it, and any other name answers that
 * file, or 404 when it is not there. create() points the JVM's proxy settings (http.proxyHost,
 * http.proxyPort) at it, so the app's URLs stay as they are; requests wait until it is started.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class GalleryServer {

    public static HttpServer create(File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/paintings/", exchange -> {
            String name = new File(exchange.getRequestURI().getPath()).getName();
            File file = new File(folder, name);
            byte[] body = new byte[0];
            int status = 200;
            if (name.equals("appdir.php")) {
                String[] paintings = folder.list((dir, fileName) -> fileName.endsWith(".jpg"));
                Arrays.sort(paintings);
                body = ("[\"" + String.join("\",\"", paintings) + "\"]").getBytes(StandardCharsets.UTF_8);
            } else if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            } else {
                status = 404;
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }
}
