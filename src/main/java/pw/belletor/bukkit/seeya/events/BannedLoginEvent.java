/*
 * Event that holds a single punishment, set once in the constructor and read through
 * getPunishment, with no way to replace it afterwards.
 */
package pw.belletor.bukkit.seeya.events;

import java.beans.ConstructorProperties;

import pw.belletor.bukkit.seeya.Punishment;

public class BannedLoginEvent extends BaseEvent {

    private Punishment punishment;

    public Punishment getPunishment() {
        return this.punishment;
    }

    @ConstructorProperties({"punishment"})
    public BannedLoginEvent(Punishment punishment) {
        this.punishment = punishment;
    }

}
