// Stand-in for the server API (stubs/).
package org.bukkit.event.server;

public class ServerLoadEvent {
}
