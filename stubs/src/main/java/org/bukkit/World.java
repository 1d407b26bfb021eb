// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit;

public class World {

	private final String name;
	boolean storm;

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
