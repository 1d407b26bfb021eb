// Stand-in for the Minecraft server's Bukkit API: a console server that loads one plug-in, then
// takes each line of standard input as a player's action or a command and prints what a server
// would show.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final Messenger messenger = new Messenger();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Player> online = new LinkedHashMap<>();
	private final JavaPlugin plugin;

	/** Usage: Server PLUGIN-JAR, then one line a player action or a command. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.handle(line);
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
	}

	/** Loads the plug-in from its jar or class folder, its data folder beside it, and enables it. */
	public Server(File pluginFile) throws Exception {
		Bukkit.server = this;
		URLClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, getClass().getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(pluginFile.getAbsoluteFile().getParentFile(), description.getName()));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Messenger getMessenger() {
		return messenger;
	}

	public World getWorld(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	public Collection<Player> getOnlinePlayers() {
		return online.values();
	}

	/**
	 * One console line: join NAME WORLD [op] [admin], quit NAME, chat NAME TEXT..., drop NAME,
	 * damage NAME, hunger NAME, weather WORLD, click NAME, info NAME, NAME /COMMAND ARGS or
	 * /COMMAND ARGS.
	 */
	public void handle(String line) {
		String[] words = line.split(" ");
		Player player = words.length > 1 ? online.get(words[1]) : null;
		if (line.startsWith("/")) {
			dispatch(System.out::println, line.substring(1));
		} else if (words.length > 1 && words[1].startsWith("/")) {
			dispatch(online.get(words[0]), line.substring(line.indexOf('/') + 1));
		} else {
			switch (words[0]) {
			case "join":
				List<String> flags = Arrays.asList(words).subList(3, words.length);
				Location start = new Location(getWorld(words[2]), 0, 64, 0);
				// A player who joined before comes back with what they had.
				player = players.computeIfAbsent(words[1],
						name -> new Player(name, start, flags.contains("op"), flags.contains("admin") ? "lobby.admin" : null));
				player.teleport(start);
				online.put(player.getName(), player);
				PlayerJoinEvent join = new PlayerJoinEvent(player, player.getName() + " joined the game");
				pluginManager.callEvent(join);
				print(join.getJoinMessage());
				break;
			case "quit":
				PlayerQuitEvent quit = new PlayerQuitEvent(player, player.getName() + " left the game");
				pluginManager.callEvent(quit);
				online.remove(player.getName());
				print(quit.getQuitMessage());
				break;
			case "chat":
				if (call(new AsyncPlayerChatEvent(player), "chat")) {
					System.out.println("<" + player.getName() + "> " + line.split(" ", 3)[2]);
				}
				break;
			case "drop":
				if (call(new PlayerDropItemEvent(player), "drop")) {
					System.out.println(player.getName() + " drops " + player.getInventory().getItemInHand());
					player.getInventory().items[0] = null;
				}
				break;
			case "damage":
				if (call(new EntityDamageEvent(player), "damage")) {
					player.setHealth(player.getHealth() - 5);
				}
				break;
			case "hunger":
				if (call(new FoodLevelChangeEvent(player), "hunger")) {
					player.setFoodLevel(player.getFoodLevel() - 1);
				}
				break;
			case "weather":
				World world = getWorld(words[1]);
				if (call(new WeatherChangeEvent(world), "weather")) {
					world.storm = !world.storm;
					System.out.println("Weather in " + world.getName() + ": " + (world.storm ? "rain" : "clear"));
				}
				break;
			case "click":
				call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR), "click");
				break;
			case "info":
				System.out.println(player);
				break;
			default:
				System.out.println("Unknown line: " + line);
			}
		}
	}

	/** Calls the event's handlers and tells whether the action goes ahead. */
	private boolean call(Event event, String action) {
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			System.out.println(action + " cancelled");
		}
		return !event.isCancelled();
	}

	private static void print(String message) {
		if (message != null && !message.isEmpty()) {
			System.out.println(message);
		}
	}

	private void dispatch(CommandSender sender, String text) {
		String[] words = text.split(" ");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
}
