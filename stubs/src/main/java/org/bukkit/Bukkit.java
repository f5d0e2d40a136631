// Stand-in for the Bukkit server API: the online players, the plugin manager and the scheduler.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    /**
     * Bukkit itself exposes no such map; Player.kickPlayer and Console edit it directly.
     */
    public static final Map<String, Player> players = new LinkedHashMap<>();
    @Getter
    private static final PluginManager pluginManager = new PluginManager();
    @Getter
    private static final BukkitScheduler scheduler = new BukkitScheduler();

    public static Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public static Player getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

}
