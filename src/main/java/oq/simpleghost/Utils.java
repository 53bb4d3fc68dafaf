/*
 * Helpers for formatting chat messages and for serializing a ghost's effect.
 */
package oq.simpleghost;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.potion.PotionEffect;

public class Utils {
	
	SimpleGhost pl;
	
	public Utils(SimpleGhost pl) {
		this.pl = pl;
	}
	
	/**
	 * A message that starts with the negateformat prefix loses the prefix and is sent as it is.
	 * Any other message is placed at {message} inside messageformat. For example, with prefix "!",
	 * "!hi" becomes "hi". Colour codes written with & are then translated.
	 */
	public String format(String message) {
		if (message.startsWith(pl.settings.getString("negateformat"))) message = message.substring(pl.settings.getString("negateformat").length());
		else message = pl.msgConfig.getString("messageformat").replace("{message}", message);
		return ChatColor.translateAlternateColorCodes('&', message);
	}
	
	// null means "-", so that you can distinguish ghosts with and without effects
	public Object serializeEffect(PotionEffect currentEffect) {
		if (currentEffect == null) return "-";
		return currentEffect.serialize();
	}
}
