/*
 * Wraps one JDBC connection to the MySQL database named in Settings. The constructor opens it and
 * creates the ban, mute and kick tables if absent; query leaves its ResultSet to the caller, while
 * update closes its statement and logs any failure.
 */
package pw.belletor.bukkit.seeya;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class SQL {

    private Connection connection;

    public SQL(Settings settings) throws SQLException {
        connection = DriverManager.getConnection("jdbc:mysql://" + settings.getHost() + ":" + settings.getPort() + "/" + settings.getDatabase(), settings.getUser(), settings.getPassword());
        // The string lacks its closing parenthesis; each CREATE below appends its table's extra
        // columns and the ')'.
        String columns = " (id INT AUTO_INCREMENT PRIMARY KEY, username TEXT, punisher TEXT, reason TEXT, time BIGINT, server TEXT, uuiduser TEXT, uuidpunisher TEXT";
        update("CREATE TABLE IF NOT EXISTS " + Punishment.PunishmentType.BAN.getTableName() + columns + ", duration BIGINT, unbanned INT, unbantime BIGINT, unbanner TEXT)");
        update("CREATE TABLE IF NOT EXISTS " + Punishment.PunishmentType.MUTE.getTableName() + columns + ", duration BIGINT, active INT)");
        update("CREATE TABLE IF NOT EXISTS " + Punishment.PunishmentType.KICK.getTableName() + columns + ")");
    }

    private PreparedStatement prepare(String query, Object... values) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(query);
        // JDBC parameters count from 1, so values[0] binds the first ?.
        for (int i = 0; i < values.length; i++)
            statement.setObject(i + 1, values[i]);
        // The statement closes once its ResultSet is closed, so callers of query free it by
        // closing the set.
        statement.closeOnCompletion();
        return statement;
    }

    public ResultSet query(String query, Object... values) throws SQLException {
        return prepare(query, values).executeQuery();
    }

    public void update(String query, Object... values) {
        try (PreparedStatement statement = prepare(query, values)) {
            statement.executeUpdate();
        } catch (SQLException e) {
            Seeya.getInstance().logMessage(true, false, "Could not run " + query + ": " + e.getMessage());
        }
    }

}
