/*
 * Temp ban record whose duration starts as a length in seconds and is stored in the bans table as
 * an end time.
 */
package pw.belletor.bukkit.seeya.punishments;

import pw.belletor.bukkit.seeya.Punishment;
import pw.belletor.bukkit.seeya.Seeya;
import pw.belletor.bukkit.seeya.listener.CallListener;

public class TempBan extends Punishment {

    /**
     * Declared as a long, unlike Mute's int, so the end time set by logToSQL is not narrowed.
     */
    private long duration;

    /**
     * The duration arrives as an int number of seconds and is widened to long.
     */
    public TempBan(String punisher, String reason, String affectedUser, String uuidUser, String uuidPunisher, int duration) {
        super(punisher, uuidPunisher, reason, affectedUser, uuidUser, PunishmentType.TEMPBAN);
        this.duration = duration;
    }

    public String getValues() {
        // The duration column gets now plus the length; for example, 3600 at second 1,000 stores
        // 4,600, with unbanned and unbantime set to '0' and unbanner set to 'none'.
        return "'" + getAffectedUser() + "', '" + getPunisher() + "', '" + getReason() + "', UNIX_TIMESTAMP(now()), '" + (System.currentTimeMillis() / 1000L + getDuration()) + "', '0', '0', 'none', '" + Seeya.getSettings().getServer() + "'";
    }

    public String getNotifyString() {
        // Mixes § and & codes, and notifyPunishment converts the & ones, so both end up as
        // colours.
        return "§b" + getAffectedUser() + " §5has been tempbanned by §e" + getPunisher() + "§5 for &d" + getReason() + "&5, duration: &c" + CallListener.digitalTime(this.getDuration()) + "&5.";
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return this.duration;
    }

}
