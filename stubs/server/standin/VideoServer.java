package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the app's video server, which can't be had here: serves a folder of files on
 * 127.0.0.1. POST frame/service/frame/musically_videos and musically_video_image list the
 * folder's videos and images, sorted; GET frame/images/NAME serves a file; POST api/tiktokurl/
 * answers a link with the address of the video named by its last path segment.
 */
public class VideoServer {
    private final File folder;
    private final HttpServer server;
    public final String url;

    public VideoServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        File image = path.startsWith("/frame/images/") ? new File(folder, path.substring(14)) : null;
        String video = path.equals("/api/tiktokurl/") ? link(body) : null;
        if (path.equals("/frame/service/frame/musically_videos")) {
            send(exchange, 200, list(".mp4"));
        } else if (path.equals("/frame/service/frame/musically_video_image")) {
            send(exchange, 200, list(".jpg"));
        } else if (image != null && image.isFile()) {
            send(exchange, 200, Files.readAllBytes(image.toPath()));
        } else if (video != null) {
            send(exchange, 200, ("{\"url\":\"" + url + "frame/images/" + video + "\"}").getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    /** The folder's video named by the last path segment of the form's video_url, or null. */
    private String link(String form) {
        for (String field : form.split("&")) {
            if (field.startsWith("video_url=")) {
                String link = URLDecoder.decode(field.substring(10), StandardCharsets.UTF_8)
                        .split("[?#]")[0].replaceAll("/+$", "");
                String name = link.substring(link.lastIndexOf('/') + 1) + ".mp4";
                return new File(folder, name).isFile() ? name : null;
            }
        }
        return null;
    }

    private byte[] list(String suffix) {
        String[] names = folder.list((dir, name) -> name.endsWith(suffix));
        Arrays.sort(names);
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int i = 0; i < names.length; i++) {
            json.append(i == 0 ? "\"" : ",\"").append(names[i]).append('"');
        }
        return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
