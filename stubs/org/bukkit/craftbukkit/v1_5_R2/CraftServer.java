// Stand-in for CraftBukkit's server: loads the plug-in from plugin.yml, and its main plays one player's typed lines.
package org.bukkit.craftbukkit.v1_5_R2;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class CraftServer {
	private final CommandMap commandMap = new CommandMap();
	private final PluginManager pluginManager = new PluginManager();
	private final Logger logger = Logger.getLogger("Minecraft");
	private final JavaPlugin plugin;

	public CraftServer(File pluginsFolder) throws Exception {
		Bukkit.setServer(this);
		Map<String, Object> description = new Yaml().load(
				CraftServer.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main"))
				.getDeclaredConstructor().newInstance();
		plugin.setDataFolder(new File(pluginsFolder,
				(String) description.get("name")));
		Map<String, Object> commands = (Map<String, Object>) description
				.get("commands");
		for (String name : commands.keySet()) {
			// Ignores aliases, usage and permission from plugin.yml; Bukkit uses them and sends
			// the usage text when onCommand returns false.
			commandMap.register("", new Command(name) {
				public boolean execute(CommandSender sender, String label,
						String[] args) {
					return plugin.onCommand(sender, this, label, args);
				}
			});
		}
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Logger getLogger() {
		return logger;
	}

	public void chat(Player player, String line) {
		// The command runs whatever listeners do; CraftBukkit skips it when the event is cancelled
		// and dispatches the possibly changed message.
		pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, line));
		try {
			if (!commandMap.dispatch(player, line.substring(1))) {
				player.sendMessage("Unknown command");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception {
		Player player = new Player(args);
		CraftServer server = new CraftServer(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String at = "";
		for (String line = ""; line != null; line = in.readLine()) {
			String[] words = line.trim().split(" +");
			if (line.startsWith("/")) {
				server.chat(player, line);
			} else if (words[0].equals("move") && words.length == 4) {
				player.teleport(new Location(player.getWorld(),
						Double.parseDouble(words[1]),
						Double.parseDouble(words[2]),
						Double.parseDouble(words[3])));
			}
			for (String message : player.received) {
				System.out.println(message.replaceAll("\u00A7.", ""));
			}
			player.received.clear();
			Location l = player.getLocation();
			String now = "at " + l.getX() + " " + l.getY() + " " + l.getZ();
			if (!now.equals(at)) {
				System.out.println(now);
				at = now;
			}
		}
		server.stop();
	}
}
