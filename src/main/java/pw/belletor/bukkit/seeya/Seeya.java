/*
 * Plugin entry point. onEnable loads Settings and the punishment types from the config, opens the
 * database and fills PunishmentCache, then registers the listener as both event handler and timer
 * and binds the five punishment commands; static fields share the instance, settings and SQL with
 * the rest of the plugin.
 */
package pw.belletor.bukkit.seeya;

import java.sql.SQLException;
import java.util.logging.Level;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import pw.belletor.bukkit.seeya.command.PunishmentCommand;
import pw.belletor.bukkit.seeya.listener.CallListener;
import pw.belletor.bukkit.seeya.util.PunishmentCache;

public class Seeya extends JavaPlugin {

    @Getter
    private static Seeya instance;
    @Getter
    private static Settings settings;
    private static SQL sql;

    public static SQL getSQL() {
        return sql;
    }

    @Override
    public void onEnable() {
        // Set first, because SQL.update logs through getInstance() while the constructor creates
        // the tables.
        instance = this;
        saveDefaultConfig();
        settings = new Settings(getConfig());
        Punishment.PunishmentType.init(getConfig());
        try {
            sql = new SQL(settings);
            PunishmentCache.getInstance().fetchAll(sql);
        } catch (SQLException e) {
            logMessage(true, false, "Could not reach the database: " + e.getMessage());
            // Returning here leaves no listener, timer or command executor registered.
            return;
        }
        CallListener listener = new CallListener();
        Bukkit.getPluginManager().registerEvents(listener, this);
        // Runs the listener every 20 ticks (one second), first after 20, to lift expired tempbans.
        Bukkit.getScheduler().runTaskTimer(this, listener, 20L, 20L);
        for (String command : new String[] {"ban", "tempban", "mute", "kick", "unban"})
            getCommand(command).setExecutor(new PunishmentCommand());
    }

    public void logMessage(boolean warning, boolean framed, String... lines) {
        String text = String.join("\n", lines);
        String separator = "----------------------------------------";
        getLogger().log(warning ? Level.WARNING : Level.INFO, framed ? "\n" + separator + "\n" + text + "\n" + separator : text);
    }

}
