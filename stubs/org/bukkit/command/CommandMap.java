// Stand-in for Bukkit's command map: the server's known commands by name.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CommandMap {
	private final Map<String, Command> known = new HashMap<String, Command>();

	/**
	 * Ignores fallbackPrefix; Bukkit also registers the command as prefix:name.
	 */
	public boolean register(String fallbackPrefix, Command command) {
		return known.putIfAbsent(command.getName().toLowerCase(), command) == null;
	}

	public boolean dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Command command = known.get(words[0].toLowerCase());
		if (command == null) {
			return false;
		}
		command.execute(sender, words[0],
				Arrays.copyOfRange(words, 1, words.length));
		return true;
	}
}
