/*
 * Bukkit plugin that runs a lobby server. On enable it registers a BungeeCord outgoing channel,
 * saves default config, registers itself as the event listener and starts metrics. The handlers
 * read config flags at event time to set join state, hide messages, and block player damage and
 * item drops.
 */
package com.altenia.simplelobby;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SimpleLobby extends JavaPlugin implements Listener {
	public SimpleLobby plugin;

	@Override
	public void onEnable() {
		final PluginDescriptionFile pdf = this.getDescription();
		Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
		this.getServer().getLogger()
		.info("[SimpleLobby] Version " + pdf.getVersion() + " Enabled!");
		// Together with saveConfig, this writes bundled default values into config.yml so that
		// missing keys are present.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		try {
			final MetricsLite metrics = new MetricsLite(this);
			metrics.start();
		} catch (final IOException e) {}

	}

	@EventHandler
	public void onJoin(final PlayerJoinEvent e) {
		final Player p = e.getPlayer();
		if (this.getConfig().getBoolean("on-login.adventure")) {

			// Ops get creative only when admin-creative is true. Holders of lobby.admin get
			// creative whatever that flag says.
			if ((this.getConfig().getBoolean("admin-creative") && p.isOp())
					|| (p.hasPermission("lobby.admin"))) {
				p.setGameMode(GameMode.CREATIVE);
			} else {
				p.setGameMode(GameMode.ADVENTURE);
			}
			// This is nested under the adventure flag, so turning adventure off also leaves join
			// messages shown.
			if (this.getConfig().getBoolean("on-login.disable-log-msg")) {
				e.setJoinMessage(null);
			}
		}

		if (this.getConfig().getBoolean("on-login.heal-feed")) {
			p.setHealth(20.0D);
			p.setFoodLevel(20);
			p.setSaturation(10);
		}

		if (this.getConfig().getBoolean("on-login.clear-inv")) {
			p.getInventory().clear();
		}

		if (this.getConfig().getBoolean("on-login.potion-effects.speed")) {
			// A duration of Integer.MAX_VALUE ticks keeps the effect for the session. Amplifier 2
			// is level III.
			p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED,
			Integer.MAX_VALUE, 2));
		}

		if (this.getConfig().getBoolean("on-login.potion-effects.jump")) {
			p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP,
			Integer.MAX_VALUE, 2));
		}

	}

	@EventHandler
	public void onPlayerQuit(final PlayerQuitEvent event) {
		// Unlike on join, this check is not gated by the adventure flag.
		if (this.getConfig().getBoolean("on-login.disable-log-msg")) {
			event.setQuitMessage(null);
		}
	}

	@EventHandler
	public void onDamage(final EntityDamageEvent e) {
		if (this.getConfig().getBoolean("on-login.god-mode")) {
			// Every damage cause to any player is cancelled.
			if (e.getEntityType() == EntityType.PLAYER) {
				e.setCancelled(true);
			}

		}
	}

	@EventHandler
	public void onDrop(final PlayerDropItemEvent e) {
		final Player p = e.getPlayer();

		if ((this.getConfig().getBoolean("no-player-drops"))
				&& (!p.hasPermission("lobby.admin")) && (!p.isOp()))
		{
			e.setCancelled(true);
		}
		// This runs after the block above and can undo it. Ops are always allowed to drop, because
		// isOp sits outside the admin-drop-bypass condition.
		if ((this.getConfig().getBoolean("admin-drop-bypass") && p
				.hasPermission("lobby.admin"))
				|| (p.isOp()))
		{
			e.setCancelled(false);
		}
	}
}
