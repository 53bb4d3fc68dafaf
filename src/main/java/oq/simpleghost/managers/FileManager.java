package oq.simpleghost.managers;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import oq.simpleghost.SimpleGhost;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {
	
	public SimpleGhost pl;
	public Map<String, FileConfiguration> settingsList = new HashMap<String, FileConfiguration>();
	/**
	 * Names loaded by reloadAllSettingsData; each one maps to name.yml in the data folder.
	 */
	final String[] pluginConfigNames = new String[]{"settings", "messages"};
	
	public FileManager(SimpleGhost pl) {
		this.pl = pl;
	}

	/*
	 * saves a local configFile to disk
	 */
	public void saveLocalData(String name) {
		if (!settingsList.containsKey(name)) {
			Bukkit.getLogger().info("Can't save " + name + " as it does not exist locally!");
			return;
		}
		try {
			settingsList.get(name).save(new File(pl.getDataFolder(), name + ".yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * saves a configFile to disk
	 */
	public void saveData(String name, FileConfiguration newData) {
		try {
			newData.save(new File(pl.getDataFolder(), name + ".yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * retrieves a local configFile mapped to the name
	 */
	public FileConfiguration getLocalData(String name) {
		if (!settingsList.containsKey(name)) {
			Bukkit.getLogger().info("Can't get " + name + " as it does not exist locally!");
			return null;
		}
		return settingsList.get(name);
	}
	
	/*
	 * returns a (possibly new) configFile of the given name
	 * @returns the FileConfiguration
	 */
	public FileConfiguration getConcreteData(String name) {
		// Reads from disk on every call and never touches settingsList, so each caller gets its
		// own copy.
		return initDataFrom(name);
	}
	
	/*
	 * creates a new configFile read from a name.yml file
	 * @returns the FileConfiguration
	 */
	public FileConfiguration initDataFrom(String name) {
		File dataFile = new File(pl.getDataFolder(), name + ".yml");
		
		// Used as is when the plugin has no bundled name.yml.
		FileConfiguration config = YamlConfiguration.loadConfiguration(dataFile);
		// load copy defaults config file
		if (pl.getResource(name + ".yml") != null) {
			// The bundled file is copied out only when none exists yet, so user edits are kept.
			if (!dataFile.exists()) {
				pl.saveResource(name + ".yml", false);
			}
			config = YamlConfiguration.loadConfiguration(dataFile);
			Reader defConfigStream = null;
			try {
				defConfigStream = new InputStreamReader(pl.getResource(name + ".yml"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (defConfigStream != null) {
				YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
				config.setDefaults(defConfig);
				// Keys missing from the disk file are filled from the bundled file and written on
				// the next save.
				config.options().copyDefaults(true);
			}
		}
		return config;
	}
	
	/*
	 * inits all local configFiles saved in pluginConfigNames
	 */
	public void reloadAllSettingsData() {
		for(String name : pluginConfigNames)
		{
			FileConfiguration data = initDataFrom(name);
			settingsList.put(name, data);
			// Saving right after loading writes any defaults copied in by initDataFrom back to
			// disk.
			saveLocalData(name);
		}
		// Must follow the loop, since getLocalData returns null for names not yet in settingsList.
		updateShortCuts();
	}
	
	/*
	 * puts my local used configFiles into easy accessible shortcuts
	 */
	private void updateShortCuts() {
		pl.msgConfig = getLocalData("messages");
		pl.settings = getLocalData("settings");
	}

}
