// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public class FoodLevelChangeEvent extends Event {

	private final Object entity;

	public FoodLevelChangeEvent(Object entity) {
		this.entity = entity;
	}

	public Object getEntity() {
		return entity;
	}
}
