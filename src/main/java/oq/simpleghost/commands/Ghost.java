/*
 * Toggles the sender's own ghost state and reports the new state. A permission is required only
 * when requirepermissions is on. It has no aliases.
 */
package oq.simpleghost.commands;

import java.util.Arrays;
import java.util.HashSet;

import oq.simpleghost.SimpleGhost;
import oq.simpleghost.abstracts.PluginCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Ghost extends PluginCommand {
	
	public Ghost(SimpleGhost pl) {
		super(pl);
		name = "ghost";
		usage = "/ghost";
		correctArgs = 0;
		String[] aliasInit = {};
		aliases = new HashSet<String>(Arrays.asList(aliasInit));
	}
	
	public void execute(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		// When requirepermissions is false, the || short-circuits, so hasPermission is never
		// called and no denial message can appear.
		if (!pl.settings.getBoolean("requirepermissions") || hasPermission(sender, "simpleghost.ghost", true)) {
			if (!isArgsNumberCorrect(args.length)) { 
				sendUsage(sender); 
				return; 
			}
			// The argument check runs first, so the console gets the usage message for a wrong
			// argument count before this rejection.
			if (!(sender instanceof Player)) {
				sender.sendMessage(pl.utils.format("Only players can use this command!"));
				return;
			}
			Player target = (Player)sender;
			// Records the state before toggling, because isGhost afterwards would return the new
			// state.
			boolean wasGhost;
			if (pl.gManager.isGhost(target)) {
				pl.gManager.setAsHuman(target);
				wasGhost = true;
			}
			else {
				pl.gManager.setAsGhost(target);
				wasGhost = false;
			}
			if (wasGhost) sender.sendMessage(pl.utils.format(pl.msgConfig.getString("selfghostoff")));
			else sender.sendMessage(pl.utils.format(pl.msgConfig.getString("selfghoston")));
		}
	}
}
