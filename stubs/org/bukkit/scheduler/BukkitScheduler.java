// Stand-in for the server API (stubs/): tasks wait for tick(), after each console line.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Unlike Bukkit's, runTask here returns no BukkitTask.
 */
public class BukkitScheduler {

    private final List<Runnable> tasks = new ArrayList<>();

    public void runTask(JavaPlugin plugin, Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        while (!tasks.isEmpty()) {
            tasks.remove(0).run();
        }
    }
}
