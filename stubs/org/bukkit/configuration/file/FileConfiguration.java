// Stand-in for the server's API: a configuration that is saved to a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
	private FileConfiguration defaults;
	private String header;
	private boolean copyDefaults;

	public FileConfiguration(Map<String, Object> values) {
		super(values);
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	// falls back to the defaults for a key the file lacks
	@Override
	public Object get(String key) {
		return values.containsKey(key) || defaults == null ? values.get(key) : defaults.get(key);
	}

	public Options options() {
		return new Options();
	}

	public class Options {
		// written as # lines at the top of the file
		public void header(String text) {
			header = text;
		}

		// save then also writes each default key the file lacks
		public void copyDefaults(boolean copy) {
			copyDefaults = copy;
		}
	}

	public void save(File file) throws IOException {
		Map<String, Object> saved = new LinkedHashMap<>();
		if (copyDefaults && defaults != null) saved.putAll(defaults.values);
		saved.putAll(values);
		DumperOptions style = new DumperOptions();
		style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = header == null ? "" : "# " + header.replace("\n", "\n# ") + "\n";
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text + new Yaml(style).dump(saved));
	}
}
