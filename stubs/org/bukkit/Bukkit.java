// Stand-in for the server's API: static access to the one running server.
package org.bukkit;

import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static Logger getLogger() {
		return Logger.getLogger("Server");
	}

	public static OfflinePlayer getOfflinePlayer(UUID uuid) {
		return online(new OfflinePlayer() {
			public String getName() {
				return null;
			}

			public UUID getUniqueId() {
				return uuid;
			}
		});
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		return online(() -> name);
	}

	// the online Player itself when that player is online, as GhostAdd and GhostRemove cast it
	private static OfflinePlayer online(OfflinePlayer offline) {
		return offline.isOnline() ? offline.getPlayer() : offline;
	}
}
