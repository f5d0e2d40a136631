/*
 * Single executor for ban, tempban, mute, kick and unban, branching on the command name. It checks
 * arguments and permissions and resolves the target's UUID from the online player or a lookup. It
 * then either lifts a ban through PunishmentCache or builds a punishment that is announced and
 * logged to SQL, and for online targets of bans and kicks is enforced by a kick.
 */
package pw.belletor.bukkit.seeya.command;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.json.simple.parser.JSONParser;

import pw.belletor.bukkit.seeya.Punishment;
import pw.belletor.bukkit.seeya.punishments.*;
import pw.belletor.bukkit.seeya.util.Permissions;
import pw.belletor.bukkit.seeya.util.PunishmentCache;
import pw.belletor.bukkit.seeya.uuid.LookupUUID;

public class PunishmentCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        String name = command.getName();
        boolean unban = name.equals("unban");
        boolean timed = name.equals("tempban") || name.equals("mute");
        // Needs at least 1 argument for unban, 3 for tempban and mute (name, seconds, reason) and
        // 2 otherwise; seconds must be 1 to 9 digits, so parseInt cannot overflow. Returning false
        // shows the usage.
        if(args.length < (unban ? 1 : timed ? 3 : 2) || timed && !args[1].matches("\\d{1,9}"))
            return false;
        // Null for the console, which skips the permission check and is recorded as CONSOLE.
        Permissions permissions = sender instanceof Player ? new Permissions((Player) sender) : null;
        if(permissions != null && !(unban ? permissions.can("unban") : permissions.canPunish(name)))
            return message(sender, "You are not allowed to use /" + name + ".");
        Player target = Bukkit.getPlayerExact(args[0]);
        // Only online targets can be exempt; unban ignores exemption.
        if(target != null && !unban && new Permissions(target).exempt())
            return message(sender, target.getName() + " is exempt.");
        if(target == null && name.equals("kick"))
            return message(sender, args[0] + " is not online.");
        String user = target != null ? target.getName() : args[0];
        // A lookup that throws is reported as 'Player not found.'
        String uuid = target != null ? target.getUniqueId().toString() : lookup(user);
        if(uuid == null)
            return message(sender, "Player not found.");
        PunishmentCache cache = PunishmentCache.getInstance();
        if(unban && cache.getBan(uuid) == null && cache.getTempban(uuid) == null)
            return message(sender, user + " is not banned.");
        if(unban) {
            cache.unban(uuid, sender.getName());
            return message(sender, user + " has been unbanned.");
        }
        // '/tempban Tom 90000 spam now' gives the reason 'spam now'.
        String reason = String.join(" ", Arrays.copyOfRange(args, timed ? 2 : 1, args.length));
        String punisherUUID = permissions != null ? permissions.getPlayer().getUniqueId().toString() : "CONSOLE";
        int duration = timed ? Integer.parseInt(args[1]) : 0;
        // Mute and Kick take the punisher UUID before the reason.
        Punishment punishment = name.equals("ban") ? new Ban(sender.getName(), reason, user, uuid, punisherUUID)
                : name.equals("tempban") ? new TempBan(sender.getName(), reason, user, uuid, punisherUUID, duration)
                : name.equals("mute") ? new Mute(sender.getName(), punisherUUID, reason, user, uuid, duration, true)
                : new Kick(sender.getName(), punisherUUID, reason, user, uuid);
        punishment.notifyPunishment();
        punishment.logToSQL();
        // Mutes keep the player online; tempbans are also reported as 'banned'.
        if(target != null && !name.equals("mute"))
            target.kickPlayer(ChatColor.RED + "You have been " + (name.equals("kick") ? "kicked" : "banned") + ": " + punishment.getReason());
        return true;
    }

    private static boolean message(CommandSender sender, String message) {
        sender.sendMessage(ChatColor.RED + message);
        return true;
    }

    private static String lookup(String name) {
        try {
            return new LookupUUID(new JSONParser(), name).call();
        } catch (Exception e) {
            return null;
        }
    }

}
