// Stand-in for the Minecraft server's Bukkit API: calls the listeners' handlers.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<Consumer<Event>> handlers = new ArrayList<>();

	/** Adds each @EventHandler method of the listener; it is called for the events its parameter fits. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(event -> {
					if (method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.invoke(listener, event);
						} catch (ReflectiveOperationException e) {
							throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e);
						}
					}
				});
			}
		}
	}

	/** Calls the handlers in the order they were registered. */
	public void callEvent(Event event) {
		handlers.forEach(handler -> handler.accept(event));
	}
}
