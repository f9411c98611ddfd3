// Stand-in for the server API (stubs/).
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public class Server {

    protected final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    /**
     * Name lookup here is case-sensitive, whereas Bukkit matches exact names case-insensitively.
     */
    public Player getPlayerExact(String name) {
        return players.get(name);
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }
}
