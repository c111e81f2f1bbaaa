// Stand-in for a Minecraft server, not the real one: it loads the plug-in through plugin.yml, and
// each line of standard input, "<name> <action>", is something a player (or the console) does.
package server;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class Console {
	
	static final World world = new Overworld();
	static final Location spawn = new Location(world, 0, 64, 0, 0, 0);
	static final Map<String, Human> players = new LinkedHashMap<>();
	static final CommandSender console = new CommandSender() {
		@Override
		public String getName() {
			return "console";
		}
		
		@Override
		public void sendMessage(String message) {
			System.out.println("[console] " + message);
		}
	};
	static JavaPlugin plugin;
	
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Map<String, Object> description = new Yaml().load(Console.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		for(Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			plugin.commands.put(name.toString(), new PluginCommand());
		}
		Bukkit.worlds.put(world.getName(), world);
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for(String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split(" ", 2);
			if(words.length < 2) {
				continue;
			}
			try {
				if(words[0].equals("console")) {
					command(console, words[1]);
				} else {
					// A name seen for the first time joins without a PlayerJoinEvent, which a
					// server would call.
					act(players.computeIfAbsent(words[0], Human::new), words[1]);
				}
			} catch(RuntimeException ex) {
				ex.printStackTrace(System.out);
			}
		}
		plugin.onDisable();
	}
	
	static void act(Human p, String action) {
		String[] a = action.split(" ");
		switch(action.startsWith("/") ? "/" : a[0]) {
		case "/":
			command(p, action);
			break;
		case "op":
			p.op = true;
			break;
		case "give":
			p.inv.addItem(new ItemStack(Material.valueOf(a[1])));
			break;
		case "wear":
			p.inv.armor[Arrays.asList(p.inv.armor).indexOf(null)] = new ItemStack(Material.valueOf(a[1]));
			break;
		case "tp":
			Location to = new Location(world, Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]),
					a.length > 5 ? Float.parseFloat(a[4]) : p.loc.getYaw(), a.length > 5 ? Float.parseFloat(a[5]) : p.loc.getPitch());
			if(!call(new PlayerMoveEvent(p, to)).isCancelled()) {
				p.loc = to;
			}
			break;
		case "info":
			System.out.println(describe(p));
			break;
		case "place":
			if(!call(new BlockPlaceEvent(p.block(), p)).isCancelled()) {
				p.block().type = Material.valueOf(a[1]);
			}
			break;
		case "break":
			if(!call(new BlockBreakEvent(p.block(), p)).isCancelled()) {
				p.block().type = Material.AIR;
			}
			break;
		case "sign":
			Cell sign = p.block();
			sign.type = Material.SIGN_POST;
			SignChangeEvent change = call(new SignChangeEvent(sign, p, Arrays.copyOf((action.substring(5) + "|||").split("\\|", -1), 4)));
			if(!change.isCancelled()) {
				sign.lines = change.getLines();
			}
			System.out.println(sign.type == Material.AIR ? "The sign was broken" : "The sign reads " + String.join("|", sign.lines));
			break;
		case "click":
			call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, p.block()));
			break;
		case "drop":
			if(!call(new PlayerDropItemEvent(p)).isCancelled()) {
				List<ItemStack> kept = items(p.inv.contents);
				p.inv.setContents(kept.subList(Math.min(1, kept.size()), kept.size()).toArray(new ItemStack[0]));
			}
			break;
		case "hunger":
			FoodLevelChangeEvent hunger = call(new FoodLevelChangeEvent(p, p.food - 1));
			if(!hunger.isCancelled()) {
				p.food = hunger.getFoodLevel();
			}
			break;
		case "damage":
			damage(p, new EntityDamageEvent(p, DamageCause.valueOf(a[1]), Double.parseDouble(a[2])));
			break;
		case "hit":
			Human target = players.computeIfAbsent(a[1], Human::new);
			EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(target, DamageCause.ENTITY_ATTACK, Double.parseDouble(a[2]));
			// "hit <other> <amount> cancelled": the hit comes in cancelled, as where PvP is off.
			hit.setCancelled(a.length > 3);
			damage(target, hit);
			break;
		case "quit":
			call(new PlayerQuitEvent(p));
			players.remove(p.name);
			System.out.println("Left, saved as " + describe(p));
			break;
		default:
			System.out.println("Unknown action: " + action);
		}
	}
	
	/** Runs a typed command as a server does: a cancelled PlayerCommandPreprocessEvent runs nothing. */
	static void command(CommandSender sender, String message) {
		if(sender instanceof Player && call(new PlayerCommandPreprocessEvent((Player) sender, message)).isCancelled()) {
			return;
		}
		String[] words = message.replaceFirst("^/", "").split(" ");
		PluginCommand command = plugin.getCommand(words[0]);
		if(command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch(RuntimeException ex) {
			ex.printStackTrace(System.out);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}
	
	static <E extends Event> E call(E event) {
		Bukkit.getPluginManager().callEvent(event);
		if(event.isCancelled()) {
			System.out.println(event.getClass().getSimpleName() + " cancelled");
		}
		return event;
	}
	
	/** Unless cancelled, the damage hurts; at health 0 the player dies and respawns at once. */
	static void damage(Human p, EntityDamageEvent damage) {
		if(call(damage).isCancelled()) {
			return;
		}
		p.lastDamage = damage;
		// The full amount is taken, with no armor reduction as on a server.
		p.health -= damage.getDamage();
		if(p.health > 0) {
			return;
		}
		List<ItemStack> drops = items(p.inv.contents);
		drops.addAll(items(p.inv.armor));
		PlayerDeathEvent death = call(new PlayerDeathEvent(p, drops, p.name + " was killed by " + damage.getCause()));
		if(death.getDeathMessage() != null) {
			players.values().forEach(all -> all.sendMessage(death.getDeathMessage()));
		}
		System.out.println(p.name + " drops " + drops);
		p.inv.clear();
		p.inv.setArmorContents(null);
		p.loc = call(new PlayerRespawnEvent(p, spawn)).getRespawnLocation();
		p.health = 20;
	}
	
	static String describe(Human p) {
		Location l = p.loc;
		return p.name + ": " + (l.getWorld() == null ? null : l.getWorld().getName()) + " " + l.getX() + " " + l.getY() + " " + l.getZ() + " " + l.getYaw() + " " + l.getPitch()
				+ " " + p.mode + " health " + p.health + " food " + p.food + " velocity " + p.velocity + " inventory " + items(p.inv.contents) + " armor " + items(p.inv.armor);
	}
	
	static List<ItemStack> items(ItemStack[] slots) {
		return Arrays.stream(slots).filter(Objects::nonNull).collect(Collectors.toList());
	}
	
	/** A player who connects at the world's spawn, in survival, with full health and food and nothing in the inventory. */
	static class Human implements Player {
		final String name;
		final Inventory inv = new Inventory();
		Location loc = spawn;
		GameMode mode = GameMode.SURVIVAL;
		double health = 20;
		int food = 20;
		Vector velocity = new Vector(0, 0, 0);
		boolean op;
		EntityDamageEvent lastDamage;
		
		Human(String name) {
			this.name = name;
		}
		
		/** The block where the player stands. */
		Cell block() {
			return (Cell) loc.getBlock();
		}
		
		@Override
		public String getName() {
			return name;
		}
		
		@Override
		public void sendMessage(String message) {
			System.out.println("[" + name + "] " + message);
		}
		
		/** Without a permissions plug-in, an op has every permission and anyone else none of the plug-in's. */
		@Override
		public boolean hasPermission(String permission) {
			return op;
		}
		
		@Override
		public PlayerInventory getInventory() {
			return inv;
		}
		
		@Override
		public Location getLocation() {
			return loc;
		}
		
		@Override
		public EntityDamageEvent getLastDamageCause() {
			return lastDamage;
		}
		
		@Override
		public boolean teleport(Location location) {
			// Moves at once and fires no PlayerTeleportEvent, while a server's teleport calls one
			// that listeners can cancel.
			loc = location;
			return true;
		}
		
		@Override
		public void setGameMode(GameMode mode) {
			this.mode = mode;
		}
		
		@Override
		public void updateInventory() {}
		
		@Override
		public void setVelocity(Vector velocity) {
			this.velocity = velocity;
		}
	}
	
	static class Inventory implements PlayerInventory {
		ItemStack[] contents = new ItemStack[36], armor = new ItemStack[4];
		
		@Override
		public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
			HashMap<Integer, ItemStack> left = new HashMap<>();
			for(int i = 0; i < items.length; i++) {
				// Never stacks onto an equal item, which Bukkit's addItem tries before taking a
				// free slot.
				int slot = Arrays.asList(contents).indexOf(null);
				if(slot < 0) {
					left.put(i, items[i]);
				} else {
					contents[slot] = items[i];
				}
			}
			return left;
		}
		
		@Override
		public void clear() {
			contents = new ItemStack[36];
		}
		
		@Override
		public ItemStack[] getContents() {
			return contents.clone();
		}
		
		@Override
		public ItemStack[] getArmorContents() {
			return armor.clone();
		}
		
		@Override
		public void setContents(ItemStack[] items) {
			contents = Arrays.copyOf(items, 36);
		}
		
		@Override
		public void setArmorContents(ItemStack[] items) {
			armor = items == null ? new ItemStack[4] : Arrays.copyOf(items, 4);
		}
	}
	
	/** The one world, its blocks by whole coordinates, air until something is put there. */
	static class Overworld implements World {
		final Map<String, Cell> blocks = new HashMap<>();
		
		@Override
		public String getName() {
			return "world";
		}
		
		@Override
		public Block getBlockAt(int x, int y, int z) {
			return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Cell());
		}
	}
	
	static class Cell implements Block {
		Material type = Material.AIR;
		String[] lines = {"", "", "", ""};
		
		@Override
		public Material getType() {
			return type;
		}
		
		@Override
		public boolean isLiquid() {
			return type == Material.WATER;
		}
		
		@Override
		public BlockState getState() {
			// The sign state reads the cell's live lines, while Bukkit's getState returns a
			// snapshot.
			return type == Material.SIGN_POST || type == Material.WALL_SIGN ? (Sign) index -> lines[index] : new BlockState() {};
		}
		
		@Override
		public boolean breakNaturally() {
			// Only turns the cell to air; Bukkit's breakNaturally also drops the block's items.
			type = Material.AIR;
			return true;
		}
	}
}
