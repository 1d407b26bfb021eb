// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit;

public enum Material {
	AIR, REDSTONE_TORCH_ON, REDSTONE_TORCH_OFF
}
