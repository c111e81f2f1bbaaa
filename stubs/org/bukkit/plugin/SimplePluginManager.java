// Stand-in for the Bukkit API, not the real one.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class SimplePluginManager implements PluginManager {
	
	private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();
	
	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for(Method method : listener.getClass().getMethods()) {
			if(method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new AbstractMap.SimpleEntry<>(method, listener));
			}
		}
	}
	
	/**
	 * Calls every handler whose parameter takes the event, lowest priority first; a handler that
	 * throws is reported and the others still run.
	 */
	@Override
	public void callEvent(Event event) {
		for(EventPriority priority : EventPriority.values()) {
			for(Map.Entry<Method, Listener> handler : handlers) {
				Method method = handler.getKey();
				if(method.getAnnotation(EventHandler.class).priority() == priority && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(handler.getValue(), event);
					} catch(InvocationTargetException | IllegalAccessException ex) {
						System.out.println("Could not pass event " + event.getClass().getSimpleName() + " to " + handler.getValue().getClass().getName());
						(ex.getCause() != null ? ex.getCause() : ex).printStackTrace(System.out);
					}
				}
			}
		}
	}
}
