// Stand-in for the server's API: a player who may or may not be online.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
	String getName();

	// made from the name, the same in every run, as on a server in offline mode
	default UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(getName().getBytes(StandardCharsets.UTF_8));
	}

	default Player getPlayer() {
		return Bukkit.getServer().getPlayer(getUniqueId());
	}

	default boolean isOnline() {
		return getPlayer() != null;
	}
}
