/*
 * Enforces cached punishments: it refuses logins of banned players, cancels chat from muted ones
 * and, run as a timer, lifts tempbans whose end has passed. Durations hold end times in Unix
 * seconds, compared with now(). Each lift goes through PunishmentCache.unban as CONSOLE and fires
 * AutomaticUnbanEvent, whose flag is true only from the timer.
 */
package pw.belletor.bukkit.seeya.listener;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;

import pw.belletor.bukkit.seeya.Punishment;
import pw.belletor.bukkit.seeya.events.*;
import pw.belletor.bukkit.seeya.punishments.*;
import pw.belletor.bukkit.seeya.util.PunishmentCache;

public class CallListener implements Listener, Runnable {

    private final PunishmentCache cache = PunishmentCache.getInstance();

    public static String digitalTime(long seconds) {
        // The absolute value lets callers pass now minus end, which is negative while time
        // remains; 90000 seconds gives 25:00:00, as hours do not wrap.
        seconds = Math.abs(seconds);
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    @EventHandler
    public void onLogin(PlayerLoginEvent event) {
        String uuid = event.getPlayer().getUniqueId().toString();
        Ban ban = cache.getBan(uuid);
        TempBan tempban = cache.getTempban(uuid);
        // An expired tempban is lifted at login only when no permanent ban exists, and the login
        // then goes ahead.
        if(ban == null && tempban != null && tempban.getDuration() <= now()) {
            cache.unban(uuid, "CONSOLE");
            Bukkit.getPluginManager().callEvent(new AutomaticUnbanEvent(tempban, false));
        } else if(ban != null || tempban != null) {
            event.disallow(PlayerLoginEvent.Result.KICK_BANNED, ChatColor.RED + (ban != null ? "You are banned: " + ban.getReason()
                    : "You are temporarily banned: " + tempban.getReason() + ", time left: " + digitalTime(now() - tempban.getDuration())));
            Bukkit.getPluginManager().callEvent(new BannedLoginEvent(ban != null ? ban : tempban));
        }
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Mute mute = cache.getMute(event.getPlayer().getUniqueId().toString());
        // An ended mute stays in the cache but no longer blocks chat.
        if(mute != null && mute.getDuration() > now()) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(ChatColor.RED + "You are muted: " + mute.getReason() + ", time left: " + digitalTime(now() - mute.getDuration()));
            Bukkit.getPluginManager().callEvent(new MutedChatEvent(mute));
        }
    }

    @Override
    public void run() {
        // Loops over a copy, since unban is called on the same cache inside the loop.
        for (Punishment tempban : new ArrayList<>(cache.getTempbans().values())) {
            if(((TempBan) tempban).getDuration() <= now()) {
                cache.unban(tempban.getUserUUID(), "CONSOLE");
                Bukkit.getPluginManager().callEvent(new AutomaticUnbanEvent(tempban, true));
            }
        }
    }

}
