package pw.belletor.bukkit.seeya.util;

public class Chat {

    // Removes what would break a single-quoted SQL literal
    public static String clean(String text) {
        return text.replace("'", "").replace("\\", "");
    }

}
