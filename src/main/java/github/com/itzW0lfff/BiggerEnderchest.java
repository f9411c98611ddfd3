/*
 * Bootstraps the plugin on enable: it publishes a static instance, writes the default config if
 * none exists, builds the shared ender chest manager and upgrade menu, then registers three event
 * listeners and two commands. Listeners and commands receive the plugin and reach the manager and
 * menu through its getters. Both are assigned before registration runs, so those getters are
 * non-null from then on.
 */
package github.com.itzW0lfff;

import github.com.itzW0lfff.commands.EnderChestSlotsCommand;
import github.com.itzW0lfff.commands.ReloadCommand;
import github.com.itzW0lfff.enderchest.EnderChestManager;
import github.com.itzW0lfff.gui.UpgradeMenu;
import github.com.itzW0lfff.listeners.EconomyHookListener;
import github.com.itzW0lfff.listeners.EnderChestListener;
import github.com.itzW0lfff.listeners.UpgradeMenuListener;

import org.bukkit.plugin.java.JavaPlugin;

public final class BiggerEnderchest extends JavaPlugin {

    /**
     * Set in onEnable and cleared in onDisable, so getInstance returns null outside the enabled
     * period.
     */
    private static BiggerEnderchest instance;
    private EnderChestManager enderChestManager;
    private UpgradeMenu upgradeMenu;

    @Override
    public void onEnable() {
        instance = this;

        saveDefaultConfig();

        enderChestManager = new EnderChestManager(this);
        upgradeMenu = new UpgradeMenu(this);

        registerListeners();
        registerCommands();
    }

    @Override
    public void onDisable() {
        instance = null;
    }

    private void registerListeners() {
        getServer().getPluginManager().registerEvents(new EnderChestListener(this), this);
        getServer().getPluginManager().registerEvents(new EconomyHookListener(this), this);
        getServer().getPluginManager().registerEvents(new UpgradeMenuListener(this), this);
    }

    private void registerCommands() {
        getCommand("becreload").setExecutor(new ReloadCommand(this));

        // One instance serves as both executor and tab completer for enderchestslots, so both
        // paths share its state.
        EnderChestSlotsCommand ecslotsCommand = new EnderChestSlotsCommand(this);
        getCommand("enderchestslots").setExecutor(ecslotsCommand);
        getCommand("enderchestslots").setTabCompleter(ecslotsCommand);
    }

    public static BiggerEnderchest getInstance() {
        return instance;
    }

    public EnderChestManager getEnderChestManager() {
        return enderChestManager;
    }

    public UpgradeMenu getUpgradeMenu() {
        return upgradeMenu;
    }
}
