// Stand-in for the Bukkit API: a plugin.yml command; a false answer of its executor shows the usage.
package org.bukkit.command;

import lombok.Data;

@Data
public class Command {

    private final String name;
    private final String usage;
    private CommandExecutor executor;

    public void execute(CommandSender sender, String label, String[] args) {
        if(!executor.onCommand(sender, this, label, args))
            sender.sendMessage(usage.replace("<command>", label));
    }

}
