/*
 * Looks up the server's registered Vault Economy provider and keeps it in a static field, so other
 * classes can fetch it with get once setup has succeeded.
 */
package github.com.itzW0lfff.economy;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;

/**
 * Haelt den ueber Vault registrierten Economy-Provider, mit dem Reihen bezahlt werden.
 */
public final class VaultEconomy {

    /**
     * This stays null until setup runs, and is null again if no provider was registered.
     */
    private static Economy economy;

    private VaultEconomy() {
    }

    /**
     * Sucht den Economy-Provider im Services-Manager des Servers. Liefert {@code false}, wenn
     * keiner registriert ist.
     */
    public static boolean setup() {
        economy = Bukkit.getServer().getServicesManager().load(Economy.class);
        return economy != null;
    }

    public static Economy get() {
        return economy;
    }
}
