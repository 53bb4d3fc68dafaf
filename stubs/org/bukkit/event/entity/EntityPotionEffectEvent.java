// Stand-in for the server's API: fired before an entity's potion effect is added or removed.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.potion.PotionEffectType;

public class EntityPotionEffectEvent {
	private final Entity entity;
	private final PotionEffectType modifiedType;
	private boolean cancelled;

	public EntityPotionEffectEvent(Entity entity, PotionEffectType modifiedType) {
		this.entity = entity;
		this.modifiedType = modifiedType;
	}

	public Entity getEntity() {
		return entity;
	}

	public PotionEffectType getModifiedType() {
		return modifiedType;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
