/*
 * Runs a warp plugin whose state lives in the plugin config: a "Commands" list of warp names, a
 * "Warps" list, and coordinates under Warps.<name>.x/y/z. On enable it starts Metrics, registers
 * the ML listener, and takes the server's command map by reflection. It then registers one
 * CCommand per stored name, with this class as executor. onCommand handles the fwarp subcommands
 * set, remove and list, and the separate fsetwarp, fremovewarp and fwarplist commands. All of them
 * edit the same config that ML reads, and listing goes through paginate.
 */
package com.github.evvavex.warp;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_5_R2.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class warp extends JavaPlugin {
	/**
	 * Stays null if the server is not a CraftServer or the reflective read fails; getCommandMap
	 * then returns null to every caller.
	 */
	private static CommandMap cmap;

	public void onEnable() {
		try {
			// A Metrics failure is only printed, and enabling carries on.
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
			System.out.println("Error Submitting stats!");
		}
		final PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new ML(this), this);
		File file = new File(this.getDataFolder() + File.separator
				+ "config.yml");
		try {
			if (Bukkit.getServer() instanceof CraftServer) {
				// Reads CraftServer's private commandMap field, so commands not declared ahead of
				// time can be registered at runtime.
				Field f = CraftServer.class.getDeclaredField("commandMap");
				f.setAccessible(true);
				cmap = (CommandMap) f.get(Bukkit.getServer());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<String> cmds = this.getConfig().getList("Commands");
		// A missing list is replaced by an empty saved one, so the loop below and ML's contains
		// call get a list rather than null.
		if (cmds == null) {
			ArrayList<String> c = new ArrayList<String>();
			this.getConfig().set("Commands", c);
			this.saveConfig();
			cmds = c;
		}
		if (cmds.size() > 0) {
			for (String p : cmds) {
				if (p.toString() != null) {
					CCommand cmd = new CCommand(p);
					// Each name is registered with an empty fallback prefix, and setExecutor
					// routes it to this class's onCommand.
					getCommandMap().register("", cmd);
					cmd.setExecutor(this);
				}
			}
		}
		// exists() is checked only now, after any saveConfig above, and defaults are copied only
		// when the file is still absent.
		if (!file.exists()) {
			getLogger().info("Generating config files");
			getConfig().options().copyDefaults(true);
			saveConfig();
		}
	}

	public CommandMap getCommandMap() {
		return cmap;
	}

	public void onDisable() {
		saveConfig();
	}

	public void paginate(CommandSender sender,
			SortedMap<Integer, String> map, int page, int pageLength) {
		// The total is size/pageLength rounded up: 12 entries at length 5 give 12 % 5 = 2, so 12 /
		// 5 + 1 = 3 pages; an empty map shows "of 0".
		sender.sendMessage(ChatColor.YELLOW
				+ "Warp List: Page "
				+ String.valueOf(page)
				+ " of "
				+ (map.size() % pageLength == 0 ? map.size() / pageLength
						: map.size() / pageLength + 1));

		int i = 0, k = 0;
		// Makes page zero-based, while k counts entries from 1. An entry prints when k equals
		// page*pageLength+i+1 and is not past the page's end. For page 2 at length 5, page becomes
		// 1 and entries k = 6 to 10 print.
		page--;
		for (Map.Entry<Integer, String> e : map.entrySet()) {
			k++;
			if (page * pageLength + i + 1 == k
					&& k != page * pageLength + pageLength + 1) {// Bounds
				i++;
				sender.sendMessage(ChatColor.YELLOW + " - " + e.getValue());
			}
		}
	}

	/**
	 * Only players are handled, and every path returns false. A command name that matches none of
	 * the branches does nothing here.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (sender instanceof Player) {// If sender is a player...
			Player p = (Player) sender;// Make 'p' the player
			if (cmd.getName().equalsIgnoreCase("fwarp")) {
				if (args.length >= 1) {
					if (args[0].equalsIgnoreCase("remove")) {
						if (p.hasPermission("advancedwarp.remove")) {
							// With any other argument count, nothing is changed and no reply is
							// sent.
							if (args.length == 2) {
								List<String> warps = this.getConfig().getList(
										"Warps");
								List<String> cmds = this.getConfig().getList(
										"Commands");
								// When a list is missing, a new list holding the name is used, so
								// the remove below leaves it empty.
								if (warps == null) {
									ArrayList<String> w = new ArrayList<String>();
									w.add(args[1]);
									this.getConfig().set("Warps", w);
									this.saveConfig();
									warps = w;
								}
								if (cmds == null) {
									ArrayList<String> c = new ArrayList<String>();
									c.add(args[1]);
									this.getConfig().set("Warps", c);
									this.saveConfig();
									cmds = c;
								}
								// Removes only the name from both lists and writes them back; a
								// name not present leaves the lists as they were.
								warps.remove(args[1]);
								cmds.remove(args[1]);
								this.getConfig().set("Warps", warps);
								this.getConfig().set("Commands", cmds);
								this.saveConfig();
								sender.sendMessage(ChatColor.RED
										+ "Warp removed successfully!");
							}
						} else {
							sender.sendMessage(ChatColor.RED
									+ "You don't have permission!");
						}
					} else if (args[0].equalsIgnoreCase("set")) {
						if (p.hasPermission("advancedwarp.set")) {
							if (args.length == 2) {
								List<String> warps = this.getConfig().getList(
										"Warps");
								// All three branches write the player's current x, y and z, so
								// setting an existing name overwrites its coordinates. The first
								// two branches also add the name to the Warps list.
								if (warps == null) {
									ArrayList<String> w = new ArrayList<String>();
									w.add(args[1]);
									this.getConfig().set("Warps", w);
									this.getConfig().set(
											"Warps." + args[1] + ".x",
											p.getLocation().getX());
									this.getConfig().set(
											"Warps." + args[1] + ".y",
											p.getLocation().getY());
									this.getConfig().set(
											"Warps." + args[1] + ".z",
											p.getLocation().getZ());
									this.saveConfig();
									warps = w;
								} else if (!warps.contains(args[1])) {
									warps.add(args[1]);
									this.getConfig().set("Warps", warps);
									this.getConfig().set(
											"Warps." + args[1] + ".x",
											p.getLocation().getX());
									this.getConfig().set(
											"Warps." + args[1] + ".y",
											p.getLocation().getY());
									this.getConfig().set(
											"Warps." + args[1] + ".z",
											p.getLocation().getZ());
									this.saveConfig();
								} else {
									this.getConfig().set(
											"Warps." + args[1] + ".x",
											p.getLocation().getX());
									this.getConfig().set(
											"Warps." + args[1] + ".y",
											p.getLocation().getY());
									this.getConfig().set(
											"Warps." + args[1] + ".z",
											p.getLocation().getZ());
									this.saveConfig();
								}
								List<String> cmds = this.getConfig().getList(
										"Commands");
								if (cmds == null) {
									ArrayList<String> c = new ArrayList<String>();
									c.add(args[1]);
									this.getConfig().set("Commands", c);
									this.saveConfig();
									cmds = c;
								} else if (!cmds.contains(args[1])) {
									cmds.add(args[1]);
									this.saveConfig();
									CCommand cmd1 = new CCommand(args[1]);
									getCommandMap().register("", cmd1);
									cmd1.setExecutor(this);
								}
								sender.sendMessage(ChatColor.RED
										+ "Warp set successfully!");
							}
						} else {
							sender.sendMessage(ChatColor.RED
									+ "You don't have permission!");
						}
					} else if (args[0].equalsIgnoreCase("list")) {
						if (p.hasPermission("advancedwarp.list")) {
							if (args.length == 2) {
								// Keys run 0 to n-1 in list order, and reverseOrder makes
								// iteration start at the highest key. For names a, b, c, the keys
								// are 2, 1, 0, so the listing reads c, b, a.
								SortedMap<Integer, String> map = new TreeMap<Integer, String>(
										Collections.reverseOrder());
								List<String> cmds = this.getConfig().getList(
										"Commands");
								int i = 0;
								for (String s : cmds) {
									map.put(i, s);
									i++;
								}
								// A non-numeric page makes Integer.valueOf throw
								// NumberFormatException.
								paginate(sender, map,
										Integer.valueOf(args[1]), 5);
							} else if (args.length == 1) {
								// Person didn't provide page number
								SortedMap<Integer, String> map = new TreeMap<Integer, String>(
										Collections.reverseOrder());
								List<String> cmds = this.getConfig().getList(
										"Commands");
								int i = 0;
								for (String s : cmds) {
									map.put(i, s);
									i++;
								}
								paginate(sender, map, 1, 5);
							}
						} else {
							sender.sendMessage(ChatColor.RED
									+ "You don't have permission!");
						}
					}
				} else {
					sender.sendMessage(ChatColor.YELLOW + "FWarp by exampleuser");
					sender.sendMessage(ChatColor.RED + "/fwarp set <warpname> - set a warp");
					sender.sendMessage(ChatColor.RED + "/<warpname> - tp to a warp");
					sender.sendMessage(ChatColor.RED + "/fwarp remove <warpname> - remove a warp");
					sender.sendMessage(ChatColor.RED + "/fwarp list <pg #> - list all warps");
				}
			}
			// This is a separate if rather than an else-if after the fwarp check, so the remaining
			// names are tested for every command.
			if (cmd.getName().equalsIgnoreCase("fremovewarp")) {
				if (p.hasPermission("advancedwarp.removewarp")) {
					// If the player has permission advancedwarp.removewarp...
					if (args.length == 1) {// Make sure the player gives a
											// warp name
						List<String> warps = this.getConfig().getList("Warps");
						List<String> cmds = this.getConfig().getList(
								"Commands");
						warps.remove(args[0]);
						cmds.remove(args[0]);
						this.getConfig().set("Warps", warps);
						this.getConfig().set("Commands", cmds);
						this.saveConfig();
					}
				}
			} else if (cmd.getName().equalsIgnoreCase("fsetwarp")) {
				// Follows the same steps as fwarp set, with the name in args[0] and no reply
				// message.
				if (p.hasPermission("advancedwarp.setwarp")) {
					if (args.length == 1) {
						List<String> warps = this.getConfig().getList("Warps");
						if (warps == null) {
							ArrayList<String> w = new ArrayList<String>();
							w.add(args[0]);
							this.getConfig().set("Warps", w);
							this.getConfig().set("Warps." + args[0] + ".x",
									p.getLocation().getX());
							this.getConfig().set("Warps." + args[0] + ".y",
									p.getLocation().getY());
							this.getConfig().set("Warps." + args[0] + ".z",
									p.getLocation().getZ());
							this.saveConfig();
							warps = w;
						} else if (!warps.contains(args[0])) {
							warps.add(args[0]);
							this.getConfig().set("Warps", warps);
							this.getConfig().set("Warps." + args[0] + ".x",
									p.getLocation().getX());
							this.getConfig().set("Warps." + args[0] + ".y",
									p.getLocation().getY());
							this.getConfig().set("Warps." + args[0] + ".z",
									p.getLocation().getZ());
							this.saveConfig();
						} else {
							this.getConfig().set("Warps." + args[0] + ".x",
									p.getLocation().getX());
							this.getConfig().set("Warps." + args[0] + ".y",
									p.getLocation().getY());
							this.getConfig().set("Warps." + args[0] + ".z",
									p.getLocation().getZ());
							this.saveConfig();
						}
						List<String> cmds = this.getConfig().getList("Commands");
						if (cmds == null) {
							ArrayList<String> c = new ArrayList<String>();
							c.add(args[0]);
							this.getConfig().set("Commands", c);
							this.saveConfig();
							cmds = c;
						} else if (!cmds.contains(args[0])) {
							cmds.add(args[0]);
							this.saveConfig();
							CCommand cmd1 = new CCommand(args[0]);
							getCommandMap().register("", cmd1);
							cmd1.setExecutor(this);
						}
					}
				}
			} else if (cmd.getName().equalsIgnoreCase("fwarplist")) {
				// Follows the same steps as fwarp list, with the page number in args[0] when it is
				// given.
				if (p.hasPermission("advancedwarp.list")) {
					if (args.length == 1) {
						SortedMap<Integer, String> map = new TreeMap<Integer, String>(
								Collections.reverseOrder());
						List<String> cmds = this.getConfig().getList("Commands");
						int i = 0;
						for (String s : cmds) {
							map.put(i, s);
							i++;
						}
						paginate(sender, map,
								Integer.valueOf(args[0]), 5);
					} else if (args.length == 0) {
						// Person didn't provide page number
						SortedMap<Integer, String> map = new TreeMap<Integer, String>(
								Collections.reverseOrder());
						List<String> cmds = this.getConfig().getList("Commands");
						int i = 0;
						for (String s : cmds) {
							map.put(i, s);
							i++;
						}
						paginate(sender, map, 1, 5);
					}
				}
			}
		}
		// Every path ends here, including successful ones.
		return false;
	}
}
