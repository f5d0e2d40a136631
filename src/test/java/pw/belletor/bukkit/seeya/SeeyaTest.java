/*
 * End-to-end tests that feed Console lines to the plugin, backed by a local MySQL database named
 * seeya, and check the printed output, the plugin events fired and the table rows. clear drops the
 * three tables once and enables the plugin. Each shows call first resets the captured output and
 * events, so its checks see only the effects of its own lines. All tests share one plugin, cache
 * and database and use distinct player names.
 */
package pw.belletor.bukkit.seeya;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.sql.*;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerLoginEvent;
import org.junit.jupiter.api.*;

import pw.belletor.bukkit.seeya.events.*;
import pw.belletor.bukkit.seeya.util.PunishmentCache;
import standin.Console;

public class SeeyaTest {

    /**
     * enable points System.out here, so everything printed can be searched.
     */
    static ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Events are added on the scheduler's thread and read on the test thread.
     */
    static List<BaseEvent> events = new CopyOnWriteArrayList<>();
    static PunishmentCache cache = PunishmentCache.getInstance();

    public static class Events implements Listener {
        @EventHandler
        public void on(BaseEvent event) {
            events.add(event);
        }
    }

    @BeforeAll
    static void clear() throws Exception {
        DriverManager.getConnection("jdbc:mysql://localhost/seeya", "seeya", "seeya").createStatement().execute("DROP TABLE IF EXISTS seeya_bans, seeya_mutes, seeya_kicks");
        enable();
    }

    static void enable() throws Exception {
        System.setOut(new PrintStream(out, true));
        Console.enable();
        Bukkit.getPluginManager().registerEvents(new Events(), Seeya.getInstance());
        // Nora holds seeya.info.notify and is online, so notices sent to her show who is told of
        // punishments.
        shows("", "perm Nora seeya.info.notify", "join Nora");
    }

    static String shows(String expected, String... lines) throws Exception {
        out.reset();
        events.clear();
        for (String line : lines)
            Console.line(line);
        // An empty expected string always matches, so shows("", ...) just runs its lines.
        assertTrue(out.toString().contains(expected), out.toString());
        return out.toString();
    }

    static String uuid(String name) {
        return new Player(name).getUniqueId().toString();
    }

    static String column(String query, String name) throws Exception {
        ResultSet set = Seeya.getSQL().query(query, name);
        // First column of the first row, or null when no row matches.
        return set.next() ? set.getString(1) : null;
    }

    @Test
    void start() throws Exception {
        // Rows written straight to the tables: Sid's ban with duration 0 loads as a ban, and Sue's
        // with a far end time loads as a tempban.
        for (String name : new String[] {"Sid", "Sue"})
            Seeya.getSQL().update("INSERT INTO seeya_bans (uuiduser, duration, unbanned) VALUES (?, ?, 0)", uuid(name), name.equals("Sid") ? 0 : 2000000000);
        for (String name : new String[] {"Sam", "Sal"})
            Seeya.getSQL().update("INSERT INTO seeya_mutes (uuiduser, active) VALUES (?, 1)", uuid(name));
        // Disabling and re-enabling makes onEnable reload the cache from these rows.
        Console.disable();
        enable();
        assertNotNull(cache.getBan(uuid("Sid")));
        assertNotNull(cache.getTempban(uuid("Sue")));
        assertNotNull(cache.getMute(uuid("Sal")));
    }

    @Test
    void ban() throws Exception {
        String shown = shows("[to Nora] Carl has been banned by CONSOLE for cheating.", "join Carl", "join Quinn", "/ban Carl cheating", "join Carl");
        assertTrue(shown.contains("Carl was kicked") && shown.contains("Carl was refused: You are banned: cheating") && !shown.contains("[to Quinn]"));
        assertInstanceOf(BannedLoginEvent.class, events.get(0));
        assertEquals("cheating", column("SELECT reason FROM seeya_bans WHERE username = ?", "Carl"));
    }

    @Test
    void tempbanAndItsEnd() throws Exception {
        shows("/tempban <player> <seconds> <reason...>", "/tempban Tom soon spam");
        // 90000 seconds is 25 hours, shown unwrapped.
        shows("time left: 25:00:0", "/tempban Tom 90000 spam", "join Tom");
        shows("", "/tempban Tim 1 spam");
        // Waits past Tim's one-second end so the timer lifts it and fires AutomaticUnbanEvent with
        // inTimer true.
        Thread.sleep(2500);
        assertTrue(((AutomaticUnbanEvent) events.get(0)).isInTimer());
        shows("", "/tempban Ted 60 spam");
        PlayerLoginEvent login = new PlayerLoginEvent(new Player("Ted"));
        // On the scheduler's single thread no timer run can fall between ending Ted's ban and the
        // login, so the login itself lifts it.
        Bukkit.getScheduler().callSyncMethod(Seeya.getInstance(), () -> {
            cache.getTempban(uuid("Ted")).setDuration(0);
            Bukkit.getPluginManager().callEvent(login);
            return null;
        }).get();
        assertEquals(PlayerLoginEvent.Result.ALLOWED, login.getResult());
        assertFalse(((AutomaticUnbanEvent) events.get(0)).isInTimer());
    }

    @Test
    void mute() throws Exception {
        shows("Mia has been muted by CONSOLE for caps, duration: 00:01:00.", "/mute Mia 60 caps");
        assertFalse(shows("[to Mia] You are muted: caps", "chat Mia hi").contains("<Mia>"));
        assertInstanceOf(MutedChatEvent.class, events.get(0));
        // Ending the mute in the cached object lets the next line through.
        cache.getMute(uuid("Mia")).setDuration(0);
        shows("<Mia> again", "chat Mia again");
    }

    @Test
    void kick() throws Exception {
        shows("Kim was kicked: You have been kicked: bye", "join Kim", "/kick Kim bye");
        assertEquals("bye", column("SELECT reason FROM seeya_kicks WHERE username = ?", "Kim"));
        shows("Kip is not online.", "/kick Kip bye");
    }

    @Test
    void unban() throws Exception {
        shows("Una joined", "/ban Una x", "/unban Una", "join Una");
        // The row stays, with unbanned set to 1.
        assertEquals("1", column("SELECT unbanned FROM seeya_bans WHERE username = ?", "Una"));
        shows("Uno is not banned.", "/unban Uno");
    }

    @Test
    void permissions() throws Exception {
        shows("not allowed to use /mute.", "as Pat /mute Vic 1 x");
        shows("not allowed to use /unban.", "as Pat /unban Vic");
        shows("Vic is not banned.", "perm Pat seeya.unban", "as Pat /unban Vic");
        // Pam, Pia, Pol and Pop gain mute by the exact node, a punish wildcard, the root wildcard
        // and op.
        shows("", "perm Pam seeya.punish.mute", "perm Pia seeya.punish.*", "perm Pol seeya.*", "op Pop");
        for (String name : new String[] {"Pam", "Pia", "Pol", "Pop"})
            shows("Vic has been muted by " + name, "as " + name + " /mute Vic 1 x");
        shows("Ezra is exempt", "perm Ezra seeya.punish.exempt", "join Ezra", "/ban Ezra x");
    }

    @Test
    void lookup() throws Exception {
        shows("Olly was refused", "/ban Olly x", "join Olly");
        // No UUID is found for Bad-Name!, so the command stops.
        shows("Player not found.", "/ban Bad-Name! x");
    }

}
