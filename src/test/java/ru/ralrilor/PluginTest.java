/*
 * Starts the shared server once for the whole class. Before each test the players are removed and
 * config.yml is restored from the build output with the cooldown switched off, then reloaded by a
 * console command. Each test feeds join, chat and cmd lines through Bukkit.handle and compares the
 * printed lines, each of which starts with the receiver's name in brackets.
 */
package ru.ralrilor;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.bukkit.Bukkit;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.ralrilor.events.SpamType;

// Runs the plug-in in the stand-in server: types console lines into it and reads what players and the console get.
public class PluginTest {
	/**
	 * folder is the plug-in's data folder inside the server folder target/server, and config is
	 * the config.yml in it.
	 */
	private static final Path folder = Path.of("target/server/uChat"), config = folder.resolve("config.yml");

	@BeforeClass
	public static void start() throws Exception {
		// Deleting both files makes enabling the plug-in write them afresh, which
		// startWritesFilesAndRegistersCommand checks.
		Files.deleteIfExists(config);
		Files.deleteIfExists(folder.resolve("swears.txt"));
		// The stub server appends the name from plugin.yml to this folder, so that name has to be
		// uChat for these paths to match.
		Bukkit.start(folder.getParent().toFile());
	}

	@Before
	public void reset() throws IOException {
		// This is the server's live player list, so clearing it logs everyone out. Worlds already
		// created stay.
		Bukkit.getOnlinePlayers().clear();
		// The copy drops edits made by earlier tests. The replacement below needs the exact
		// two-space indent, and a text that is not found leaves the file as it is without any
		// error.
		Files.copy(Path.of("target/classes/config.yml"), config, StandardCopyOption.REPLACE_EXISTING);
		edit("enable: true\n  seconds", "enable: false\n  seconds");
	}

	private static void edit(String from, String to) throws IOException {
		Files.writeString(config, Files.readString(config).replace(from, to));
		// The console passes every permission check, so the reload always runs.
		run("cmd console ralrilor reload");
	}

