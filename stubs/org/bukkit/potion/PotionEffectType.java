// Stand-in for the server's API: the potion effect types the plug-in uses, written and read back by name.
package org.bukkit.potion;

public enum PotionEffectType {
	INVISIBILITY
}
