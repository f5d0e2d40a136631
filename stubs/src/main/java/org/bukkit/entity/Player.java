// Stand-in for the Bukkit API: an offline-mode player, its UUID made from its name.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

import standin.Console;

public class Player extends CommandSender {

    public Player(String name) {
        super(name);
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
    }

    public void kickPlayer(String message) {
        Bukkit.players.remove(getName().toLowerCase());
        Console.print(getName() + " was kicked: " + message);
    }

}
