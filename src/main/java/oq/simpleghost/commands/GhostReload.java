/*
 * Reloads all settings and message data from disk when a sender with simpleghost.admin asks, and
 * confirms with a fixed message.
 */
package oq.simpleghost.commands;

import java.util.Arrays;
import java.util.HashSet;

import oq.simpleghost.SimpleGhost;
import oq.simpleghost.abstracts.PluginCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class GhostReload extends PluginCommand {
	
	public GhostReload(SimpleGhost pl) {
		super(pl);
		name = "ghostreload";
		usage = "/ghostreload";
		correctArgs = 0;
		// Aliases include plain "reload" and "rl". They are compared with the registered command
		// name in SimpleGhost.onCommand, not with the typed label.
		String[] aliasInit = {"sgreload", "sgrl", "greload", "grl", "reload", "rl"};
		aliases = new HashSet<String>(Arrays.asList(aliasInit));
	}
	
	public void execute(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (hasPermission(sender, "simpleghost.admin", true)) {
			if (!isArgsNumberCorrect(args.length)) { 
				sendUsage(sender); 
				return; 
			}
			// Uses the same reload call as onEnable.
			pl.fileManager.reloadAllSettingsData();
			sender.sendMessage(pl.utils.format("SimpleGhost reloaded!"));
		}
	}
}
