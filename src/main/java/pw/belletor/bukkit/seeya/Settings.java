/*
 * Copies the server name and the sql.* connection values out of the config once, at construction,
 * into fields that lombok gives getters, so later config changes do not reach them.
 */
package pw.belletor.bukkit.seeya;

import lombok.Getter;

import org.bukkit.configuration.file.FileConfiguration;

@Getter
public class Settings {

    private String server;
    private String host;
    private String port;
    private String database;
    private String user;
    private String password;

    public Settings(FileConfiguration config) {
        server = config.getString("server");
        host = config.getString("sql.host");
        port = config.getString("sql.port");
        database = config.getString("sql.database");
        user = config.getString("sql.user");
        password = config.getString("sql.password");
    }

}
