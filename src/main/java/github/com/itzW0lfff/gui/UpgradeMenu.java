/*
 * Builds a one-row purchase menu for the next ender chest row and reads the player's current state
 * from the ender chest manager each time it opens. Every slot is first filled with a blank glass
 * pane. The info slot and buy slot are then overwritten with the current size and either a
 * purchase offer or a maxed notice. The holder records the player's UUID, and isBuySlot lets
 * callers map a clicked slot back to the buy button.
 */
package github.com.itzW0lfff.gui;

import github.com.itzW0lfff.BiggerEnderchest;
import github.com.itzW0lfff.enderchest.EnderChestManager;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Kauf-Menue fuer die naechste Endertruhen-Reihe. Das Layout:
 *
 * <pre>
 *   [ I ] [   ] [   ] [   ] [ B ] [   ] [   ] [   ] [   ]
 * </pre>
 *
 * <ul>
 *   <li>{@code I} ({@link #INFO_SLOT}): Endertruhen-Icon mit Lore zur aktuellen
 *       Reihenanzahl.</li>
 *   <li>{@code B} ({@link #BUY_SLOT}): Limettenfarbstoff (kaufbar) bzw. grauer
 *       Farbstoff (maximale Groesse erreicht).</li>
 *   <li>Restliche Slots: graue Glasscheiben als Dekoration.</li>
 * </ul>
 */
public final class UpgradeMenu {

    /**
     * The menu is exactly one row of nine slots, so INFO_SLOT and BUY_SLOT must stay within 0 to
     * 8.
     */
    private static final int SIZE = EnderChestManager.SLOTS_PER_ROW;
    private static final int INFO_SLOT = 0;
    private static final int BUY_SLOT = 4;

    private final BiggerEnderchest plugin;

    public UpgradeMenu(BiggerEnderchest plugin) {
        this.plugin = plugin;
    }

    public void open(Player player) {
        EnderChestManager manager = plugin.getEnderChestManager();

        UpgradeMenuHolder holder = new UpgradeMenuHolder(player.getUniqueId());
        Inventory inventory = Bukkit.createInventory(holder, SIZE, colorize("&5Endertruhen-Erweiterung"));
        holder.setInventory(inventory);

        // Filling all slots before placing the two real items leaves every other slot holding the
        // pane; the reverse order would overwrite the info and buy items.
        ItemStack filler = buildFiller();
        for (int slot = 0; slot < SIZE; slot++) {
            inventory.setItem(slot, filler);
        }

        inventory.setItem(INFO_SLOT, buildInfoItem(manager.getRows(player), manager.getMaxRows()));
        inventory.setItem(BUY_SLOT, buildBuyItem(manager, player));

        player.openInventory(inventory);
    }

    public boolean isBuySlot(int slot) {
        return slot == BUY_SLOT;
    }

    private ItemStack buildInfoItem(int rows, int maxRows) {
        ItemStack item = new ItemStack(Material.ENDER_CHEST);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(colorize("&5Deine Endertruhe"));
        // With 4 of 6 rows the lore reads Größe: 4/6 Reihen.
        meta.setLore(List.of(colorize("&7Größe: &e" + rows + "&7/&e" + maxRows + " Reihen")));
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack buildBuyItem(EnderChestManager manager, Player player) {
        boolean maxed = manager.isMaxed(player);
        ItemStack item = new ItemStack(maxed ? Material.GRAY_DYE : Material.LIME_DYE);
        ItemMeta meta = item.getItemMeta();

        if (maxed) {
            meta.setDisplayName(colorize("&7Maximale Größe erreicht"));
            meta.setLore(List.of(colorize("&7Deine Endertruhe hat bereits die maximale Größe.")));
        } else {
            // Below three rows the manager prices the next row at 0. At exactly three rows it
            // looks up row 4, which is the first entry of enderchest.row-prices, shown with two
            // decimals.
            double price = manager.getNextRowPrice(player);
            meta.setDisplayName(colorize("&aWeitere Reihe kaufen"));
            meta.setLore(List.of(
                    colorize("&7Preis: &e" + String.format("%.2f", price)),
                    colorize("&aKlicke zum Kaufen")));
        }

        item.setItemMeta(meta);
        return item;
    }

    private ItemStack buildFiller() {
        ItemStack item = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        ItemMeta meta = item.getItemMeta();
        // A single space gives the pane a blank name instead of its default one.
        meta.setDisplayName(" ");
        item.setItemMeta(meta);
        return item;
    }

    private String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
