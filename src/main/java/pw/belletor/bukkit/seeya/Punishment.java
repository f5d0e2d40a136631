/*
 * Base for every punishment kind: it writes a row to the SQL database, caches the punishment, and
 * tells online staff and the log about it. Each subclass supplies its ordered value list and
 * notification text, while logToSQL picks the column list from the type and appends the two UUID
 * columns itself, so a subclass's values must line up with its type's columns minus those last
 * two. PunishmentType.init has to run before any subclass is built, because the constructors read
 * its static fields, which are null until then. For temp bans and mutes, logToSQL turns the stored
 * length into an end time before caching.
 */
package pw.belletor.bukkit.seeya;

import java.beans.ConstructorProperties;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import pw.belletor.bukkit.seeya.listener.CallListener;
import pw.belletor.bukkit.seeya.punishments.Mute;
import pw.belletor.bukkit.seeya.punishments.TempBan;
import pw.belletor.bukkit.seeya.util.Chat;
import pw.belletor.bukkit.seeya.util.Permissions;
import pw.belletor.bukkit.seeya.util.PunishmentCache;

public abstract class Punishment {

    private String punisher;
    private String punisherUUID;
    private String reason;
    private String affectedUser;
    private String userUUID;
    private PunishmentType type;

    /**
     * Logs the punishment to the SQL database
     */
    public void logToSQL() {
        // Clean the reason before it is put into the query
        reason = Chat.clean(reason);

        StringBuilder builder = new StringBuilder();
        // The query takes the form INSERT INTO table (columns) VALUES (subclass values, user UUID,
        // punisher UUID), so the order of each column list below must match getValues followed by
        // the two UUIDs.
        builder.append("INSERT INTO " + type.getTableName() + " (");

        // BAN and TEMPBAN share one column list because init points both at the same bans table,
        // and KICK has no duration or unban columns.
        switch (type.getType()) {
            case BAN:
                builder.append("username, punisher, reason, time, duration, unbanned, unbantime, unbanner, server, uuiduser, uuidpunisher");
                break;
            case MUTE:
                builder.append("username, punisher, reason, time, duration, active, server, uuiduser, uuidpunisher");
                break;
            case TEMPBAN:
                builder.append("username, punisher, reason, time, duration, unbanned, unbantime, unbanner, server, uuiduser, uuidpunisher");
                break;
            case KICK:
                builder.append("username, punisher, reason, time, server, uuiduser, uuidpunisher");
                break;
        }

        builder.append(") VALUES (");
        builder.append(getValues());
        // The UUIDs are appended last to match uuiduser and uuidpunisher, which end every column
        // list above.
        builder.append(", '" + getUserUUID() + "', '" + getPunisherUUID() + "');");
        // getValues already adds the current time to the duration for temp bans and mutes, so the
        // duration must still be a length at this point, and the conversion below has to come
        // after this insert.
        Seeya.getSQL().update(builder.toString());

        // Cached temp bans and mutes keep their end time instead of their length
        if (getType().getType() == PunishmentType.OtherPunishmentType.TEMPBAN) {
            ((TempBan) this).setDuration(System.currentTimeMillis() / 1000L + ((TempBan) this).getDuration());
        } else if (getType().getType() == PunishmentType.OtherPunishmentType.MUTE) {
            ((Mute) this).setDuration((int) (System.currentTimeMillis() / 1000L + ((Mute) this).getDuration()));
        }

        // After this call the cached object holds an end time; for example, a 3600-second temp ban
        // logged at second 1,000 is cached with duration 4,600.
        PunishmentCache.getInstance().addPunishment(this);
    }

    /**
     * Gets the values that have to be inserted into the SQL table
     *
     * @return The values part of the SQL query
     */
    public abstract String getValues();

    /**
     * Gets the String of the notification that is sent to permitted players when the player gets punished.
     * <p>It has to have the following syntax: {affected user} has been {type} by {punisher} for {reason}.</p>
     *
     * @return The notification String
     */
    public abstract String getNotifyString();

    /**
     * Sends the notification message to the players in-game
     */
    public void notifyPunishment() {
        // Only online players who pass the info.notify check see the message, with its & codes
        // turned into colours and DARK_PURPLE in front so text before the first code is purple.
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (new Permissions(player).can("info.notify")) {
                player.sendMessage(ChatColor.DARK_PURPLE + ChatColor.translateAlternateColorCodes('&', getNotifyString()));
            }
        }

        // Only temp bans add a Duration line to the log, formatting whatever the duration field
        // holds when this runs.
        if (getType().getType() == PunishmentType.TEMPBAN.getType())
            Seeya.getInstance().logMessage(true, true, getAffectedUser() + " has been punished:", "Type: " + getType().getType().name(), "Reason: " + getReason(), "Punisher: " + getPunisher(), "Duration: " + CallListener.digitalTime(((TempBan) this).getDuration()));
        else
            Seeya.getInstance().logMessage(true, true, getAffectedUser() + " has been punished:", "Type: " + getType().getType().name(), "Reason: " + getReason(), "Punisher: " + getPunisher());
    }

    public String getPunisher() {
        return this.punisher;
    }

    public String getPunisherUUID() {
        return this.punisherUUID;
    }

    public String getReason() {
        return this.reason;
    }

    public String getAffectedUser() {
        return this.affectedUser;
    }

    public String getUserUUID() {
        return this.userUUID;
    }

    public PunishmentType getType() {
        return this.type;
    }

    /**
     * Arguments go in the order punisher, punisherUUID, reason, affectedUser, userUUID, type, and
     * each subclass reorders its own parameters into this order.
     */
    @ConstructorProperties({"punisher", "punisherUUID", "reason", "affectedUser", "userUUID", "type"})
    public Punishment(String punisher, String punisherUUID, String reason, String affectedUser, String userUUID, PunishmentType type) {
        this.punisher = punisher;
        this.punisherUUID = punisherUUID;
        this.reason = reason;
        this.affectedUser = affectedUser;
        this.userUUID = userUUID;
        this.type = type;
    }

    public static class PunishmentType {

        public static PunishmentType BAN;
        public static PunishmentType MUTE;
        public static PunishmentType TEMPBAN;
        public static PunishmentType KICK;

        /**
         * Reads sql.prefix from the config and builds the four shared instances; with prefix x_,
         * BAN and TEMPBAN both use x_bans, MUTE uses x_mutes and KICK uses x_kicks.
         */
        public static void init(FileConfiguration config) {
            String prefix = config.getString("sql.prefix");
            BAN = new PunishmentType(prefix + "bans", OtherPunishmentType.BAN);
            TEMPBAN = new PunishmentType(prefix + "bans", OtherPunishmentType.TEMPBAN);
            MUTE = new PunishmentType(prefix + "mutes", OtherPunishmentType.MUTE);
            KICK = new PunishmentType(prefix + "kicks", OtherPunishmentType.KICK);
        }

        private String tableName;
        private OtherPunishmentType type;

        public String getTableName() {
            return this.tableName;
        }

        public OtherPunishmentType getType() {
            return this.type;
        }

        @ConstructorProperties({"tableName", "type"})
        public PunishmentType(String tableName, OtherPunishmentType type) {
            this.tableName = tableName;
            this.type = type;
        }

        /**
         * This kind is what logToSQL switches on, since two instances can share a table name and
         * only this value tells them apart.
         */
        public enum OtherPunishmentType {
            BAN,
            MUTE,
            TEMPBAN,
            KICK;
        }

    }

}
