// Stand-in for the UUID lookup service, reached as the JVM's HTTP proxy: offline-mode UUIDs.
package standin;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import lombok.SneakyThrows;

import org.bukkit.entity.Player;

import com.sun.net.httpserver.HttpServer;

public class UuidService {

    @SneakyThrows
    public static void start() {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/uuid/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/api/uuid/".length());
            byte[] body = (name.matches("\\w{3,16}") ? "{\"uuid\":\"" + new Player(name).getUniqueId() + "\"}" : "{}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

}
