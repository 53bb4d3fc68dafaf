// Stand-in for the server's API: keys and their values, as read from or written to YAML.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	protected final Map<String, Object> values;

	public ConfigurationSection(Map<String, Object> values) {
		this.values = values;
	}

	// the top level only: the plug-in never asks for deep keys
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(values.keySet());
	}

	public Map<String, Object> getValues(boolean deep) {
		return new LinkedHashMap<>(values);
	}

	public Object get(String key) {
		return values.get(key);
	}

	// null where the value is not a nested mapping
	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String key) {
		return get(key) instanceof Map ? new ConfigurationSection((Map<String, Object>) get(key)) : null;
	}

	public String getString(String key) {
		return get(key) == null ? null : get(key).toString();
	}

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(get(key));
	}

	// null removes the key
	public void set(String key, Object value) {
		if (value == null) values.remove(key);
		else values.put(key, value);
	}
}
