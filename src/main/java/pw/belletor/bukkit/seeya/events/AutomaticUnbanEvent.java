/*
 * Event that holds a punishment and an inTimer flag, both set once in the constructor and readable
 * only through getters, with no setters to change them afterwards.
 */
package pw.belletor.bukkit.seeya.events;

import java.beans.ConstructorProperties;

import pw.belletor.bukkit.seeya.Punishment;

public class AutomaticUnbanEvent extends BaseEvent {

    private Punishment punishment;
    private boolean inTimer;

    public Punishment getPunishment() {
        return this.punishment;
    }

    public boolean isInTimer() {
        return this.inTimer;
    }

    @ConstructorProperties({"punishment", "inTimer"})
    public AutomaticUnbanEvent(Punishment punishment, boolean inTimer) {
        this.punishment = punishment;
        this.inTimer = inTimer;
    }

}
