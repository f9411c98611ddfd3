// Stand-in for the server API (stubs/): a command declared in plugin.yml; it answers only while its plug-in is enabled.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {

    private final JavaPlugin owner;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(JavaPlugin owner) {
        this.owner = owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    public void execute(CommandSender sender, String label, String[] args) {
        if (!owner.isEnabled()) {
            sender.sendMessage("Cannot execute command '" + label + "': the plug-in is disabled.");
            return;
        }
        // The result is dropped here, whereas Bukkit sends the usage text when it is false.
        executor.onCommand(sender, this, label, args);
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return owner.isEnabled() && completer != null ? completer.onTabComplete(sender, this, alias, args) : List.of();
    }
}
