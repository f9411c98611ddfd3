// Stand-in for the server API (stubs/): a YAML file read with snakeyaml; paths are keys joined by dots.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Object root;

    /** Reads the file; a missing file gives an empty configuration. */
    public FileConfiguration(File file) {
        if (!file.exists()) {
            root = null;
            return;
        }
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            root = new Yaml().load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map<?, ?> map)) {
                return null;
            }
            node = map.get(key);
        }
        return node;
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    public List<Double> getDoubleList(String path) {
        List<Double> result = new ArrayList<>();
        if (get(path) instanceof List<?> list) {
            for (Object value : list) {
                // A non-number entry throws ClassCastException here, whereas Bukkit parses strings
                // and skips other values.
                result.add(((Number) value).doubleValue());
            }
        }
        return result;
    }
}
