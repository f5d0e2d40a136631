// Stand-in for the Bukkit API: the colours the plug-in uses, as section-sign codes.
package org.bukkit;

public enum ChatColor {
    DARK_PURPLE('5'),
    RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public static String translateAlternateColorCodes(char alternate, String text) {
        return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(alternate)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
