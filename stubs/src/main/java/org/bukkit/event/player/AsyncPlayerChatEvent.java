// Stand-in for the Bukkit API: a chat line that listeners may cancel.
package org.bukkit.event.player;

import lombok.Data;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

@Data
public class AsyncPlayerChatEvent extends Event {
    private final Player player;
    private boolean cancelled;
}
