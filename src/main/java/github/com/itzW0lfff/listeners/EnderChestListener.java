/*
 * Replaces the vanilla ender chest with the plug-in's enlarged one. A right-click on an ender
 * chest block is cancelled and the manager opens its own inventory instead. When an inventory
 * tagged with EnderChestHolder closes, its contents go back to the manager to be saved.
 */
package github.com.itzW0lfff.listeners;

import github.com.itzW0lfff.BiggerEnderchest;
import github.com.itzW0lfff.enderchest.EnderChestHolder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public final class EnderChestListener implements Listener {

    private final BiggerEnderchest plugin;

    public EnderChestListener(BiggerEnderchest plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // Left clicks and clicks in the air pass through. Only RIGHT_CLICK_BLOCK carries a clicked
        // block to check.
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if (event.getClickedBlock().getType() != Material.ENDER_CHEST) return;

        // Statt der Vanilla-Endertruhe oeffnet sich die vergroesserte.
        event.setCancelled(true);
        plugin.getEnderChestManager().open(event.getPlayer());
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        // Closing any other inventory, including the purchase menu, saves nothing.
        if (!(event.getInventory().getHolder() instanceof EnderChestHolder)) return;
        if (!(event.getPlayer() instanceof Player player)) return;

        plugin.getEnderChestManager().save(player, event.getInventory());
    }
}
