// Stand-in for the server's API: an online player; an op has every permission, another none.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

public class Player implements OfflinePlayer, CommandSender, Entity {
	private final String name;
	private final boolean op;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

	public Player(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	/**
	 * Any permission is granted to an op and refused to everyone else, unlike Bukkit, where
	 * permission defaults and attachments decide.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public PotionEffect getPotionEffect(PotionEffectType type) {
		return effects.get(type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects.values());
	}

	/**
	 * Returns nothing, unlike Bukkit, which reports whether the effect was added.
	 */
	public void addPotionEffect(PotionEffect effect) {
		if (allowed(effect.getType(), "gets " + effect)) effects.put(effect.getType(), effect);
	}

	public void removePotionEffect(PotionEffectType type) {
		if (allowed(type, "loses " + type)) effects.remove(type);
	}

	// fires EntityPotionEffectEvent before the change, which a listener may cancel
	private boolean allowed(PotionEffectType type, String change) {
		EntityPotionEffectEvent event = new EntityPotionEffectEvent(this, type);
		Bukkit.getPluginManager().callEvent(event);
		Bukkit.getServer().print(name + " " + change + (event.isCancelled() ? " (cancelled)" : ""));
		return !event.isCancelled();
	}

	public Scoreboard getScoreboard() {
		return Bukkit.getServer().getScoreboardManager().getMainScoreboard();
	}
}
