// Stand-in for the server API (stubs/).
package org.bukkit.inventory;

public interface InventoryHolder {

    Inventory getInventory();
}
