/*
 * Keeps in-memory maps of active bans, temp bans and mutes keyed by user UUID, shared through one
 * static instance. fetchAll fills the maps from the database, and the add methods put more in by
 * type. unban updates the ban table and drops the user from both ban maps. Each lookup casts the
 * stored Punishment to its map's type.
 */
package pw.belletor.bukkit.seeya.util;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import lombok.Getter;

import pw.belletor.bukkit.seeya.Punishment;
import pw.belletor.bukkit.seeya.SQL;
import pw.belletor.bukkit.seeya.Seeya;
import pw.belletor.bukkit.seeya.punishments.Ban;
import pw.belletor.bukkit.seeya.punishments.Mute;
import pw.belletor.bukkit.seeya.punishments.TempBan;

public class PunishmentCache {

    @Getter
    private static PunishmentCache instance = new PunishmentCache();

    /**
     * Each map holds at most one punishment per UUID, so adding another for the same user replaces
     * the earlier one.
     */
    @Getter
    private HashMap<String, Punishment> bans = new HashMap<>();

    @Getter
    private HashMap<String, Punishment> tempbans = new HashMap<>();

    @Getter
    private HashMap<String, Punishment> mutes = new HashMap<>();

    /**
     * Returns null when the user has none; the cast expects only Ban objects to have been stored
     * here.
     */
    public Ban getBan(String uuid) {
        return (Ban) bans.get(uuid);
    }

    public void addBan(Punishment ban) {
        bans.put(ban.getUserUUID(), ban);
    }

    public TempBan getTempban(String uuid) {
        return (TempBan) tempbans.get(uuid);
    }

    public void addTempban(Punishment tempban) {
        tempbans.put(tempban.getUserUUID(), tempban);
    }

    public Mute getMute(String uuid) {
        return (Mute) mutes.get(uuid);
    }

    public void addMute(Punishment mute) {
        mutes.put(mute.getUserUUID(), mute);
    }

    public void addPunishment(Punishment punishment) {
        // Types other than BAN, MUTE and TEMPBAN fall to default and are not cached.
        switch (punishment.getType().getType()) {
            case BAN:
                addBan(punishment);
                break;
            case MUTE:
                addMute(punishment);
                break;
            case TEMPBAN:
                addTempban(punishment);
                break;
            default:
                break;
        }
    }

    public void fetchAll(SQL sql) throws SQLException {
        // These local counts shadow the map fields and only feed the log message.
        int bans = 0;
        int mutes = 0;
        int tempBans = 0;
        // Permanent bans are rows not lifted whose duration is 0; rows with a positive duration
        // are loaded as temp bans below.
        ResultSet set = sql.query("SELECT * FROM " + Punishment.PunishmentType.BAN.getTableName() + " WHERE unbanned = '0' AND duration = '0'");
        while(set.next()) {
            bans++;
            addBan(new Ban(set.getString("punisher"), set.getString("reason"), set.getString("username"), set.getString("uuiduser"), set.getString("uuidpunisher")));
        }
        set.close();
        set = sql.query("SELECT * FROM " + Punishment.PunishmentType.TEMPBAN.getTableName() + " WHERE unbanned = '0' AND duration > 0");
        while(set.next()) {
            tempBans++;
            addTempban(new TempBan(set.getString("punisher"), set.getString("reason"), set.getString("username"), set.getString("uuiduser"), set.getString("uuidpunisher"), set.getInt("duration")));
        }
        set.close();
        set = sql.query("SELECT * FROM " + Punishment.PunishmentType.MUTE.getTableName() + " WHERE active = '1'");
        while(set.next()) {
            mutes++;
            // Mute's constructor takes the punisher UUID second, unlike Ban and TempBan.
            addMute(new Mute(set.getString("punisher"), set.getString("uuidpunisher"), set.getString("reason"), set.getString("username"), set.getString("uuiduser"), set.getInt("duration"), true));
        }
        set.close();
        // For example, 1 ban, 0 temp bans and 2 mutes log as "Fetched 1 ban, 0 temp bans and 2
        // mutes - active punishments from the database."
        Seeya.getInstance().logMessage(false, false, "Fetched " + bans + " ban" + (bans == 1 ? "" : "s") + ", " + tempBans + " temp ban" + (tempBans == 1 ? "" : "s") + " and " + mutes + " mute" + (mutes == 1 ? "" : "s") + " - active punishments from the database.");
    }

    public void unban(String uuid, String sender) {
        // Marks every ban-table row for this UUID as lifted, recording the sender and the current
        // Unix time, then clears both cached ban maps for the user; mutes stay.
        Seeya.getSQL().update("UPDATE " + Punishment.PunishmentType.BAN.getTableName() + " SET unbanned = '1', unbanner = '" + escape(sender) + "', unbantime = UNIX_TIMESTAMP(now()) WHERE uuiduser = '" + escape(uuid) + "'");
        if(getBans().containsKey(uuid))
            getBans().remove(uuid);
        if(getTempbans().containsKey(uuid))
            getTempbans().remove(uuid);
    }

    // Escapes a value for use inside a single-quoted SQL string literal; null is passed through unchanged
    private static String escape(String value) {
        if(value == null)
            return null;
        // For example, O'Brien becomes O''Brien and a single backslash becomes two.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

}
