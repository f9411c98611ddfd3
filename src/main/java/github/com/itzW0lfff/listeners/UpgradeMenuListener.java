/*
 * Handles clicks in the upgrade menu. Every click there is cancelled so items cannot move. A click
 * on the buy slot, allowed once per 1.5 seconds per player, buys the next ender chest row, reports
 * the result and reopens the menu.
 */
package github.com.itzW0lfff.listeners;

import github.com.itzW0lfff.BiggerEnderchest;
import github.com.itzW0lfff.enderchest.EnderChestManager;
import github.com.itzW0lfff.enderchest.EnderChestMessages;
import github.com.itzW0lfff.gui.UpgradeMenuHolder;
import github.com.itzW0lfff.util.Cooldown;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public final class UpgradeMenuListener implements Listener {

    private static final long BUY_COOLDOWN_MILLIS = 1500L;

    private final BiggerEnderchest plugin;
    /**
     * One shared instance keeps per-player timestamps across all menu clicks.
     */
    private final Cooldown buyCooldown = new Cooldown(BUY_COOLDOWN_MILLIS);

    public UpgradeMenuListener(BiggerEnderchest plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // The holder type identifies the upgrade menu, and all other inventories are left
        // untouched.
        if (!(event.getInventory().getHolder() instanceof UpgradeMenuHolder)) return;
        if (!(event.getWhoClicked() instanceof Player player)) return;

        event.setCancelled(true);

        if (!plugin.getUpgradeMenu().isBuySlot(event.getRawSlot())) return;

        // The cooldown is set before the purchase, so a failed purchase also blocks the next click
        // for 1.5 seconds.
        if (!buyCooldown.isReady(player.getUniqueId())) {
            player.sendMessage(ChatColor.RED + "Bitte warte kurz, bevor du erneut klickst.");
            return;
        }
        buyCooldown.trigger(player.getUniqueId());

        EnderChestManager manager = plugin.getEnderChestManager();
        EnderChestManager.PurchaseResult result = manager.buyNextRow(player);
        player.sendMessage(EnderChestMessages.format(plugin, EnderChestMessages.keyFor(result), manager, player));

        // Reopening rebuilds the menu so it shows the new state. It waits for the next tick, as no
        // inventory may be opened while the click is handled.
        Bukkit.getScheduler().runTask(plugin, () -> plugin.getUpgradeMenu().open(player));
    }
}
