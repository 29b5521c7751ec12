/*
 * Command whose execute hands the sender, label and arguments, with itself as the command, to the
 * executor given through setExecutor, so that call must come first.
 */
package com.github.evvavex.warp;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CCommand extends Command {
	private CommandExecutor executor;

	public CCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}
}
