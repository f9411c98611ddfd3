// Stand-in for the server API (stubs/).
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    GREEN('a'),
    RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        // Keeps the code letter's case, whereas Bukkit lowercases it.
        return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
