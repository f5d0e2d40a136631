// Stand-in for the Bukkit API; the plugin manager stand-in needs no lists.
package org.bukkit.event;

public class HandlerList {
}
