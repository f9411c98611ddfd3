// Stand-in for the server API (stubs/).
package org.bukkit.command;

public abstract class Command {
}
