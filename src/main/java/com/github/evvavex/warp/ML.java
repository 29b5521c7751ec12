/*
 * Handles every player command before it runs. It removes all slashes from the message, and if the
 * result is an entry in the config "Commands" list, it reads Warps.<name>.x, .y and .z and
 * teleports the player. The constructor stores the plugin statically, and the handler needs that
 * before any event arrives.
 */
package com.github.evvavex.warp;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class ML implements Listener {
	static warp plugin;

	public ML(warp plugin) {
		ML.plugin = plugin;
	}

	@EventHandler
	public void preProcess(PlayerCommandPreprocessEvent e) {
		Bukkit.getLogger().info("Fired!");
		List<String> cmds = plugin.getConfig().getList("Commands");
		// Arguments stay in the stripped text, so "/spawn now" becomes "spawn now" and matches
		// only an entry with that exact text.
		if (cmds.contains(e.getMessage().replace("/", ""))) {
			Bukkit.getLogger().info("Fired!");
			double x = plugin.getConfig().getDouble(
					"Warps." + e.getMessage().replace("/", "") + ".x");
			double y = plugin.getConfig().getDouble(
					"Warps." + e.getMessage().replace("/", "") + ".y");
			double z = plugin.getConfig().getDouble(
					"Warps." + e.getMessage().replace("/", "") + ".z");
			// Only coordinates are stored, so the target is in the player's current world; a
			// missing key reads as 0.0.
			Location loc = new Location(e.getPlayer().getWorld(), x, y, z);
			e.getPlayer().teleport(loc);
		} else {
			Bukkit.getLogger().info(e.getMessage());
			Bukkit.getLogger().info(e.getMessage());
		}
	}

}
