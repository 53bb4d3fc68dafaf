// Stand-in for TAB's API: fired when TAB has loaded a player, on a join or otherwise.
package me.neznamy.tab.api.event.player;

public class PlayerLoadEvent {
	private final boolean join;

	public PlayerLoadEvent(boolean join) {
		this.join = join;
	}

	public boolean isJoin() {
		return join;
	}
}
