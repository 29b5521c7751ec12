// Stand-in for Bukkit's static access to the running server.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.craftbukkit.v1_5_R2.CraftServer;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	private static CraftServer server;

	/**
	 * Replaces any server; Bukkit throws when set twice.
	 */
	public static void setServer(CraftServer server) {
		Bukkit.server = server;
	}

	public static CraftServer getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static Logger getLogger() {
		return server.getLogger();
	}
}
