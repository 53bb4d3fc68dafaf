// Stand-in for the server's API: a potion effect, which serialize writes as a Map and the Map constructor reads back.
package org.bukkit.potion;

import java.util.Map;

public record PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) {

	public PotionEffect(Map<String, Object> map) {
		this(PotionEffectType.valueOf((String) map.get("type")), (Integer) map.get("duration"), (Integer) map.get("amplifier"),
				(Boolean) map.get("ambient"), (Boolean) map.get("particles"), (Boolean) map.get("icon"));
	}

	public PotionEffectType getType() {
		return type;
	}

	public Map<String, Object> serialize() {
		return Map.of("type", type.name(), "duration", duration, "amplifier", amplifier, "ambient", ambient, "particles", particles, "icon", icon);
	}
}
