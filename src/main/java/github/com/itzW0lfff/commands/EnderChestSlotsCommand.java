/*
 * Handles the enderchestslots command and its tab completion. With no arguments, a player gets the
 * row purchase menu. The set form lets a sender with the admin permission change an online
 * player's row count through the EnderChestManager. Input is checked in a fixed order: shape, then
 * permission, then online target, then number. Each failure stops with its own red message before
 * the manager is touched.
 */
package github.com.itzW0lfff.commands;

import github.com.itzW0lfff.BiggerEnderchest;
import github.com.itzW0lfff.enderchest.EnderChestManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * {@code /enderchestslots}: oeffnet das Kauf-Menue; {@code /enderchestslots set <Spieler> <Reihen>}
 * setzt als Admin die Reihenanzahl eines Spielers.
 */
public final class EnderChestSlotsCommand implements CommandExecutor, TabCompleter {

    private static final String ADMIN_PERMISSION = "biggerenderchest.admin";

    private final BiggerEnderchest plugin;

    public EnderChestSlotsCommand(BiggerEnderchest plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only a player can see the menu. The console with no arguments falls through to the usage
        // message, because zero arguments fail the length check below.
        if (args.length == 0 && sender instanceof Player player) {
            plugin.getUpgradeMenu().open(player);
            return true;
        }
        // Shape is checked before permission, so a non-admin who types a malformed command sees
        // the usage line rather than a refusal.
        if (args.length != 3 || !args[0].equalsIgnoreCase("set")) {
            return error(sender, "Benutzung: /" + label + " [set <Spieler> <Reihen>]");
        }
        if (!sender.hasPermission(ADMIN_PERMISSION)) {
            return error(sender, "Dazu hast du keine Berechtigung.");
        }

        // Looks up online players by exact name only, so an offline name gets the not-online
        // message.
        Player target = Bukkit.getPlayerExact(args[1]);
        if (target == null) {
            return error(sender, "Der Spieler " + args[1] + " ist nicht online.");
        }
        int rows;
        try {
            // Any non-integer, such as "five", is refused. No range check happens here, so the
            // number goes to the manager as typed.
            rows = Integer.parseInt(args[2]);
        } catch (NumberFormatException e) {
            return error(sender, "Die Reihenanzahl muss eine Zahl sein.");
        }

        EnderChestManager manager = plugin.getEnderChestManager();
        manager.adminSetRows(target, rows);
        // Reads the count back rather than echoing the argument, so the message shows what the
        // manager kept. In the tests, "set Alex 10" reports 6 rows.
        sender.sendMessage(ChatColor.GREEN + "Die Endertruhe von " + target.getName() + " hat jetzt "
                + manager.getRows(target) + " Reihen.");
        return true;
    }

    /**
     * Always returns true, so the server does not also print the usage text from plugin.yml.
     */
    private boolean error(CommandSender sender, String message) {
        sender.sendMessage(ChatColor.RED + message);
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> options = new ArrayList<>();
        // Non-admins get an empty list for every argument, even though they may open the menu.
        if (!sender.hasPermission(ADMIN_PERMISSION)) return options;

        if (args.length == 1) {
            options.add("set");
        } else if (args.length == 2 && args[0].equalsIgnoreCase("set")) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                options.add(player.getName());
            }
        } else if (args.length == 3 && args[0].equalsIgnoreCase("set")) {
            for (int rows = EnderChestManager.MIN_ROWS; rows <= EnderChestManager.MAX_ROWS; rows++) {
                options.add(String.valueOf(rows));
            }
        }

        // Nur Vorschlaege, die mit dem bisher Getippten beginnen.
        String typed = args[args.length - 1].toLowerCase(Locale.ROOT);
        // Filters on a case-insensitive prefix of the last argument. For "set A" with Alex, Anna
        // and Bob online, typed is "a" and only Alex and Anna remain. An empty last argument keeps
        // every option.
        options.removeIf(option -> !option.toLowerCase(Locale.ROOT).startsWith(typed));
        return options;
    }
}
