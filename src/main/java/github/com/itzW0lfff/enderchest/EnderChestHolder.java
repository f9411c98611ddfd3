/*
 * Marks an inventory as a player's enlarged ender chest, so close handlers can recognise the chest
 * by its holder type. The holder is passed in when the inventory is created and receives that
 * inventory afterward.
 */
package github.com.itzW0lfff.enderchest;

import java.util.UUID;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * Kennzeichnet die vergroesserte Endertruhe eines Spielers, damit sie beim Schliessen
 * gespeichert wird.
 */
public final class EnderChestHolder implements InventoryHolder {

    private final UUID ownerId;
    private Inventory inventory;

    public EnderChestHolder(UUID ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * This must be called after creation, because the inventory is built with this holder. Until
     * it is called, getInventory returns null.
     */
    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
