/*
 * Builds the SQL values and staff notice for a punishment of type KICK, which logToSQL writes to
 * the kicks table.
 */
package pw.belletor.bukkit.seeya.punishments;

import pw.belletor.bukkit.seeya.Punishment;
import pw.belletor.bukkit.seeya.Seeya;

public class Kick extends Punishment {

    public Kick(String punisher, String uuidPunisher, String reason, String affectedUser, String uuidUser) {
        super(punisher, uuidPunisher, reason, affectedUser, uuidUser, PunishmentType.KICK);
    }

    public String getValues() {
        // Only five values are given because the kick column list has no duration or unban fields,
        // and the UUIDs are appended by logToSQL.
        return "'" + getAffectedUser() + "', '" + getPunisher() + "', '" + getReason() + "', UNIX_TIMESTAMP(now()), '" + Seeya.getSettings().getServer() + "'";
    }

    public String getNotifyString() {
        return "&b" + getAffectedUser() + " &5has been kicked by &e" + getPunisher() + "&5 for &d" + getReason() + "&5.";
    }

}
