/*
 * All subclasses share this one static HandlerList, exposed as the static getHandlerList that
 * Bukkit requires.
 */
package pw.belletor.bukkit.seeya.events;

import lombok.Getter;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public abstract class BaseEvent extends Event {

    @Getter
    private static final HandlerList handlerList = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlerList;
    }

}
