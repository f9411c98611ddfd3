package github.com.itzW0lfff.enderchest;

import github.com.itzW0lfff.BiggerEnderchest;
import github.com.itzW0lfff.economy.VaultEconomy;

import java.util.Arrays;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps a player's ender chest size in rows and splits its contents between the vanilla ender
 * chest and the extra slots held in PlayerEnderChestStore.
 */
public final class EnderChestManager {

    /**
     * Sizes are counted in rows of 9 slots. Rows lie in 1..6, and 3 rows (27 slots) is the vanilla
     * size.
     */
    public static final int SLOTS_PER_ROW = 9;
    public static final int VANILLA_ROWS = 3;
    public static final int MIN_ROWS = 1;
    public static final int MAX_ROWS = 6;

    private final BiggerEnderchest plugin;
    private final PlayerEnderChestStore store;

    public EnderChestManager(BiggerEnderchest plugin) {
        this.plugin = plugin;
        this.store = new PlayerEnderChestStore(plugin);
    }

    public int getMaxRows() {
        return MAX_ROWS;
    }

    /**
     * Liefert die aktuelle Reihenanzahl eines Spielers. Existieren noch keine
     * gespeicherten Daten, gilt die Vanilla-Groesse von 3 Reihen.
     */
    public int getRows(OfflinePlayer player) {
        // Each call reads the player's file again; nothing is cached here.
        return store.load(player.getUniqueId()).rows();
    }

    public boolean isMaxed(Player player) {
        return getRows(player) >= MAX_ROWS;
    }

    public void adminSetRows(Player player, int rows) {
        // Clamps into 1..6, e.g. 0 becomes 1 and 10 becomes 6.
        int clamped = Math.max(MIN_ROWS, Math.min(MAX_ROWS, rows));
        setRows(player, clamped);
    }

    /**
     * Preis fuer das Freischalten der uebergebenen Reihe (1-basiert). Der erste
     * Eintrag der Preisliste gilt fuer die erste Reihe ueber der Vanilla-Groesse.
     * Liefert {@code -1} fuer Reihen ausserhalb des konfigurierten Preisbereichs.
     */
    public double getRowPrice(int rowNumber) {
        // Example: row 4 maps to index 0 and row 6 to index 2. Rows up to 3 give a negative index
        // and so -1.
        int index = rowNumber - VANILLA_ROWS - 1;
        List<Double> prices = plugin.getConfig().getDoubleList("enderchest.row-prices");
        if (index >= 0 && index < prices.size()) {
            return prices.get(index);
        }
        return -1.0D;
    }

    public double getNextRowPrice(Player player) {
        int rows = getRows(player);
        if (rows >= MAX_ROWS) {
            return -1.0D;
        }

        // Rows below the vanilla size are free.
        if (rows < VANILLA_ROWS) {
            return 0.0D;
        }

        return getRowPrice(rows + 1);
    }

    public PurchaseResult buyNextRow(Player player) {
        if (isMaxed(player)) {
            return PurchaseResult.MAXED;
        }

        double price = getNextRowPrice(player);
        // A negative price means no price is configured for that row, which is reported like a
        // full chest.
        if (price < 0.0D) {
            return PurchaseResult.MAXED;
        }

        // Vault is only consulted when the row actually costs something.
        if (price > 0.0D) {
            Economy economy = VaultEconomy.get();
            if (!economy.has(player, price)) {
                return PurchaseResult.INSUFFICIENT_FUNDS;
            }
            economy.withdrawPlayer(player, price);
        }

        // Reads the row count again instead of reusing the one used for the price.
        setRows(player, getRows(player) + 1);
        return PurchaseResult.SUCCESS;
    }

    private void setRows(Player player, int rows) {
        // Loads first so the stored extra items are written back unchanged with the new row count.
        PlayerEnderChestData current = store.load(player.getUniqueId());
        store.save(player.getUniqueId(), rows, current.extraItems());
    }

    /**
     * Oeffnet die Endertruhe des Spielers. Der Inhalt stammt aus zwei Quellen:
     * den Vanilla-Slots (player.getEnderChest()) und den zusaetzlichen Slots
     * dahinter, die ausserhalb des Vanilla-Inventars gespeichert werden.
     */
    public void open(Player player) {
        PlayerEnderChestData data = store.load(player.getUniqueId());
        // Example: 5 rows give 45 slots; with a 27-slot vanilla chest that is 27 vanilla slots
        // plus 18 extra.
        int size = data.rows() * SLOTS_PER_ROW;

        String title = ChatColor.translateAlternateColorCodes('&',
                plugin.getConfig().getString("enderchest.title", "Ender Chest"));

        EnderChestHolder holder = new EnderChestHolder(player.getUniqueId());
        Inventory inventory = Bukkit.createInventory(holder, size, title);
        // The holder gets its inventory only afterwards, because createInventory needs the holder
        // first.
        holder.setInventory(inventory);

        ItemStack[] vanillaContents = player.getEnderChest().getContents();
        // If the view is smaller than the vanilla chest, only its first slots are shown; the rest
        // stay in the vanilla chest.
        int vanillaSlotsShown = Math.min(size, vanillaContents.length);
        for (int i = 0; i < vanillaSlotsShown; i++) {
            inventory.setItem(i, vanillaContents[i]);
        }

        if (size > vanillaContents.length) {
            ItemStack[] stored = data.extraItems();
            int extraSize = size - vanillaContents.length;
            // Stored extras past the current size are not shown, and missing ones leave their
            // slots empty.
            for (int i = 0; i < extraSize && i < stored.length; i++) {
                inventory.setItem(vanillaContents.length + i, stored[i]);
            }
        }

        player.openInventory(inventory);
    }

    /**
     * Speichert den Inhalt des geschlossenen Editors: Vanilla-Slots werden in die
     * echte Endertruhe geschrieben, alles ueber diesem Bereich landet in der
     * Custom-Persistenz.
     */
    public void save(Player player, Inventory inventory) {
        ItemStack[] displayContents = inventory.getContents();

        // Starts from the current vanilla contents so vanilla slots beyond the view keep their
        // items.
        ItemStack[] vanillaContents = player.getEnderChest().getContents();
        int vanillaSlotsShown = Math.min(displayContents.length, vanillaContents.length);
        for (int i = 0; i < vanillaSlotsShown; i++) {
            vanillaContents[i] = displayContents[i];
        }
        player.getEnderChest().setContents(vanillaContents);

        // Extras are written only when the view is larger than the vanilla chest, and the stored
        // row count is kept as it is. Starts from the stored extras so extras beyond the view keep
        // their items.
        if (displayContents.length > vanillaContents.length) {
            int extraShown = displayContents.length - vanillaContents.length;
            PlayerEnderChestData current = store.load(player.getUniqueId());
            ItemStack[] extraPart = Arrays.copyOf(current.extraItems(),
                    Math.max(current.extraItems().length, extraShown));
            System.arraycopy(displayContents, vanillaContents.length, extraPart, 0, extraShown);
            store.save(player.getUniqueId(), current.rows(), extraPart);
        }
    }

    public enum PurchaseResult {
        SUCCESS,
        MAXED,
        INSUFFICIENT_FUNDS
    }
}
