// Stand-in for the Minecraft server's Bukkit API: the static door to the one running server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.Messenger;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Messenger getMessenger() {
		return server.getMessenger();
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}
}
