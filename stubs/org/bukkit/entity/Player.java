// Stand-in for the server API (stubs/): an online player; messages are printed as [NAME] text, permissions go with op.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer {

    private final String name;
    private final UUID uniqueId;
    private final PrintStream out;
    private final Inventory enderChest = new Inventory(null, 27, "Ender Chest");
    private Inventory openInventory;
    private boolean op;

    public Player(String name, PrintStream out) {
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.out = out;
    }

    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    public Inventory getEnderChest() {
        return enderChest;
    }

    /**
     * Returns the inventory or null here, whereas Bukkit returns an InventoryView and never null.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    /** Closes the open inventory first, as the game does. */
    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
    }

    public void closeInventory() {
        Inventory closed = openInventory;
        if (closed != null) {
            openInventory = null;
            Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
        }
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Grants every permission exactly when op is set, whereas Bukkit resolves each permission
        // from its default and any attachments.
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }
}
