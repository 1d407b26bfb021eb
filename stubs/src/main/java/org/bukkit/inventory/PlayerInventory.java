// Stand-in for the Minecraft server's Bukkit API: 36 slots, the item in hand in slot 0.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

import org.bukkit.Material;

public class PlayerInventory {

	public final ItemStack[] items = new ItemStack[36];

	public void clear() {
		Arrays.fill(items, null);
	}

	/** Puts the item in the first free slot. */
	public void addItem(ItemStack item) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) {
				items[i] = item;
				return;
			}
		}
	}

	/** Takes every stack of that material. */
	public void remove(Material type) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].getType() == type) {
				items[i] = null;
			}
		}
	}

	public ItemStack getItemInHand() {
		return items[0] == null ? new ItemStack(Material.AIR) : items[0];
	}

	@Override
	public String toString() {
		return Arrays.stream(items).filter(Objects::nonNull).collect(Collectors.toList()).toString();
	}
}
