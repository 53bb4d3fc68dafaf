/*
 * Runs the SimpleGhost plug-in end to end. Each test starts a Server in its own temporary folder
 * and feeds it typed lines through handle. It then checks the lines the server printed, the
 * players' invisibility effects and the YAML files in the plug-in's data folder. The server and
 * its players are reached statically through Bukkit, so a second start in one test replaces the
 * first, which is how a restart after a crash is played. Files written before start seed the
 * plug-in's settings and messages.
 */
package oq.simpleghost;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test starts the stand-in server in a folder of its own and types lines at it, as its users do.
 */
public class SimpleGhostTest {
	
	/**
	 * The effect a ghost is expected to carry: endless duration, amplifier 15, and no ambient
	 * flag, particles or icon; record equality compares all six fields.
	 */
	static final PotionEffect GHOST = new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 15, false, false, false);
	/**
	 * What the server's "effect NAME 30" line gives: 30 seconds times 20 ticks is 600, with
	 * amplifier 0, particles and icon.
	 */
	static final PotionEffect DRUNK = new PotionEffect(PotionEffectType.INVISIBILITY, 600, 0, false, true, true);
	
	@TempDir
	File folder;
	/**
	 * The server of the latest start; handle, printed and the static Bukkit access all go through
	 * it.
	 */
	Server server;
	
	/**
	 * Building a Server repoints Bukkit at it and enables the plug-in before any line runs.
	 */
	Server start(File in, boolean tab, String... lines) throws ReflectiveOperationException {
		server = new Server(in, tab);
		type(lines);
		return server;
	}
	
	void type(String... lines) {
		for (String line : lines) server.handle(line);
	}
	
	/** Whether who got a message holding text. */
	boolean got(String who, String text) {
		// Player and console messages are printed as "[name] text" or "[console] text", so the
		// prefix tells who received it; the text may sit anywhere after it.
		return server.printed.stream().anyMatch(line -> line.startsWith("[" + who + "] ") && line.contains(text));
	}
	
	PotionEffect invisibility(String name) {
		// The player must be online, since otherwise getPlayer gives null and this throws.
		return Bukkit.getOfflinePlayer(name).getPlayer().getPotionEffect(PotionEffectType.INVISIBILITY);
	}
	
	File data(File in, String name) {
		return new File(in, "plugins/SimpleGhost/" + name);
	}
	
	/**
	 * Used before start to put files in place for the plug-in to read when it is enabled.
	 */
	void write(File in, String name, String text) throws IOException {
		data(in, name).getParentFile().mkdirs();
		Files.writeString(data(in, name).toPath(), text);
	}
	
	@Test
	public void enableCopiesSettingsAndMakesTheTeam() throws Exception {
		start(folder, false);
		assertTrue(YamlConfiguration.loadConfiguration(data(folder, "settings.yml")).getBoolean("handlecrashes"));
		assertTrue(data(folder, "messages.yml").isFile());
		// The old config.yml is overwritten with a notice that points at settings.yml.
		assertTrue(Files.readString(data(folder, "config.yml").toPath()).startsWith("# CONFIGURATION HAS BEEN MOVED TO settings.yml!\n# IF YOU'RE"));
		assertTrue(server.printed.contains("team ghostTeam sees friendly invisibles: true"));
	}
	
	@Test
	public void ghostTogglesTheSender() throws Exception {
		start(folder, false, "join Bob", "Bob /ghost");
		assertEquals(GHOST, invisibility("Bob"));
		assertTrue(got("Bob", "You are now a ghost!"));
		type("Bob /ghost");
		assertNull(invisibility("Bob"));
		assertTrue(got("Bob", "You are no longer a ghost!"));
		// A line that starts with a slash is sent by the console.
		type("/ghost");
		assertTrue(got("console", "Only players can use this command!"));
	}
	
	@Test
	public void ghostNeedsPermissionWhenSettingsSaySo() throws Exception {
		write(folder, "settings.yml", "requirepermissions: true\n");
		start(folder, false, "join Bob", "join Alice op", "Bob /ghost", "Alice /ghost");
		assertTrue(got("Bob", "You do not have permission"));
		assertNull(invisibility("Bob"));
		assertEquals(GHOST, invisibility("Alice"));
	}
	
	@Test
	public void ghostAddMakesAnOnlinePlayerAGhost() throws Exception {
		start(folder, false, "join Alice op", "join Bob", "Alice /gadd Bob");
		assertEquals(GHOST, invisibility("Bob"));
		assertTrue(got("Alice", "Bob is now a ghost!"));
		// b! fails the name check, Carol never joined, a missing name gets the usage, and Bob is
		// not op.
		type("Alice /ghostadd b!", "Alice /ghostadd Carol", "Alice /ghostadd", "Bob /ghostadd Alice");
		assertTrue(got("Alice", "That is not a valid username!"));
		assertTrue(got("Alice", "That player is not online!"));
		assertTrue(got("Alice", "Usage: /ghostadd (username)"));
		assertTrue(got("Bob", "You do not have permission"));
		assertNull(invisibility("Alice"));
	}
	
	@Test
	public void ghostRemoveGivesBackTheEarlierEffect() throws Exception {
		// The console has every permission here; after the ghost is removed, Bob should hold the
		// 30-second drink again (600 ticks), not the ghost effect.
		start(folder, false, "join Bob", "effect Bob 30", "/ghostadd Bob", "/ghostremove Bob");
		assertEquals(DRUNK, invisibility("Bob"));
		assertTrue(got("console", "Bob is no longer a ghost!"));
	}
	
	@Test
	public void ghostReloadReadsEditedMessages() throws Exception {
		start(folder, false, "join Bob");
		write(folder, "messages.yml", "selfghoston: Boo\n");
		// Bob is not op, so the reload is refused and the edited text is not used yet.
		type("Bob /ghostreload", "Bob /ghost");
		assertTrue(got("Bob", "You do not have permission"));
		assertTrue(got("Bob", "You are now a ghost!"));
		// rl reaches the reload command through an alias; the first toggle turns Bob back to
		// human, and the second makes him a ghost and shows the new text.
		type("/rl", "Bob /ghost", "Bob /ghost");
		assertTrue(got("Bob", "Boo"));
	}
	
	@Test
	public void aGhostLeavesHumanAndComesBackAGhost() throws Exception {
		start(folder, false, "join Bob", "Bob /ghost", "quit Bob");
		// On quit Bob stays in the team but loses his invisibility; when he joins again he gets
		// the ghost effect back.
		assertTrue(server.printed.contains("team ghostTeam adds Bob"));
		assertTrue(server.printed.contains("Bob loses INVISIBILITY"));
		type("join Bob");
		assertEquals(GHOST, invisibility("Bob"));
	}
	
	@Test
	public void potionsChangeNoGhostsInvisibility() throws Exception {
		// Milk and a new drink must not touch Bob's ghost effect, while Carol's milk clears her
		// drink as usual.
		start(folder, false, "join Bob", "join Carol", "effect Carol 30", "Bob /ghost", "milk Bob", "effect Bob 5", "milk Carol");
		assertEquals(GHOST, invisibility("Bob"));
		assertNull(invisibility("Carol"));
	}
	
	@Test
	public void aGhostIsHumanAgainAfterACrash() throws Exception {
		start(folder, false, "join Bob", "effect Bob 30", "Bob /ghost");
		// The UUID is made from the name, so it is the same after the next start.
		UUID bob = Bukkit.getOfflinePlayer("Bob").getUniqueId();
		assertNotNull(YamlConfiguration.loadConfiguration(data(folder, "ghostlist.yml")).getConfigurationSection(bob.toString()));
		// Starting again without stop plays a crash: the plug-in finds Bob in ghostlist.yml, gives
		// back his earlier drink and empties the list.
		start(folder, false, "join Bob");
		assertEquals(DRUNK, invisibility("Bob"));
		assertEquals(0, YamlConfiguration.loadConfiguration(data(folder, "ghostlist.yml")).getKeys(false).size());
		File off = new File(folder, "off");
		// With handlecrashes off, no ghost list is written at all.
		write(off, "settings.yml", "handlecrashes: false\n");
		start(off, false, "join Bob", "Bob /ghost");
		assertFalse(data(off, "ghostlist.yml").exists());
	}
	
	@Test
	public void stopTurnsGhostsHuman() throws Exception {
		start(folder, false, "join Bob", "Bob /ghost");
		// handle returns false after stop, which disables the plug-in.
		assertFalse(server.handle("stop"));
		assertNull(invisibility("Bob"));
	}
	
	@Test
	public void tabTeamsSeeFriendlyInvisiblesAndHoldEveryone() throws Exception {
		start(folder, true, "join Alice", "join Bob");
		// With TAB loaded, each player's TAB team must see friendly invisibles and hold every
		// other player.
		assertTrue(server.printed.contains("team tab_Alice sees friendly invisibles: true"));
		assertTrue(server.printed.contains("team tab_Alice adds Bob"));
		assertTrue(server.printed.contains("team tab_Bob sees friendly invisibles: true"));
		assertTrue(server.printed.contains("team tab_Bob adds Alice"));
	}
	
	@Test
	public void messagesAreFormatted() throws Exception {
		write(folder, "messages.yml", "selfghostoff: '!!&cBoo'\n");
		start(folder, false, "join Bob", "Bob /ghost", "Bob /ghost");
		// Default messages carry the plug-in prefix; a message starting with !! is printed without
		// it, and & turns into the section sign.
		assertTrue(server.printed.contains("[Bob] \u00a78[\u00a77SimpleGhost\u00a78] \u00a77\u00a7aYou are now a ghost!"));
		assertTrue(server.printed.contains("[Bob] \u00a7cBoo"));
		File other = new File(folder, "other");
		// negateformat swaps the !! marker for #.
		write(other, "settings.yml", "negateformat: '#'\n");
		write(other, "messages.yml", "selfghoston: '#&aBoo'\n");
		start(other, false, "join Bob", "Bob /ghost");
		assertTrue(server.printed.contains("[Bob] \u00a7aBoo"));
	}
}
