/*
 * Main plugin class. On enable it registers the event listener, loads settings and builds the
 * command list. It also prepares a shared "ghostTeam" on the main scoreboard, can restore the
 * saved ghost list after a crash, and hooks TAB when that plugin is present. On disable it turns
 * every online ghost back into a human. Commands are sent to the first PluginCommand whose name or
 * alias matches. Commands and the listener share one state through this instance:
 * gManager.ghostList, settings and msgConfig.
 */
package oq.simpleghost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.neznamy.tab.api.TabAPI;
import me.neznamy.tab.api.TabPlayer;
import me.neznamy.tab.api.event.player.PlayerLoadEvent;

import oq.simpleghost.abstracts.PluginCommand;
import oq.simpleghost.commands.Ghost;
import oq.simpleghost.commands.GhostAdd;
import oq.simpleghost.commands.GhostReload;
import oq.simpleghost.commands.GhostRemove;
import oq.simpleghost.managers.EventManager;
import oq.simpleghost.managers.FileManager;
import oq.simpleghost.managers.GhostManager;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class SimpleGhost extends JavaPlugin {
	
	public final String version = "1.1.3";
	public ArrayList<PluginCommand> commandList = new ArrayList<PluginCommand>();
	public FileManager fileManager = new FileManager(this);
	public GhostManager gManager = new GhostManager(this);
	public Team gTeam;
	public Utils utils = new Utils(this);
	public FileConfiguration msgConfig, settings;
	
	
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(new EventManager(this), this);
		// Runs before the settings read further down and before any command can run, since both
		// depend on the loaded configuration.
		fileManager.reloadAllSettingsData();
		getConfig().options().header("CONFIGURATION HAS BEEN MOVED TO settings.yml!"
				+ "\nIf you're using an older version of the plugin you can simply copy and paste everything to the new file".toUpperCase());
		saveConfig();
		commandList.add(new GhostReload(this));
		commandList.add(new GhostAdd(this));
		commandList.add(new GhostRemove(this));
		commandList.add(new Ghost(this));
		
		Scoreboard board = Bukkit.getServer().getScoreboardManager().getMainScoreboard();
		// Registers the team only when it is missing, so a restart reuses the team already on the
		// main scoreboard.
		if (board.getTeam("ghostTeam") == null) board.registerNewTeam("ghostTeam");
		gTeam = board.getTeam("ghostTeam");
		// Teammates see each other's invisibility as translucent instead of fully hidden.
		gTeam.setCanSeeFriendlyInvisibles(true);
		
		// Crash recovery: each key of the saved list is a player UUID string. A key that is not a
		// valid UUID makes UUID.fromString throw, which stops the rest of onEnable.
		if (settings.getBoolean("handlecrashes")) {
			FileConfiguration data = fileManager.getConcreteData("ghostlist");
			for (String uuidString : data.getKeys(false)) {
				UUID uuid = UUID.fromString(uuidString);
				ConfigurationSection configSection = data.getConfigurationSection(uuidString);
				// A ghost without an effect is saved as "-" by Utils.serializeEffect, which reads
				// back as a plain value rather than a section and is restored with a null effect.
				if (configSection == null) {
					// player was in this map normally and didn't have a potion effect
					gManager.ghostList.put(uuid, null);
					continue;
				}
				Map<String, Object> effectMap = configSection.getValues(false);
				// Rebuilds the effect from the map that PotionEffect.serialize produced.
				PotionEffect effect = new PotionEffect(effectMap);
				gManager.ghostList.put(uuid, effect);
			}
		}
		
		if (Bukkit.getPluginManager().getPlugin("TAB") != null) {
			// this code reduces problems with teams caused by the TAB plugin:
			// every TAB team gets friendly invisibles visible and all online players added
			
			Bukkit.getLogger().info("Executing TAB compatibility code");
			TabAPI.getInstance().getEventBus().register(PlayerLoadEvent.class, event -> {
				// Only join loads are handled; other TAB reloads are ignored.
				if (!event.isJoin()) return;
				
				for (TabPlayer currentOP : TabAPI.getInstance().getOnlinePlayers()) {
					String currentTeamName = currentOP.getTeamName();
					// The team is looked up on each player's own scoreboard and created there if
					// it is absent.
					if (((Player)currentOP.getPlayer()).getScoreboard().getTeam(currentTeamName) == null) {
						((Player)currentOP.getPlayer()).getScoreboard().registerNewTeam(currentOP.getTeamName());
					}
					
					Team team = ((Player)currentOP.getPlayer()).getScoreboard().getTeam(currentTeamName);
					team.setCanSeeFriendlyInvisibles(true);
					// Adds every online player to this player's team, so with N players online
					// each join makes N×N additions.
					Arrays.asList(TabAPI.getInstance().getOnlinePlayers()).forEach(tabPlayer -> team.addPlayer((Player) tabPlayer.getPlayer()));
				}
			});
		}
	}
	
	public void onDisable() {
		// Loops over a copy of the keys so that setAsHuman may change ghostList during the loop.
		// Ghosts who are offline are skipped and stay in the list.
		Set<UUID> keySetCopy = new HashSet<>(gManager.ghostList.keySet());
	    for (UUID uuid : keySetCopy) {
	        OfflinePlayer current = Bukkit.getOfflinePlayer(uuid);
	        if (current.isOnline()) {
	            gManager.setAsHuman(current.getPlayer());
	        }
	    }
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Matches on the registered command name, lowercased, not on the label the player typed.
		// The first command in list order that matches wins.
		String sentCmd = cmd.getName().toLowerCase();
		for (PluginCommand currentCmd : commandList) {
			if (sentCmd.equals(currentCmd.name) || currentCmd.aliases.contains(sentCmd)) {
				currentCmd.execute(sender, cmd, commandLabel, args);
				return true;
			}
		}
		// Returning false makes Bukkit show the usage from the plugin descriptor.
		return false;
	}
}
