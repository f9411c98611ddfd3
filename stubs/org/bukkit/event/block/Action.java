// Stand-in for the server API (stubs/).
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_BLOCK
}
