package github.com.itzW0lfff.enderchest;

import github.com.itzW0lfff.BiggerEnderchest;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Hilfsklasse zum Aufloesen der in der {@code config.yml} konfigurierten Texte.
 * Ersetzt die Platzhalter {@code %rows%}, {@code %max%} und {@code %price%} durch
 * die Werte des jeweiligen Spielers und uebersetzt die Farbcodes ({@code &}-Codes).
 */
public final class EnderChestMessages {

    private EnderChestMessages() {
    }

    public static String keyFor(EnderChestManager.PurchaseResult result) {
        // Every result needs a case here, or this switch expression stops compiling.
        return switch (result) {
            case SUCCESS -> "enderchest.messages.bought";
            case MAXED -> "enderchest.messages.maxed";
            case INSUFFICIENT_FUNDS -> "enderchest.messages.insufficient-funds";
        };
    }

    public static String format(BiggerEnderchest plugin, String path, EnderChestManager manager, Player player) {
        // A missing path yields an empty message.
        String raw = plugin.getConfig().getString(path, "");
        double price = manager.getNextRowPrice(player);

        String formatted = raw
                .replace("%rows%", String.valueOf(manager.getRows(player)))
                .replace("%max%", String.valueOf(manager.getMaxRows()))
                .replace("%price%", price < 0.0D ? "-" : String.format("%.2f", price));

        return ChatColor.translateAlternateColorCodes('&', formatted);
    }
}
