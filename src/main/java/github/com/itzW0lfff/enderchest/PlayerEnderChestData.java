package github.com.itzW0lfff.enderchest;

import org.bukkit.inventory.ItemStack;

/**
 * Snapshot der gespeicherten Endertruhen-Daten eines Spielers. Wird direkt von
 * {@link PlayerEnderChestStore#load} geliefert.
 */
public record PlayerEnderChestData(int rows, ItemStack[] extraItems) {
}
