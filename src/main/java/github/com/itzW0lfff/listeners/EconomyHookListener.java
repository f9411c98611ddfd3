/*
 * Checks, once the server has finished loading, whether VaultEconomy can hook an economy provider,
 * and logs an error and disables the plugin if it cannot.
 */
package github.com.itzW0lfff.listeners;

import github.com.itzW0lfff.BiggerEnderchest;
import github.com.itzW0lfff.economy.VaultEconomy;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerLoadEvent;

public final class EconomyHookListener implements Listener {

    private final BiggerEnderchest plugin;

    public EconomyHookListener(BiggerEnderchest plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onServerLoad(ServerLoadEvent event) {
        // ServerLoadEvent fires after all plugins have enabled, so plugin load order does not
        // matter here.
        if (!VaultEconomy.setup()) {
            plugin.getLogger().severe("Kein Economy-Plugin \u00fcber Vault gefunden (z.B. EssentialsX). BiggerEnderchest wird deaktiviert.");
            plugin.getServer().getPluginManager().disablePlugin(plugin);
        }
    }
}
