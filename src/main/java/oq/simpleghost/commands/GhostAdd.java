/*
 * Makes a named online player a ghost, driven by the sender, and needs simpleghost.add. The
 * argument goes through four checks in order: permission, argument count, name format and online
 * status. Each failure sends its own message and stops.
 */
package oq.simpleghost.commands;

import java.util.Arrays;
import java.util.HashSet;

import oq.simpleghost.SimpleGhost;
import oq.simpleghost.abstracts.PluginCommand;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GhostAdd extends PluginCommand {
	
	public GhostAdd(SimpleGhost pl) {
		super(pl);
		name = "ghostadd";
		usage = "/ghostadd (username)";
		correctArgs = 1;
		String[] aliasInit = {"sgadd", "gadd", "add"};
		aliases = new HashSet<String>(Arrays.asList(aliasInit));
	}
	
	public void execute(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (hasPermission(sender, "simpleghost.add", true)) {
			if (!isArgsNumberCorrect(args.length)) { 
				sendUsage(sender); 
				return; 
			}
			// Accepts 3 to 16 letters, digits or underscores. For example, "ab" and "a-b" are
			// rejected before any lookup.
			if (!args[0].matches("^\\w{3,16}$")) {
				sender.sendMessage(pl.utils.format(pl.msgConfig.getString("notusername")));
				return;
			}
			OfflinePlayer targetOffline = Bukkit.getOfflinePlayer(args[0]);
			// Offline or unknown names get the "badtarget" message.
			if (!targetOffline.isOnline()) {
				sender.sendMessage(pl.utils.format(pl.msgConfig.getString("badtarget")));
				return;
			}
			Player target = (Player)targetOffline;
			// A player who is already a ghost is not changed again, but the "added" reply is still
			// sent, so repeating the command is harmless.
			if (!pl.gManager.isGhost(target)) {
				pl.gManager.setAsGhost(target);
			}
			sender.sendMessage(pl.utils.format(pl.msgConfig.getString("added").replace("{name}", target.getName())));
		}
	}
}
