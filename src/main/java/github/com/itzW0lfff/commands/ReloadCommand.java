/*
 * Rereads config.yml from the plug-in's data folder for senders holding the admin permission, and
 * refuses everyone else in red.
 */
package github.com.itzW0lfff.commands;

import github.com.itzW0lfff.BiggerEnderchest;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * {@code /becreload}: laedt die {@code config.yml} neu, damit Preise, Texte und Titel sofort gelten.
 */
public final class ReloadCommand implements CommandExecutor {

    private static final String ADMIN_PERMISSION = "biggerenderchest.admin";

    private final BiggerEnderchest plugin;

    public ReloadCommand(BiggerEnderchest plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission(ADMIN_PERMISSION)) {
            sender.sendMessage(ChatColor.RED + "Dazu hast du keine Berechtigung.");
            return true;
        }

        // Replaces the loaded configuration with a fresh read, so later getConfig calls see the
        // edited file. The tests show an edited row price reaching the menu only after this runs.
        plugin.reloadConfig();
        sender.sendMessage(ChatColor.GREEN + "Die Konfiguration von BiggerEnderchest wurde neu geladen.");
        return true;
    }
}
