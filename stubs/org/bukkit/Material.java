// Stand-in for the server API (stubs/).
package org.bukkit;

public enum Material {
    DIAMOND,
    DIRT,
    ENDER_CHEST,
    GRAY_DYE,
    GRAY_STAINED_GLASS_PANE,
    LIME_DYE,
    STONE
}
