// Stand-in for the Bukkit API: a command sender with an op flag and granted permission nodes.
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

import lombok.Data;

import standin.Console;

@Data
public class CommandSender {

    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private boolean op;

    public boolean hasPermission(String node) {
        return op || permissions.contains(node);
    }

    public void sendMessage(String message) {
        Console.print("[to " + name + "] " + message);
    }

}
