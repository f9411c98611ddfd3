/*
 * Runs the plug-in end to end through StandInServer. Each test starts a server in a fresh
 * temporary folder, feeds it console and player lines, and compares the captured output or queries
 * the EnderChestManager directly. The tests cover config creation, shutdown without an economy,
 * chest size, saving across restarts, buying rows, admin row setting, tab completion and
 * reloading.
 */
package github.com.itzW0lfff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import github.com.itzW0lfff.enderchest.EnderChestManager;
import github.com.itzW0lfff.enderchest.EnderChestManager.PurchaseResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Runs the plug-in on the stand-in server through its console lines. */
class BiggerEnderchestTest {

    /**
     * JUnit gives each test a new folder, so config.yml and saved chests never carry over from one
     * test to the next.
     */
    @TempDir
    File root;
    /**
     * Collects everything the server and players print. run clears it first, so each call returns
     * only its own lines.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void startServer() {
        startServer(true);
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    private void startServer(boolean withEconomy) {
        server = new StandInServer(root, new PrintStream(out, true, StandardCharsets.UTF_8));
        server.start(withEconomy);
    }

    private String run(String... lines) {
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private EnderChestManager manager() {
        return BiggerEnderchest.getInstance().getEnderChestManager();
    }

    @Test
    void startWritesTheConfigOnlyWhenNoneIsThere() throws Exception {
        Path config = root.toPath().resolve("plugins/BiggerEnderchest/config.yml");
        assertTrue(Files.readString(config).contains("row-prices"));
        server.stop();
        assertNull(BiggerEnderchest.getInstance());
        // A config that holds only a title must survive the next start, so the new title shows
        // with 27 slots.
        Files.writeString(config, "enderchest:\n  title: Kiste\n");
        startServer(true);
        assertEquals("Kiste (27 slots)\n", run("join Alex", "Alex interact ENDER_CHEST", "Alex view"));
    }

    @Test
    void withoutEconomyThePluginIsDisabled() {
        server.stop();
        startServer(false);
        // Without an economy provider the plug-in shuts itself off during start. Its command is
        // then refused, and a right-click opens the vanilla 27-slot chest.
        assertNull(BiggerEnderchest.getInstance());
        String printed = run("join Alex", "Alex /enderchestslots", "Alex interact ENDER_CHEST", "Alex view");
        assertTrue(printed.startsWith("[Alex] Cannot execute"));
        assertTrue(printed.endsWith("Ender Chest (27 slots)\n"));
    }

    @Test
    void enderChestShowsTheVanillaSlotsFirst() {
        run("join Alex");
        Bukkit.getPlayerExact("Alex").getEnderChest().setItem(2, new ItemStack(Material.DIAMOND, 5));
        assertEquals("§5Endertruhe (27 slots)\n2: DIAMOND x5\n", run("Alex interact ENDER_CHEST", "Alex view"));
    }

    @Test
    void closingSavesVanillaAndExtraSlotsAcrossARestart() {
        run("join Alex", "/enderchestslots set Alex 5", "Alex interact ENDER_CHEST",
                "Alex click 2 DIAMOND 5", "Alex click 40 STONE 3", "Alex close");
        assertEquals("DIAMOND x5", Bukkit.getPlayerExact("Alex").getEnderChest().getItem(2).toString());
        server.stop();
        startServer(true);
        // After the restart Alex joins with an empty vanilla chest. Only slot 40, which the
        // plug-in stores itself, is listed in the 45-slot chest.
        assertEquals("§5Endertruhe (45 slots)\n40: STONE x3\n", run("join Alex", "Alex interact ENDER_CHEST", "Alex view"));
        // A smaller chest keeps the vanilla and extra slots behind it.
        String small = run("Alex click 20 DIRT 1", "Alex close", "/enderchestslots set Alex 2",
                "Alex interact ENDER_CHEST", "Alex view", "Alex close");
        assertTrue(small.endsWith("§5Endertruhe (18 slots)\n"));
        // Shrinking the chest to 2 rows hides slot 20, but the vanilla chest still holds the dirt.
        assertEquals("DIRT x1", Bukkit.getPlayerExact("Alex").getEnderChest().getItem(20).toString());
        // Opening and closing the chest at 4 rows (36 slots) must not wipe extra slot 40, which
        // shows again at 5 rows.
        run("/enderchestslots set Alex 4", "Alex interact ENDER_CHEST", "Alex close", "/enderchestslots set Alex 5");
        assertTrue(run("Alex interact ENDER_CHEST", "Alex view").endsWith("40: STONE x3\n"));
    }

    @Test
    void menuShowsRowsAndPrice() {
        String menu = run("join Alex", "Alex /enderchestslots", "Alex view");
        // Slot 0 shows the current size as 3 of 6 rows, slot 4 is the buy button with its 1000.00
        // price, and slot 8 is a gray pane.
        assertTrue(menu.contains("0: ENDER_CHEST x1 '§5Deine Endertruhe' [§7Größe: §e3§7/§e6 Reihen]"));
        assertTrue(menu.contains("4: LIME_DYE") && menu.contains("1000.00") && menu.contains("8: GRAY_STAINED"));
        assertTrue(run("/enderchestslots").contains("Benutzung"));
    }

    @Test
    void clickingTheBuySlotBuysARowOncePerCooldown() {
        String printed = run("join Alex", "eco Alex 1500", "Alex /enderchestslots", "Alex click 4", "Alex click 4",
                "Alex click 0 DIAMOND 1", "Alex view", "eco Alex");
        // The second click falls inside the cooldown and is refused, and the click on slot 0
        // changes nothing. 1500 minus 1000 leaves 500.00, so only one row was charged.
        assertTrue(printed.startsWith("Alex: 1500.00\n[Alex] §aReihe gekauft! Deine Endertruhe hat jetzt §e4"));
        assertTrue(printed.contains("[Alex] §cBitte warte") && printed.contains("0: ENDER_CHEST x1 '§5Deine Endertruhe' [§7Größe: §e4"));
        assertTrue(printed.endsWith("Alex: 500.00\n"));
    }

    @Test
    void eachRowCostsItsConfiguredPriceUntilTheChestIsFull() {
        run("join Alex", "eco Alex 999");
        Player alex = Bukkit.getPlayerExact("Alex");
        // 999 is below the 1000 price, so the purchase fails and the chest stays at 3 rows.
        assertEquals(PurchaseResult.INSUFFICIENT_FUNDS, manager().buyNextRow(alex));
        assertEquals(3, manager().getRows(alex));
        // eco sets the balance rather than adding to it. After buying rows 4 to 6 the balance ends
        // at 0.00, so those prices add up to 8500.
        run("eco Alex 8500");
        for (int row = 4; row <= 6; row++) {
            assertEquals(PurchaseResult.SUCCESS, manager().buyNextRow(alex));
        }
        assertEquals(PurchaseResult.MAXED, manager().buyNextRow(alex));
        assertEquals("Alex: 0.00\n", run("eco Alex"));
    }

    @Test
    void onlyAdminsSetRowsOfOnlinePlayersToANumber() {
        String printed = run("join Alex", "join Bob", "Bob /enderchestslots set Alex 5",
                "/enderchestslots set Carl 5", "/enderchestslots set Alex five");
        // Each failure gets its own message: Bob lacks permission, Carl is offline, and "five" is
        // not a number. None of them changes Alex's 3 rows.
        assertTrue(printed.contains("keine Berechtigung") && printed.contains("nicht online") && printed.contains("Zahl"));
        assertEquals(3, manager().getRows(Bukkit.getPlayerExact("Alex")));
        assertTrue(run("op Bob", "Bob /enderchestslots set Alex 10").contains("hat jetzt 6 Reihen"));
    }

    @Test
    void tabCompletesSetThenPlayersThenRowsForAdmins() {
        assertEquals("\n", run("join Alex", "Alex tab /enderchestslots "));
        // "s" completes to set. "A" keeps Alex and Anna but not Bob. The trailing space after Anna
        // leaves an empty last argument, so every row count from 1 to 6 is offered.
        assertEquals("set\nAlex, Anna\n1, 2, 3, 4, 5, 6\n", run("op Alex", "join Anna", "join Bob", "Alex tab /enderchestslots s",
                "Alex tab /enderchestslots set A", "Alex tab /enderchestslots set Anna "));
    }

    @Test
    void reloadAppliesAnEditedPriceForAdminsOnly() throws Exception {
        Path config = root.toPath().resolve("plugins/BiggerEnderchest/config.yml");
        run("join Alex", "Alex /enderchestslots");
        // Lowers the 1000.0 price in the file on disk. The menu must keep showing 1000.00 until an
        // admin reloads.
        Files.writeString(config, Files.readString(config).replace("1000.0", "750.0"));
        String refused = run("Alex /becreload", "Alex /enderchestslots", "Alex view");
        assertTrue(refused.contains("keine Berechtigung") && refused.contains("1000.00"));
        String reloaded = run("op Alex", "Alex /becreload", "Alex /enderchestslots", "Alex view");
        assertTrue(reloaded.contains("neu geladen") && reloaded.contains("750.00"));
    }
}
