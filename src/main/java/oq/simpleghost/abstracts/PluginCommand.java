/*
 * Base type for the plugin's commands. Each subclass constructor sets name, usage, correctArgs and
 * aliases. SimpleGhost.onCommand matches against these and calls execute.
 */
package oq.simpleghost.abstracts;

import java.util.Set;

import oq.simpleghost.SimpleGhost;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class PluginCommand {
	
	public String name;
	public SimpleGhost pl;
	public String usage;
	public int correctArgs;
	public Set<String> aliases;
	
	public abstract void execute(CommandSender sender, Command cmd, String commandLabel, String[] args);
	
	public PluginCommand(SimpleGhost plugin) {
		pl = plugin;
	}
	
	/**
	 * Requires an exact argument count; extra arguments fail the check too.
	 */
	public boolean isArgsNumberCorrect(int testedArgsNumb) {
		if (correctArgs == testedArgsNumb) {
			return true;
		}
		else return false;
	}
	
	public void sendUsage(CommandSender target) {
		target.sendMessage(pl.utils.format(pl.msgConfig.getString("usage").replace("{usage}", usage)));
	}
	
	/**
	 * Returns whether the target holds the permission. The "nopermissions" message is sent only on
	 * failure and only when sendMessage is true.
	 */
	public boolean hasPermission(CommandSender target, String permission, boolean sendMessage) {
		if (!target.hasPermission(permission)) {
			if (sendMessage) target.sendMessage(pl.utils.format(pl.msgConfig.getString("nopermissions")));
			return false;
		}
		else return true;
	}
}
