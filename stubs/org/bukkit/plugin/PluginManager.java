// Stand-in for the server API (stubs/): hands each event to the @EventHandler methods that take its type.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private record Handler(JavaPlugin plugin, Listener listener, Method method) {
    }

    private final List<Handler> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public methods are found here, whereas Bukkit also registers the listener's own
        // non-public handlers.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    public void callEvent(Object event) {
        // A copy, as a handler may disable its plug-in while the event is dispatched.
        for (Handler handler : List.copyOf(handlers)) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (InvocationTargetException e) {
                    // Handler exceptions propagate here, whereas Bukkit logs them and goes on to
                    // the next handler.
                    throw new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Stops the plug-in's listeners and calls its onDisable. */
    public void disablePlugin(JavaPlugin plugin) {
        handlers.removeIf(handler -> handler.plugin() == plugin);
        plugin.setEnabled(false);
    }
}
