// Stand-in for the server API (stubs/).
package org.bukkit.inventory.meta;

import java.io.Serializable;
import java.util.List;

/**
 * A plain class here, whereas Bukkit's ItemMeta is an interface.
 */
public class ItemMeta implements Serializable {

    private String displayName;
    private List<String> lore;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    @Override
    public String toString() {
        return (displayName == null ? "" : " '" + displayName + "'") + (lore == null ? "" : " " + lore);
    }
}
