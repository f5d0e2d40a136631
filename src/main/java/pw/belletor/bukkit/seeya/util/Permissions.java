/*
 * Wraps a Bukkit player for seeya permission checks: operators and holders of seeya.* pass every
 * check, while others need the specific lower-cased node.
 */
package pw.belletor.bukkit.seeya.util;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.entity.Player;

@AllArgsConstructor
public class Permissions {

    @Getter
    private Player player;

    public boolean isAdmin() {
        if(!player.isOp() && !player.hasPermission("seeya.*"))
            return false;
        return true;
    }

    public boolean can(String what) {
        if(!isAdmin() && !player.hasPermission("seeya." + what.toLowerCase()))
            return false;
        return true;
    }

    public boolean canPunish(String what) {
        if(!isAdmin() && !player.hasPermission("seeya.punish.*") &&!player.hasPermission("seeya.punish." + what.toLowerCase()))
            return false;
        return true;
    }

    /**
     * Exemption is the punish node named exempt, so seeya.punish.* also grants it.
     */
    public boolean exempt() {
        return canPunish("exempt");
    }

}
