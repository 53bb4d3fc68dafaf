// Stand-in for TAB's API: the TAB plug-in itself, which the stand-in server loads when started with tab.
package me.neznamy.tab.api;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

import me.neznamy.tab.api.event.EventBus;

public class TabAPI extends Plugin {
	private final EventBus eventBus = new EventBus();

	// null when TAB is not loaded
	public static TabAPI getInstance() {
		return (TabAPI) Bukkit.getPluginManager().getPlugin("TAB");
	}

	public EventBus getEventBus() {
		return eventBus;
	}

	public TabPlayer[] getOnlinePlayers() {
		return Bukkit.getServer().getOnlinePlayers().stream().map(TabPlayer::new).toArray(TabPlayer[]::new);
	}
}
