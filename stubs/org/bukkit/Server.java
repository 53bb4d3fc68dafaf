// Stand-in for a Minecraft server: it loads the plug-in through its plugin.yml and runs it from typed lines (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.ScoreboardManager;

import me.neznamy.tab.api.TabAPI;
import me.neznamy.tab.api.event.player.PlayerLoadEvent;

public class Server {
	// every line printed, for tests to read
	public final List<String> printed = new ArrayList<>();
	public final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print("[console] " + message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};
	private final Map<String, Player> players = new LinkedHashMap<>();
	// everyone who joined in this run: one who joins again keeps their effects, and is op as at the first join
	private final Map<String, Player> known = new HashMap<>();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final PluginManager pluginManager = new PluginManager();
	private final YamlConfiguration description;
	private final JavaPlugin plugin;

	// starts in folder, with the stand-in TAB plug-in when tab is set, and enables the plug-in of plugin.yml
	public Server(File folder, boolean tab) throws ReflectiveOperationException {
		Bukkit.server = this;
		if (tab) pluginManager.addPlugin("TAB", new TabAPI());
		description = YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
		plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.getString("name")));
		pluginManager.addPlugin(description.getString("name"), plugin);
		plugin.onEnable();
	}

	public static void main(String[] args) throws ReflectiveOperationException, IOException {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		Server server = new Server(new File("."), Arrays.asList(args).contains("tab"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			try {
				if (!server.handle(line)) return;
			} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
				server.print(e.getMessage());
			}
		}
	}

	// runs one typed line; false after stop
	public boolean handle(String line) {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
			case "" -> {
			}
			case "join" -> {
				Player player = known.computeIfAbsent(words[1], name -> new Player(name, words.length > 2 && words[2].equals("op")));
				players.put(player.getName(), player);
				pluginManager.callEvent(new PlayerJoinEvent(player));
				if (TabAPI.getInstance() != null) TabAPI.getInstance().getEventBus().fire(new PlayerLoadEvent(true));
			}
			case "quit" -> {
				pluginManager.callEvent(new PlayerQuitEvent(player(words[1])));
				players.remove(words[1]);
			}
			// invisibility as from a drink
			case "effect" -> player(words[1]).addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.parseInt(words[2]) * 20, 0, false, true, true));
			case "milk" -> {
				Player player = player(words[1]);
				player.getActivePotionEffects().forEach(effect -> player.removePotionEffect(effect.getType()));
			}
			case "stop" -> {
				plugin.onDisable();
				return false;
			}
			default -> {
				if (words[0].startsWith("/")) command(console, words);
				else command(player(words[0]), Arrays.copyOfRange(words, 1, words.length));
			}
		}
		return true;
	}

	// words: /LABEL ARGS...; the label is looked up among plugin.yml's commands and their aliases
	private void command(CommandSender sender, String[] words) {
		if (words.length == 0 || !words[0].startsWith("/")) throw new IllegalArgumentException("Unknown line; see README");
		String label = words[0].substring(1);
		ConfigurationSection commands = description.getConfigurationSection("commands");
		for (String name : commands.getKeys(false)) {
			ConfigurationSection command = commands.getConfigurationSection(name);
			if (name.equals(label) || command.get("aliases") instanceof List<?> aliases && aliases.contains(label)) {
				// Unlike Bukkit, which tests the command's plugin.yml permission before onCommand
				// and replaces <command> in the usage text, this calls onCommand directly and
				// prints the usage as written.
				if (!plugin.onCommand(sender, new Command(name), label, Arrays.copyOfRange(words, 1, words.length)))
					sender.sendMessage(command.getString("usage"));
				return;
			}
		}
		sender.sendMessage("Unknown command: /" + label);
	}

	private Player player(String name) {
		if (!players.containsKey(name)) throw new IllegalArgumentException(name + " is not online");
		return players.get(name);
	}

	public void print(String line) {
		printed.add(line);
		System.out.println(line);
	}

	public Collection<Player> getOnlinePlayers() {
		// This is the live view of the online players, unlike Bukkit, whose collection callers
		// cannot change.
		return players.values();
	}

	public Player getPlayer(UUID uuid) {
		return players.values().stream().filter(player -> player.getUniqueId().equals(uuid)).findFirst().orElse(null);
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
