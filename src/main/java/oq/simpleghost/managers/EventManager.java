/*
 * Connects player join, quit and potion-effect events to the plugin's ghost manager. On quit, a
 * ghost is turned human and its UUID goes into the offline set. On a later join, that set turns
 * the player back into a ghost. While a player is in the ghost map, every invisibility change to
 * them is cancelled so the applied effect stays.
 */
package oq.simpleghost.managers;

import java.util.HashMap;
import java.util.Map;

import oq.simpleghost.SimpleGhost;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffectType;

public class EventManager implements Listener{
	Map<String, String> teamNameMap = new HashMap<String, String>();
	SimpleGhost pl;
	
	
	public EventManager(SimpleGhost pl) {
		this.pl = pl;
	}
	
	@EventHandler
	public void playerJoinEvent(PlayerJoinEvent e) {
		Player player = e.getPlayer();
		pl.gTeam.addPlayer(player);
		// If handlecrashes is true, a player who is still in the ghost map at join is first made
		// human, before the offline check below runs.
		if(pl.settings.getBoolean("handlecrashes") && pl.gManager.isGhost(player))
			pl.gManager.setAsHuman(player);
		if(pl.gManager.isOfflineGhost(player)) {
			pl.gManager.setAsGhost(player);
			// The UUID is cleared once restored, so a later join re-ghosts the player only if they
			// quit as a ghost again.
			pl.gManager.offlineList.remove(player.getUniqueId());
		}
	}
	
	@EventHandler
	public void playerQuitEvent(PlayerQuitEvent e) {
		Player player = e.getPlayer();
		if(pl.gManager.isGhost(player)) {
			pl.gManager.setAsHuman(player);
			pl.gManager.offlineList.add(player.getUniqueId());
		}
	}
	
	@EventHandler
	public void entityPotionEffectEvent(EntityPotionEffectEvent e) {
		if (!(e.getEntity() instanceof Player))
			return;
		Player player = (Player) e.getEntity();
		if (!pl.gManager.isGhost(player))
			return;
		if(!e.getModifiedType().equals(PotionEffectType.INVISIBILITY))
			return;
		// setAsGhost adds the effect before the map entry, and setAsHuman drops the entry before
		// removing the effect, so neither call is blocked here.
		e.setCancelled(true);
	}

}
