/*
 * Tags the purchase menu inventory by its holder type, so listeners can tell it apart from other
 * inventories. Like the chest holder, it receives its inventory only after the inventory has been
 * created with it.
 */
package github.com.itzW0lfff.gui;

import java.util.UUID;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * Kennzeichnet das Kauf-Menue, damit jeder Klick darin abgefangen wird.
 */
public final class UpgradeMenuHolder implements InventoryHolder {

    private final UUID viewerId;
    private Inventory inventory;

    public UpgradeMenuHolder(UUID viewerId) {
        this.viewerId = viewerId;
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
