// Stand-in server (stubs/): loads the plug-in, registers a stand-in Vault economy and runs the README's console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.server.ServerLoadEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Acts as both the server and the console sender. start() loads and enables one plug-in, and run()
 * turns each console line into a join, op, balance change, command, tab completion or inventory
 * event, then drains the scheduler.
 */
public final class StandInServer extends Server implements CommandSender {

    private final File root;
    private final PrintStream out;
    private final Map<UUID, Double> balances = new HashMap<>();
    private JavaPlugin plugin;

    public StandInServer(File root, PrintStream out) {
        this.root = root;
        this.out = out;
    }

    /** Runs in the folder run/; --no-economy registers no economy. Reads console lines until "stop" or end of input. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new File("run"), System.out);
        server.start(!List.of(args).contains("--no-economy"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            server.run(line);
        }
        server.stop();
    }

    public void start(boolean withEconomy) {
        Bukkit.setServer(this);
        if (withEconomy) {
            getServicesManager().register(Economy.class, new StandInEconomy());
        }
        ClassLoader loader = getClass().getClassLoader();
        // Reads plugin.yml and its main class from this class's own class path, where a real
        // server loads plug-in jars from its plugins folder.
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        try {
            plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        plugin.init(this, new File(root, "plugins/" + description.get("name")), description);
        plugin.setEnabled(true);
        getPluginManager().callEvent(new ServerLoadEvent());
    }

    public void stop() {
        getPluginManager().disablePlugin(plugin);
    }

    @Override
    public void sendMessage(String message) {
        out.println(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    /** Runs one console line; a line that cannot be run is answered with "Error: ...". */
    public void run(String line) {
        String[] words = line.trim().split(" ");
        try {
            switch (words[0]) {
                case "join" -> players.put(words[1], new Player(words[1], out));
                case "op" -> player(words[1]).setOp(true);
                case "eco" -> {
                    UUID id = player(words[1]).getUniqueId();
                    if (words.length > 2) {
                        balances.put(id, Double.parseDouble(words[2]));
                    }
                    out.println(words[1] + ": " + String.format("%.2f", balance(id)));
                }
                default -> {
                    if (words[0].startsWith("/")) {
                        command(this, line.trim().substring(1));
                    } else {
                        playerLine(player(words[0]), words, line);
                    }
                }
            }
            // Skipped when the line throws, so queued tasks then wait for the next line that
            // succeeds.
            Bukkit.getScheduler().tick();
        } catch (RuntimeException e) {
            out.println("Error: " + e.getMessage());
        }
    }

    private void playerLine(Player player, String[] words, String line) {
        String afterSlash = line.substring(line.indexOf('/') + 1);
        switch (words[1]) {
            case "tab" -> {
                String[] parts = afterSlash.split(" ", -1);
                out.println(String.join(", ", pluginCommand(parts[0])
                        .tabComplete(player, parts[0], Arrays.copyOfRange(parts, 1, parts.length))));
            }
            case "interact" -> {
                Material type = Material.valueOf(words[2]);
                PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, new Block(type));
                getPluginManager().callEvent(event);
                // Unless a plug-in cancels the click, an ender chest block opens the vanilla ender chest.
                if (!event.isCancelled() && type == Material.ENDER_CHEST) {
                    player.openInventory(player.getEnderChest());
                }
            }
            case "click" -> {
                Inventory inventory = openInventory(player);
                int slot = Integer.parseInt(words[2]);
                InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot);
                getPluginManager().callEvent(event);
                if (!event.isCancelled()) {
                    inventory.setItem(slot, words.length > 4
                            ? new ItemStack(Material.valueOf(words[3]), Integer.parseInt(words[4])) : null);
                }
            }
            case "view" -> {
                Inventory inventory = openInventory(player);
                out.println(inventory.getTitle() + " (" + inventory.getSize() + " slots)");
                for (int slot = 0; slot < inventory.getSize(); slot++) {
                    if (inventory.getItem(slot) != null) {
                        out.println(slot + ": " + inventory.getItem(slot));
                    }
                }
            }
            case "close" -> player.closeInventory();
            default -> {
                if (!words[1].startsWith("/")) {
                    throw new IllegalArgumentException("unknown console line: " + line);
                }
                command(player, afterSlash);
            }
        }
    }

    private void command(CommandSender sender, String text) {
        String[] parts = text.split(" ");
        pluginCommand(parts[0]).execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    private PluginCommand pluginCommand(String name) {
        return Objects.requireNonNull(plugin.getCommand(name), "unknown command /" + name);
    }

    private Player player(String name) {
        return Objects.requireNonNull(getPlayerExact(name), "no player online named " + name);
    }

    private Inventory openInventory(Player player) {
        return Objects.requireNonNull(player.getOpenInventory(), player.getName() + " has no inventory open");
    }

    private double balance(UUID id) {
        return balances.getOrDefault(id, 0.0D);
    }

    /** The stand-in economy: balances in memory, every player starting at 0. */
    private final class StandInEconomy implements Economy {

        @Override
        public boolean has(OfflinePlayer player, double amount) {
            return balance(player.getUniqueId()) >= amount;
        }

        @Override
        public void withdrawPlayer(OfflinePlayer player, double amount) {
            balances.put(player.getUniqueId(), balance(player.getUniqueId()) - amount);
        }
    }
}
