/*
 * Toggles, per player, whether other online players are visible, using a redstone torch as a
 * switch. Right-clicking with the lit torch hides everyone except lobby.admin holders and swaps it
 * for an unlit torch. Right-clicking with the unlit torch shows everyone again and swaps back.
 * Players in creative mode are ignored, and the event is cancelled so the torch is not placed.
 */
package com.altenia.simplelobby;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class InvisTorch implements Listener {

	@EventHandler
	public void onRightClick(PlayerInteractEvent e)
	{
		Player p = e.getPlayer();

		if(!(p.getGameMode() == GameMode.CREATIVE))
		{
			if(e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK))
			{

				if(p.getInventory().getItemInHand().getType() == Material.REDSTONE_TORCH_ON)
				{
					for (Player online : Bukkit.getOnlinePlayers())
					{
						// Hiding first and then re-showing admins leaves lobby.admin holders
						// visible whatever their earlier state.
						p.hidePlayer(online);
						// Admins always stay visible
						if (online.hasPermission("lobby.admin")){
							p.showPlayer(online);
						}
					}

					// remove takes every stack of this torch type, not only the held one, and the
					// replacement stack carries no display name.
					p.getInventory().remove(Material.REDSTONE_TORCH_ON);
					p.getInventory().addItem(new ItemStack(Material.REDSTONE_TORCH_OFF));
					p.sendMessage(ChatColor.GRAY + "Other players are now invisible to you.");
					e.setCancelled(true);
				}
				else
				{
					if(p.getInventory().getItemInHand().getType() == Material.REDSTONE_TORCH_OFF)
					{
						for (Player online : Bukkit.getOnlinePlayers())
						{
							p.showPlayer(online);
						}

						p.getInventory().remove(Material.REDSTONE_TORCH_OFF);
						p.getInventory().addItem(new ItemStack(Material.REDSTONE_TORCH_ON));
						p.sendMessage(ChatColor.GRAY + "Other players are now visible to you.");
						e.setCancelled(true);
					}
				}
			}
		}
	}
}
