// Stand-in for the MCStats metrics client: it schedules and sends nothing.
package com.github.evvavex.warp;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	public Metrics(JavaPlugin plugin) throws IOException {
	}

	public boolean start() {
		return false;
	}
}
