// Stand-in for the server's API: holds @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
