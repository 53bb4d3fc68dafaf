// Stand-in for the server's API: a scoreboard's teams by name.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;

public class Scoreboard {
	private final Map<String, Team> teams = new HashMap<>();

	// null when absent
	public Team getTeam(String name) {
		return teams.get(name);
	}

	public Team registerNewTeam(String name) {
		Team team = new Team(name);
		teams.put(name, team);
		Bukkit.getServer().print("team " + name + " registered");
		return team;
	}
}
