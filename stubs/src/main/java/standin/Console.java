// Stand-in for the host server: enables the plugin of plugin.yml and runs the input lines of the
// README on the server's main thread; end of input disables it.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {

    private static final CommandSender console = new CommandSender("CONSOLE");
    private static final Map<String, Player> known = new HashMap<>();
    private static JavaPlugin plugin;

    static {
        console.setOp(true);
        UuidService.start();
    }

    public static void main(String[] args) throws Exception {
        enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for(String line; (line = in.readLine()) != null; ) {
            try {
                line(line);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        disable();
        System.exit(0);
    }

    public static void print(String text) {
        System.out.println(text.replaceAll("\u00a7.", ""));
    }

    private static void sync(Callable<Object> task) throws Exception {
        Bukkit.getScheduler().callSyncMethod(plugin, task).get();
    }

    public static void enable() throws Exception {
        Map<String, String> description = new Yaml().load(Console.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
        sync(() -> { Bukkit.getPluginManager().enablePlugin(plugin); return null; });
    }

    public static void disable() throws Exception {
        sync(() -> { Bukkit.getPluginManager().disablePlugin(plugin); return null; });
    }

    public static void line(String line) throws Exception {
        sync(() -> { run(line.trim().split("\\s+")); return null; });
    }

    private static Player player(String name) {
        return known.computeIfAbsent(name.toLowerCase(), key -> new Player(name));
    }

    private static void run(String[] words) {
        if(words[0].startsWith("/")) {
            command(console, words);
            return;
        }
        Player player = player(words.length > 1 ? words[1] : "?");
        switch(words[0]) {
            case "join" -> {
                PlayerLoginEvent event = new PlayerLoginEvent(player);
                Bukkit.getPluginManager().callEvent(event);
                // Fires only the login event; a Bukkit server also fires PlayerJoinEvent once a
                // login is allowed.
                if(event.getResult() == PlayerLoginEvent.Result.ALLOWED) {
                    Bukkit.players.put(player.getName().toLowerCase(), player);
                    print(player.getName() + " joined the game");
                } else
                    print(player.getName() + " was refused: " + event.getKickMessage());
            }
            case "op" -> player.setOp(true);
            case "perm" -> player.getPermissions().add(words[2]);
            case "chat" -> {
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
                // Called on the main thread here; a Bukkit server fires player chat
                // asynchronously.
                Bukkit.getPluginManager().callEvent(event);
                if(!event.isCancelled())
                    print("<" + player.getName() + "> " + String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
            }
            case "quit" -> {
                if(Bukkit.players.remove(player.getName().toLowerCase()) != null)
                    print(player.getName() + " left the game");
            }
            case "as" -> command(player, Arrays.copyOfRange(words, 2, words.length));
            default -> print("Unknown line; the README lists the lines.");
        }
    }

    private static void command(CommandSender sender, String[] words) {
        String label = words[0].substring(1).toLowerCase();
        Command command = plugin.getCommand(label);
        if(command == null)
            sender.sendMessage("Unknown command.");
        else
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
    }

}
