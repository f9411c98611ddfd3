// Stand-in for Vault's economy API (stubs/): the members this plug-in calls.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {

    boolean has(OfflinePlayer player, double amount);

    /**
     * Vault's version returns an EconomyResponse, while this one returns nothing.
     */
    void withdrawPlayer(OfflinePlayer player, double amount);
}
