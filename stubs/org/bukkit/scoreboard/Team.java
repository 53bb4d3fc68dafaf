// Stand-in for the server's API: a scoreboard team, which prints each change.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class Team {
	private final String name;
	private final Set<String> members = new HashSet<>();

	public Team(String name) {
		this.name = name;
	}

	public void setCanSeeFriendlyInvisibles(boolean canSee) {
		// Only prints; unlike Bukkit, the setting is not kept.
		Bukkit.getServer().print("team " + name + " sees friendly invisibles: " + canSee);
	}

	public void addPlayer(OfflinePlayer player) {
		if (members.add(player.getName())) Bukkit.getServer().print("team " + name + " adds " + player.getName());
	}
}
