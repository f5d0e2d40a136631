/*
 * Builds the SQL values and staff notice for a punishment of type BAN, which logToSQL writes to
 * the bans table.
 */
package pw.belletor.bukkit.seeya.punishments;

import pw.belletor.bukkit.seeya.Punishment;
import pw.belletor.bukkit.seeya.Seeya;

public class Ban extends Punishment {

    /**
     * The reason comes before the affected user, and the punisher UUID comes last.
     */
    public Ban(String punisher, String reason, String affectedUser, String uuidUser, String  uuidPunisher) {
        super(punisher, uuidPunisher, reason, affectedUser, uuidUser, PunishmentType.BAN);
    }

    public String getValues() {
        // Fills username through server, with duration, unbanned and unbantime set to '0',
        // unbanner set to 'none', and time taken from the database clock.
        return "'" + getAffectedUser() + "', '" + getPunisher() + "', '" + getReason() + "', UNIX_TIMESTAMP(now()), '0', '0', '0', 'none', '" + Seeya.getSettings().getServer() + "'";
    }

    public String getNotifyString() {
        return "&b" + getAffectedUser() + " &5has been banned by &e" + getPunisher() + "&5 for &d" + getReason() + "&5.";
    }

}
