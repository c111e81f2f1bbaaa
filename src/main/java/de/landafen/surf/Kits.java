/*
 * Keeps kit definitions in plugins/Surf/Kits.yml as lists of material names under "kit.<name>",
 * and gives out one item per name.
 */
package de.landafen.surf;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

/**
 * Kits handler
 *
 */
public class Kits implements Listener {
	
	public static File f = new File("plugins/Surf", "Kits.yml");
	/**
	 * Loaded once when the class initializes; setup() writes defaults into this same object and
	 * saves it.
	 */
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
	
	/**
	 * Setup
	 */
	public static void setup() {
		List<String> mats = new ArrayList<>();
		// With copyDefaults on, the save below writes "kit.default" into Kits.yml.
		cfg.options().copyDefaults(true);
		mats.add(Material.IRON_AXE.toString());
		mats.add(Material.LEATHER_BOOTS.toString());
		mats.add(Material.LEATHER_CHESTPLATE.toString());
		mats.add(Material.LEATHER_HELMET.toString());
		mats.add(Material.LEATHER_LEGGINGS.toString());
		cfg.addDefault("kit.default", mats);
		try {
			cfg.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Gives the player the Kit
	 * @param p
	 * @param kit
	 */
	public static void giveKit(Player p, String kit) {
		// An unknown kit name gives an empty list, so the player receives no items.
		List<String> mats = cfg.getStringList("kit."+kit);
		// Walks from the last entry to the first, so the default kit adds leather leggings first
		// and the iron axe last.
		for(int i = mats.size(); i > 0; i--) {
			System.out.println("#"+(i-1));
			// Material.valueOf throws IllegalArgumentException for a name that is not a Material
			// constant.
			p.getInventory().addItem(new ItemStack(Material.valueOf(mats.get(i-1))));
		}
	}

}
