// Stand-in for the Bukkit API, not the real one.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {
	
	/** Puts each item into the first free slot and returns, by argument index, those that did not fit. */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
	
	void clear();
	
	/** A copy of the slots. */
	ItemStack[] getContents();
	
	ItemStack[] getArmorContents();
	
	void setContents(ItemStack[] items);
	
	/** null empties the armor. */
	void setArmorContents(ItemStack[] items);
}
