// Stand-in for the Minecraft server's Bukkit API: an online player and what the server keeps of
// one.
package org.bukkit.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender {

	private final String name;
	private final boolean op;
	private final String permission;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
	private final Set<Player> hidden = new LinkedHashSet<>();
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private double health = 20;
	private int foodLevel = 20;
	private float saturation = 5;

	/** permission is the one permission given to this player, or null. */
	public Player(String name, Location location, boolean op, String permission) {
		this.name = name;
		this.location = location;
		this.op = op;
		this.permission = permission;
	}

	public String getName() {
		return name;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean isOp() {
		return op;
	}

	/**
	 * Checks the one granted permission only; in Bukkit an op also holds every permission that
	 * defaults to op, as unregistered ones do.
	 */
	public boolean hasPermission(String name) {
		return name.equals(permission);
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public double getHealth() {
		return health;
	}

	/**
	 * Takes any value, where Bukkit throws IllegalArgumentException for health below zero or above
	 * the maximum.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int value) {
		foodLevel = value;
	}

	public void setSaturation(float value) {
		saturation = value;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** Replaces any effect of the same type. */
	public void addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	/**
	 * Just moves the player; Bukkit's teleport also fires a PlayerTeleportEvent and returns
	 * whether it succeeded.
	 */
	public void teleport(Location location) {
		this.location = location;
	}

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}

	public void hidePlayer(Player player) {
		if (player != this) {
			hidden.add(player);
		}
	}

	public void showPlayer(Player player) {
		hidden.remove(player);
	}

	/** Fails on a channel that the plug-in did not register; the stand-in proxy reads BungeeCord requests. */
	public void sendPluginMessage(JavaPlugin source, String channel, byte[] message) {
		if (!Bukkit.getMessenger().isOutgoingChannelRegistered(source, channel)) {
			throw new IllegalArgumentException("Channel " + channel + " is not registered");
		}
		if (channel.equals("BungeeCord")) {
			try {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
				if (in.readUTF().equals("Connect")) {
					System.out.println("[proxy] " + name + " connects to server " + in.readUTF());
				}
			} catch (IOException e) {
				throw new IllegalArgumentException("Bad BungeeCord request", e);
			}
		}
	}

	@Override
	public String toString() {
		return name + ": " + gameMode + ", health " + health + ", food " + foodLevel + ", saturation " + saturation
				+ ", at " + location + ", items " + inventory + ", effects " + effects.values() + ", hidden "
				+ hidden.stream().map(Player::getName).collect(Collectors.toList());
	}
}
