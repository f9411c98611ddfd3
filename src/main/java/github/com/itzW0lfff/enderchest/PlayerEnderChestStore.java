/*
 * Persists each player's row count and the items of the slots beyond the vanilla chest, one
 * gzip-compressed Bukkit object stream per player UUID. load returns three rows with no extras
 * when a player has no file yet. save rewrites the whole record into a temporary file that is then
 * moved over the real one. Both methods turn I/O failures into unchecked exceptions, so callers
 * get either a full record or an exception.
 */
package github.com.itzW0lfff.enderchest;

import github.com.itzW0lfff.BiggerEnderchest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

/**
 * Persistiert die Endertruhen-Erweiterungen jedes Spielers im Unterordner
 * {@code playerdata} des Plugin-Ordners als {@code <uuid>.dat}.
 */
public final class PlayerEnderChestStore {

    /**
     * Holds every player file, named by UUID with a .dat suffix.
     */
    private final File folder;

    public PlayerEnderChestStore(BiggerEnderchest plugin) {
        this.folder = new File(plugin.getDataFolder(), "playerdata");
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    public PlayerEnderChestData load(UUID playerId) {
        File file = fileFor(playerId);
        if (!file.exists()) {
            return new PlayerEnderChestData(EnderChestManager.VANILLA_ROWS, new ItemStack[0]);
        }

        // Reads in the order save writes: rows, then the extras count, then that many items. A
        // record saved with 5 rows and 18 extras reads back as 5, 18 and 18 objects, with empty
        // slots coming back as null.
        try (InputStream fileIn = new FileInputStream(file);
                GZIPInputStream gzipIn = new GZIPInputStream(fileIn);
                BukkitObjectInputStream dataIn = new BukkitObjectInputStream(gzipIn)) {

            int rows = dataIn.readInt();
            int extraLength = dataIn.readInt();
            ItemStack[] extraItems = new ItemStack[extraLength];
            for (int i = 0; i < extraLength; i++) {
                extraItems[i] = (ItemStack) dataIn.readObject();
            }
            return new PlayerEnderChestData(rows, extraItems);

        } catch (IOException | ClassNotFoundException e) {
            throw new RuntimeException("Failed to load ender chest data for " + playerId, e);
        }
    }

    public void save(UUID playerId, int rows, ItemStack[] extraItems) {
        File file = fileFor(playerId);
        File tempFile = new File(folder, playerId + ".dat.tmp");

        // The try-with-resources block closes the streams, which writes the gzip trailer, before
        // the move below runs, so only a complete file replaces the stored one.
        try (OutputStream fileOut = new FileOutputStream(tempFile);
                GZIPOutputStream gzipOut = new GZIPOutputStream(fileOut);
                BukkitObjectOutputStream dataOut = new BukkitObjectOutputStream(gzipOut)) {

            dataOut.writeInt(rows);
            dataOut.writeInt(extraItems.length);
            for (ItemStack item : extraItems) {
                dataOut.writeObject(item);
            }

        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        try {
            // ATOMIC_MOVE makes the replacement all-or-nothing; where the file system cannot move
            // atomically this throws instead of copying.
            Files.move(tempFile.toPath(), file.toPath(),
                    StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private File fileFor(UUID playerId) {
        return new File(folder, playerId + ".dat");
    }
}
