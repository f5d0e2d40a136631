/*
 * Mute record holding a length in seconds and an active flag, turning the length into an end time
 * for the mutes table.
 */
package pw.belletor.bukkit.seeya.punishments;

import pw.belletor.bukkit.seeya.Punishment;
import pw.belletor.bukkit.seeya.Seeya;
import pw.belletor.bukkit.seeya.listener.CallListener;

public class Mute extends Punishment {

    /**
     * Holds the length in seconds when built, which logToSQL replaces with the end time in epoch
     * seconds, cast to int.
     */
    private int duration;
    /**
     * Set only by the constructor, and getValues does not read it.
     */
    private boolean isActive;

    public Mute(String punisher, String uuidPunisher, String reason, String affectedUser, String uuidUser, int duration, boolean isActive) {
        super(punisher, uuidPunisher, reason, affectedUser, uuidUser, PunishmentType.MUTE);
        this.duration = duration;
        this.isActive = isActive;
    }

    public String getValues() {
        // Writes now plus duration into the duration column and '1' into active; for example,
        // duration 600 at second 1,000 stores 1,600.
        return "'" + getAffectedUser() + "', '" + getPunisher() + "', '" + getReason() + "', UNIX_TIMESTAMP(now()), '" + (System.currentTimeMillis() / 1000L + this.duration) + "', '1', '" + Seeya.getSettings().getServer() + "'";
    }

    public String getNotifyString() {
        // Uses § codes directly instead of &, and translateAlternateColorCodes in notifyPunishment
        // leaves § codes as they are.
        return "§b" + getAffectedUser() + " §5has been muted by §e" + getPunisher() + "§5 for " + getReason() + ", duration: " + CallListener.digitalTime(this.getDuration()) + ".";
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return this.duration;
    }

    public boolean isActive() {
        return this.isActive;
    }

}
