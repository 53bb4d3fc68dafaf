// Stand-in for the server's API: a thing in the world.
package org.bukkit.entity;

public interface Entity {
}
