/*
 * Main plugin class that sets up a lobby world. onEnable opens the BungeeCord outgoing channel,
 * writes config defaults, caches the lobby world name, registers this class and, if enabled, the
 * InvisTorch listener, and binds both commands. The event handlers share lobbyWorld and mostly act
 * only when the world name matches it case-insensitively. They then apply config flags: game mode,
 * healing, inventory clearing, the torch and potion effects on join, plus suppression of damage,
 * hunger, weather, chat and drops.
 */
package com.altenia.simplelobby;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SimpleLobby extends JavaPlugin implements Listener {

	public SimpleLobby plugin;
    public String lobbyWorld;

	@Override
	public void onEnable(){
		Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
		getConfig().options().copyDefaults(true);
		saveConfig();
       // Read only once here. Every handler compares against it with equalsIgnoreCase, so a
       // missing key leaves it null and every lobby check is false.
       lobbyWorld = getConfig().getString("lobby-world");
		Bukkit.getServer().getPluginManager().registerEvents(this, this);

		if(getConfig().getBoolean("invis-torch.enabled")){
			// Decided only at enable time, so changing invis-torch.enabled later does not add or
			// remove this listener.
			Bukkit.getServer().getPluginManager().registerEvents(new InvisTorch(), this);
		}

		// A failure to start metrics is ignored, so enabling continues.
		try {
			MetricsLite metrics = new MetricsLite(this);
			metrics.start();
		} catch (IOException e) {
		}

		getCommand("server").setExecutor(new Commands(this));
		getCommand("simplelobby").setExecutor(new Commands(this));
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();

		// Removed for every joining player in any world, so effects from an earlier lobby visit do
		// not persist. They are re-added below only when configured.
		p.removePotionEffect(PotionEffectType.SPEED);
		p.removePotionEffect(PotionEffectType.JUMP);

		if(p.getWorld().getName().equalsIgnoreCase(lobbyWorld)){

			if(getConfig().getBoolean("on-login.adventure")){
				// Groups as (admin-creative and op) or lobby.admin, so a lobby.admin holder gets
				// creative even when admin-creative is off.
				if ((getConfig().getBoolean("admin-creative") && p.isOp()) || p.hasPermission("lobby.admin")){
					p.setGameMode(GameMode.CREATIVE);
				} else {
					p.setGameMode(GameMode.ADVENTURE);
				}
		       // Nested under the adventure flag, so the join message is blanked only when
		       // on-login.adventure is also true.
		       if(getConfig().getBoolean("on-login.disable-log-msg")){
				   e.setJoinMessage("");
			   }
			}

			if(getConfig().getBoolean("on-login.heal-feed")){
				p.setHealth(20.0);
				p.setFoodLevel(20);
				p.setSaturation(10);
			}

			if(getConfig().getBoolean("on-login.clear-inv")){
				p.getInventory().clear();
			}

			if(getConfig().getBoolean("invis-torch.give-on-login") && (getConfig().getBoolean("invis-torch.enabled"))) {
				ItemStack wand = new ItemStack(Material.REDSTONE_TORCH_ON);
				ItemMeta wandMeta = wand.getItemMeta();
				wandMeta.setDisplayName(getConfig().getString("invis-torch.name"));
				wand.setItemMeta(wandMeta);
				p.getInventory().addItem(wand);
			}

		    if(getConfig().getBoolean("on-login.potion-effects.speed")){
                // Integer.MAX_VALUE ticks keeps the effect on indefinitely. Amplifier 2 is level
                // III, and the jump amplifier 1 below is level II.
                p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 2));
            }

			if(getConfig().getBoolean("on-login.potion-effects.jump-boost")){
				p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, Integer.MAX_VALUE, 1));
			}
		}

		// Without a spawn section there is no teleport. Unless only-tp-if-lobby is set, players
		// joining in any world are moved to the lobby world.
		if(getConfig().getBoolean("on-login.teleport-spawn") && getConfig().getConfigurationSection("spawn") != null){

			World w = Bukkit.getServer().getWorld(lobbyWorld);
			double x = getConfig().getDouble("spawn.x");
			double y = getConfig().getDouble("spawn.y");
			double z = getConfig().getDouble("spawn.z");

			if(getConfig().getBoolean("on-login.only-tp-if-lobby")){
				if(p.getWorld().getName().equalsIgnoreCase(lobbyWorld)){
					p.teleport(new Location(w, x, y, z));
				}
			} else {
				p.teleport(new Location(w, x, y, z));
			}
		}
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e){

		Player p = e.getPlayer();

		if(p.getWorld().getName().equalsIgnoreCase(lobbyWorld)){
			// Reuses the join key but, unlike the join message, is not gated by
			// on-login.adventure.
			if(getConfig().getBoolean("on-login.disable-log-msg")){
				e.setQuitMessage("");
			}
		}
	}
	
	@EventHandler
	public void onEntityDamage(EntityDamageEvent e)
	{	        
		if (e.getEntity() instanceof Player)
		{
			Player p = (Player)e.getEntity();
			if(p.getWorld().getName().equalsIgnoreCase(lobbyWorld)){			
				if(getConfig().getBoolean("on-login.god-mode"))
				{
					p.setHealth(20.0);
					e.setCancelled(true);
				}
			}
		}
	}
	
	@EventHandler
	public void onHunger(FoodLevelChangeEvent e)
	{
	    if(e.getEntity() instanceof Player)
	    {
	    	Player p = (Player)e.getEntity();
	    	if(p.getWorld().getName().equalsIgnoreCase(lobbyWorld)){
	    		if(getConfig().getBoolean("on-login.no-hunger"))
	    		{
	    			e.setCancelled(true);
	    		}
	    	}
	    }	    
	}

    @EventHandler
    public void playerChat(AsyncPlayerChatEvent e){
		Player p = e.getPlayer();
		if(p.getWorld().getName().equalsIgnoreCase(lobbyWorld)){
			if(getConfig().getBoolean("disable-chat")){
				if(!(p.isOp() || (p.hasPermission("lobby.admin")))){
					e.setCancelled(true);
					String chatDisabledMsg = getConfig().getString("chat-disabled-message");
					// The configured message uses '&' as its color-code character. Ops and
					// lobby.admin holders can still chat.
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', chatDisabledMsg));
				}
			}
		}
    }

	@EventHandler
	public void onWeatherChange(WeatherChangeEvent e){
		if(e.getWorld().getName().equalsIgnoreCase(lobbyWorld)){
			if(getConfig().getBoolean("no-weather")){
			e.setCancelled(true);
			}
		}
	}

	@SuppressWarnings("static-access")
	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
        Player p = e.getPlayer();

		if(p.getWorld().getName().equalsIgnoreCase(lobbyWorld)) {
	        if(getConfig().getBoolean("no-player-drops") && !(p.hasPermission("lobby.admin") || p.isOp())) {
	            e.setCancelled(true);
	        }
		}

		// Ops, and admins when the bypass is enabled, may always drop items
		if(p.getWorld().getName().equalsIgnoreCase(lobbyWorld)){
			// && binds tighter than ||, so this reads (bypass and lobby.admin) or op. The first
			// check already exempts admins and ops, so this only clears a cancellation set
			// elsewhere.
			if(getConfig().getBoolean("admin-drop-bypass") && p.hasPermission("lobby.admin") || p.isOp()) {
				e.setCancelled(false);
			}
		}

	}
}
