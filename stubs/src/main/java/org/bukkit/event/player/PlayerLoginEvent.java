// Stand-in for the Bukkit API: a login that listeners may refuse.
package org.bukkit.event.player;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

@Getter
@RequiredArgsConstructor
public class PlayerLoginEvent extends Event {

    private final Player player;
    private Result result = Result.ALLOWED;
    private String kickMessage;

    public void disallow(Result result, String message) {
        this.result = result;
        this.kickMessage = message;
    }

    /**
     * Bukkit also has KICK_FULL, KICK_WHITELIST and KICK_OTHER.
     */
    public enum Result {
        ALLOWED,
        KICK_BANNED
    }

}