	private static String run(String... lines) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Stub players print what they are sent to System.out, so capturing it collects every
		// recipient's line. Autoflush makes sure nothing is left in the buffer when it is read.
		System.setOut(new PrintStream(out, true, UTF_8));
		for (String line : lines)
			Bukkit.handle(line);
		System.setOut(stdout);
		return out.toString(UTF_8);
	}

	// what the first of the players gets
	private static String first(String... lines) {
		// Gives an empty string when nothing was printed.
		return run(lines).lines().findFirst().orElse("");
	}

	@Test
	public void startWritesFilesAndRegistersCommand() throws IOException {
		assertEquals(Files.readString(Path.of("target/classes/swears.txt")), Files.readString(folder.resolve("swears.txt")));
		// help is not reload, so the command falls through to its usage line.
		assertEquals("[console] §eИспользование: /ralrilor reload\n", run("cmd console ralrilor help"));
	}

	@Test
	public void globalChatReachesEveryone() throws IOException {
		edit("enable: true\n  blocks", "enable: false\n  blocks");
		// Bob is 900 blocks away in another world but still gets the line once local chat is off.
		// The 50% survives because the message is passed as a format argument, not as part of the
		// format.
		assertEquals("[Ann] §7[G] §fAnn§7: §fскидка 50%\n[Bob] §7[G] §fAnn§7: §fскидка 50%\n",
				run("join Ann world 0 0 0", "join Bob nether 900 0 0", "chat Ann скидка 50%"));
	}

	@Test
	public void localChatStaysWithinBlocks() {
		// Bob is exactly 100 blocks from Ann (60²+80²=100²), Cid is about 100.6 blocks away, and
		// Dan is in another world. The expected output therefore places the default local range
		// between 100 and 100.6.
		run("join Ann world 0 0 0", "join Bob world 60 0 80", "join Cid world 60 0 81", "join Dan nether 0 0 0");
		assertEquals("[Ann] §7[L] §8[world] §fAnn§7: §fпривет\n[Bob] §7[L] §8[world] §fAnn§7: §fпривет\n", run("chat Ann привет"));
		// A leading ! sends the message to all four players as global chat with the ! dropped, so
		// four lines end with the global text.
		assertEquals(4, run("chat Bob !всем!").lines().filter(line -> line.endsWith("] §7[G] §fBob§7: §fвсем!")).count());
	}

	@Test
	public void stylesNeedPermissions() {
		// Ann may only colour, so &c turns into §c while &k and &l stay as typed. Bob is the other
		// way round.
		run("join Ann world 0 0 0 ralrilor.style.color", "join Bob world 0 0 0 ralrilor.style.magic ralrilor.style.bold");
		assertEquals("[Ann] §7[L] §8[world] §fAnn§7: §f§cк &kм &lж", first("chat Ann &cк &kм &lж"));
		assertEquals("[Bob] §7[L] §8[world] §fBob§7: §f&cк §kм §lж", first("chat Bob &cк &kм &lж"));
	}

	@Test
	public void placeholdersOnlyWhenEnabled() throws IOException {
		run("join Ann nether 0 0 0");
		// With placeholders on, %player_world% in the format is filled in as nether. Once they are
		// switched off below, it is shown raw.
		assertEquals("[Ann] §7[L] §8[nether] §fAnn§7: §fа", first("chat Ann а"));
		edit("placeholder: true", "placeholder: false");
		assertEquals("[Ann] §7[L] §8[%player_world%] §fAnn§7: §fб", first("chat Ann б"));
	}

	@Test
	public void cooldownHoldsBackSecondMessage() throws IOException {
		// Undoes the cooldown switch-off made in reset.
		edit("enable: false\n  seconds", "enable: true\n  seconds");
		run("join Eve world 0 0 0", "join Vip world 0 0 0 ralrilor.cooldown.bypass");
		// Eve's first message goes to both players, giving two lines, so the third line is the
		// refusal sent to Eve. It shows 3 seconds.
		assertEquals("[Eve] §cПодождите §e3 §cсек. перед следующим сообщением!", run("chat Eve раз", "chat Eve два").lines().skip(2).findFirst().get());
		// The bypass lets both messages through: two messages to two players make four lines.
		assertEquals(4, run("chat Vip раз", "chat Vip два").lines().count());
	}

	@Test
	public void capsAreLoweredOrCancelled() throws Exception {
		run("join Ann world 0 0 0");
		// The mixed-case message is lowered, while the five-letter all-caps one below is left as
		// typed under the default config.
		assertEquals("[Ann] §7[L] §8[world] §fAnn§7: §fhello всем abcde", first("chat Ann HELLO ВСЕМ abcde"));
		assertEquals("[Ann] §7[L] §8[world] §fAnn§7: §fABCDE", first("chat Ann ABCDE"));
		edit("togglemsg: false", "togglemsg: true");
		// With togglemsg on, the message is cancelled, Ann is warned and the console gets a report
		// with the lowered text.
		assertEquals("[Ann] §cНе злоупотребляйте заглавными буквами!\n[console] §c[Фильтр] §fAnn §7(Капс): §fabcdef\n", run("chat Ann ABCDEF"));
		// The private enabled field of the CAPS constant is switched by reflection. It must be set
		// back at the end, because the enum constant keeps its state for later tests in the same
		// JVM.
		var enabled = SpamType.class.getDeclaredField("enabled");
		enabled.setAccessible(true);
		enabled.set(SpamType.CAPS, false);
		assertEquals("[Ann] §7[L] §8[world] §fAnn§7: §fABCDEF", first("chat Ann ABCDEF"));
		enabled.set(SpamType.CAPS, true);
	}

	@Test
	public void swearsAreCancelledAndReported() {
		run("join Ann world 0 0 0", "join Adm world 0 0 0 ralrilor.admin", "join Vip world 0 0 0 ralrilor.swear.bypass");
		// The mute command is not a plug-in command, so the stub server only prints it. The report
		// goes to the admin and the console. Spacing and upper case inside the swear still match.
		assertEquals("console ran: /mute Ann 10m Мат: ты ДУ рак\n[Ann] §cВ чате запрещено ругаться!\n"
				+ "[Adm] §c[Фильтр] §fAnn §7(Мат): §fты ДУ рак\n[console] §c[Фильтр] §fAnn §7(Мат): §fты ДУ рак\n", run("chat Ann ты ДУ рак"));
		// Three lines means the bypassing player's message reached all three players.
		assertEquals(3, run("chat Vip дурак").lines().count());
	}

	@Test
	public void reloadNeedsAdmin() throws IOException {
		run("join Ann world 0 0 0");
		// The file is changed without a reload, so the chat line below keeps the old [L] prefix.
		Files.writeString(config, Files.readString(config).replace("&7[L]", "&6[Л]"));
		// Ann lacks ralrilor.admin, so the reload is refused and the old format stays.
		assertEquals("[Ann] §cУ вас нет прав на эту команду.\n[Ann] §7[L] §8[world] §fAnn§7: §fа\n", run("cmd Ann ralrilor reload", "chat Ann а"));
		assertEquals("[console] §aКонфигурация перезагружена.\n[Ann] §6[Л] §8[world] §fAnn§7: §fб\n", run("cmd console ralrilor reload", "chat Ann б"));
	}
}
