// Stand-in for TAB's API: an online player as TAB sees them, with a team of their own.
package me.neznamy.tab.api;

import org.bukkit.entity.Player;

public class TabPlayer {
	private final Player player;

	public TabPlayer(Player player) {
		this.player = player;
	}

	// made from the player's name
	public String getTeamName() {
		return "tab_" + player.getName();
	}

	public Object getPlayer() {
		return player;
	}
}
