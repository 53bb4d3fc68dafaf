/*
 * Tracks ghost players by UUID, mapped to the invisibility effect each had before becoming a
 * ghost, which may be null. setAsGhost applies an endless hidden invisibility effect, and
 * setAsHuman removes it and puts back the saved effect. When handlecrashes is true, each change
 * also rewrites that player's entry in the ghostlist file. The event listener fills and drains
 * offlineList.
 */
package oq.simpleghost.managers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import oq.simpleghost.SimpleGhost;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class GhostManager {
	
	SimpleGhost pl;
	
	public Map<UUID, PotionEffect> ghostList = new HashMap<UUID, PotionEffect>();
	public Set<UUID> offlineList = new HashSet<UUID>();
	
	public GhostManager(SimpleGhost pl) {
		this.pl = pl;
	}
	
	public boolean isGhost(Player player) {
		return ghostList.containsKey(player.getUniqueId());
	}
	
	public boolean isOfflineGhost(Player player) {
		return offlineList.contains(player.getUniqueId());
	}
	
	public void setAsGhost(Player target) {
		PotionEffect currentEffect = target.getPotionEffect(PotionEffectType.INVISIBILITY);
		// The duration is Integer.MAX_VALUE, and the ambient, particle and icon flags are false,
		// so the effect shows nothing to the player.
		target.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 15, false, false, false));
		// The map entry is added after the effect, so the listener's isGhost check does not cancel
		// the addition.
		ghostList.put(target.getUniqueId(), currentEffect);
		
		if(pl.settings.getBoolean("handlecrashes"))
		{
			FileConfiguration data = pl.fileManager.getConcreteData("ghostlist");
			data.set(target.getUniqueId().toString(), pl.utils.serializeEffect(currentEffect));
			pl.fileManager.saveData("ghostlist", data);
		}
	}
	
	public void setAsHuman(Player target) {
		PotionEffect oldEffect = ghostList.get(target.getUniqueId());
		ghostList.remove(target.getUniqueId());
		
		if(pl.settings.getBoolean("handlecrashes"))
		{
			FileConfiguration data = pl.fileManager.getConcreteData("ghostlist");
			// Setting a key to null deletes that entry from the YAML configuration.
			data.set(target.getUniqueId().toString(), null);
			pl.fileManager.saveData("ghostlist", data);
		}
		
		target.removePotionEffect(PotionEffectType.INVISIBILITY);
		// The effect is reapplied only if the player had invisibility before becoming a ghost.
		if (oldEffect != null)
			target.addPotionEffect(oldEffect);
	}
}
