/*
 * Manages a single lobby world. onEnable writes default config values, caches the lobby world name
 * and the chat-disabled message, then registers this class as the event listener and Commands as
 * the executor for both commands. Each handler first compares the player's current world name
 * case-insensitively with lobbyWorld and only then applies the config toggles. The toggles are
 * read live from getConfig() on every event. lobbyWorld and chatDisabledMsg are read only in
 * onEnable, so a reload through the simplelobby command updates the toggles but not these two
 * cached values.
 */
package com.altenia.simplelobby;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SimpleLobby extends JavaPlugin implements Listener {

    public SimpleLobby plugin;

    // Needed to check world config
    public String lobbyWorld;
    public String chatDisabledMsg;

    @Override
    public void onEnable() {
        PluginDescriptionFile pdf = this.getDescription();

        Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
        getServer().getLogger().info(
                "[SimpleLobby] " + "Version " + pdf.getVersion() + " Enabled!");

        // Config
        getConfig().options().copyDefaults(true);
        // copyDefaults(true) followed by saveConfig() adds any keys missing from the saved file,
        // taken from the bundled defaults, before the values below are read.
        saveConfig();

        // Check world config
        lobbyWorld = getConfig().getString("lobby-world");
        chatDisabledMsg = getConfig().getString("chat-disabled-message");

        // Register listener
        Bukkit.getServer().getPluginManager().registerEvents(this, this);

        // The two executors are separate instances, and their only state is the plugin reference.
        getCommand("server").setExecutor(new Commands(this));
        getCommand("simplelobby").setExecutor(new Commands(this));

        // Metrics
        try {
            MetricsLite metrics = new MetricsLite(this);
            metrics.start();
        } catch (IOException e) {
        }
    }

    // On join actions
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {

        Player p = e.getPlayer();

        // Speed and jump are removed on every join in any world, so effects from an earlier lobby
        // session don't persist elsewhere; in the lobby they are added again below when enabled.
        p.removePotionEffect(PotionEffectType.SPEED);
        p.removePotionEffect(PotionEffectType.JUMP);

        // Check if in lobby world
        if (p.getWorld().getName().equalsIgnoreCase(lobbyWorld)) {
            // GameMode
            if (getConfig().getBoolean("on-login.adventure")) {
                if (getConfig().getBoolean("admin-creative") && p.isOp()
                        || p.hasPermission("lobby.admin"))
                    p.setGameMode(GameMode.CREATIVE);
                else
                    p.setGameMode(GameMode.ADVENTURE);

                // The join message is suppressed only when on-login.adventure is also true,
                // because this check sits inside that branch.
                if (getConfig().getBoolean("on-login.disable-log-msg")) {
                    e.setJoinMessage(null);
                }

            }

            // Heal + feed
            if (getConfig().getBoolean("on-login.heal-feed")) {
                // A value of 20 means full health and a full hunger bar, and 10 is the saturation
                // value given.
                p.setHealth(20);
                p.setFoodLevel(20);
                p.setSaturation(10);
            }

            // Clear inventory
            if (getConfig().getBoolean("on-login.clear-inv")) {
                p.getInventory().clear();
            }

            // Potion effects
            if (getConfig().getBoolean("on-login.potion-effects.speed"))
                p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED,
                        Integer.MAX_VALUE, 2));

            // A duration of Integer.MAX_VALUE ticks keeps each effect on for the whole session.
            // Amplifiers are zero-based, so 2 gives Speed III and 1 gives Jump Boost II.
            if (getConfig().getBoolean("on-login.potion-effects.jump-boost"))
                p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP,
                        Integer.MAX_VALUE, 1));

        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        Player p = e.getPlayer();

        // The quit message uses the same on-login.disable-log-msg key but, unlike the join
        // message, does not depend on the adventure setting.
        if (p.getWorld().getName().equalsIgnoreCase(lobbyWorld))
            if (getConfig().getBoolean("on-login.disable-log-msg")) {
                e.setQuitMessage(null);
            }
    }

    // Godmode
    @EventHandler
    public void onEntityDamage(EntityDamageEvent e) {
        if (e.getEntity() instanceof Player) {
            Player p = (Player) e.getEntity();

            if (p.getWorld().getName().equalsIgnoreCase(lobbyWorld))
                if (getConfig().getBoolean("on-login.god-mode")) {
                    // Resetting health to 20 before cancelling the event also restores any damage
                    // the player took earlier, so players in the lobby stay at full health.
                    p.setHealth(20);
                    e.setCancelled(true);
                }
        }
    }

    // Chat off for players
    @EventHandler()
    public void playerChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();

        // Players with lobby.admin, and ops, can always chat, and for everyone else the event is
        // cancelled so the message is never broadcast.
        if (p.getWorld().getName().equalsIgnoreCase(lobbyWorld))
            if (getConfig().getBoolean("disable-chat")
                    && !p.hasPermission("lobby.admin") && !p.isOp()) {
                e.setCancelled(true);
                p.sendMessage(ChatColor.GRAY + chatDisabledMsg);
            }
    }

    // Drop Item
    @EventHandler
    public void onDrop(PlayerDropItemEvent e) {

        Player p = e.getPlayer();

        // The second check runs after the first and can undo its cancel. Ops always get their
        // drops allowed, and lobby.admin holders only when admin-drop-bypass is true. Because it
        // calls setCancelled(false), it also clears a cancel set by any earlier listener.
        if (p.getWorld().getName().equalsIgnoreCase(lobbyWorld)) {

            // Open drop
            if (getConfig().getBoolean("no-player-drops")) {
                if (!p.hasPermission("lobby.admin") && !p.isOp())
                    e.setCancelled(true);
            }

            // Admin drop
            if ((getConfig().getBoolean("admin-drop-bypass") && p
                    .hasPermission("lobby.admin")) || p.isOp())
                e.setCancelled(false);
        }
    }
}
