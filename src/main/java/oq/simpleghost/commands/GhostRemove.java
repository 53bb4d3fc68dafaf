/*
 * Turns a named online player back into a human. It mirrors GhostAdd: it checks the
 * simpleghost.remove permission, the argument count, the 3 to 16 word-character name format and
 * the online status in that order. Each failure sends its own message.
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

public class GhostRemove extends PluginCommand {
	
	public GhostRemove(SimpleGhost pl) {
		super(pl);
		name = "ghostremove";
		usage = "/ghostremove (username)";
		correctArgs = 1;
		String[] aliasInit = {"sgremove", "gremove", "remove"};
		aliases = new HashSet<String>(Arrays.asList(aliasInit));
	}
	
	public void execute(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (hasPermission(sender, "simpleghost.remove", true)) {
			if (!isArgsNumberCorrect(args.length)) { 
				sendUsage(sender); 
				return; 
			}
			// Names outside 3 to 16 letters, digits or underscores, such as "x" or "a.b", get
			// "notusername".
			if (!args[0].matches("^\\w{3,16}$")) {
				sender.sendMessage(pl.utils.format(pl.msgConfig.getString("notusername")));
				return;
			}
			OfflinePlayer targetOffline = Bukkit.getOfflinePlayer(args[0]);
			// Offline or unknown names get "badtarget" and nothing is changed.
			if (!targetOffline.isOnline()) {
				sender.sendMessage(pl.utils.format(pl.msgConfig.getString("badtarget")));
				return;
			}
			Player target = (Player)targetOffline;
			// A player who is not a ghost is left alone, yet the "removed" reply is still sent, so
			// repeating the command is harmless.
			if (pl.gManager.isGhost(target)) {
				pl.gManager.setAsHuman(target);
			}
			sender.sendMessage(pl.utils.format(pl.msgConfig.getString("removed").replace("{name}", target.getName())));
		}
	}
	
}
