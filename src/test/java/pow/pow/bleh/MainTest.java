/*
 * Drives the plug-in by typing StandInServer lines and checks its printed replies. Runs within one
 * test share a temporary folder, so a setting saved by one run is loaded by the next.
 */
package pow.pow.bleh;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import standin.StandInServer;

public class MainTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StandInServer server = new StandInServer(folder.getRoot(), new PrintStream(out, true));
		for (String line : lines) {
			server.type(line);
		}
		// Strips the colored prefix and every section-sign color code, so "§aTool command enabled"
		// is matched as "Tool command enabled".
		return out.toString().replaceAll("\u00a7bTool\u00a7fCommands: |\u00a7.", "");
	}
	@Test
	public void setCommandStoresTheNextChatLine() throws Exception {
		assertTrue(run("op Steve toolcommands.setcommand", "Steve: /setcommand Gold_Hoe", "Steve: kill </>Alex").endsWith("[Steve] Command for: 'Gold_Hoe' was set to 'kill /Alex'\n"));
		assertTrue(run("op Steve", "Steve: /enabletoolcommand", "Steve uses GOLD_HOE").contains("command: /kill /Alex"));
	}
	@Test
	public void enableToolCommandSwitchesEachPlayerAndPersists() throws Exception {
		run("op Steve", "Steve: /enabletoolcommand");
		String out = run("op Steve", "op Alex", "Alex: /enabletoolcommand", "Steve: /enabletoolcommand");
		assertTrue(out.contains("[Alex] Tool command enabled") && out.contains("[Steve] Tool command disabled"));
	}
	@Test
	public void hoeClickDispatchesItsCommandAsThePlayer() throws Exception {
		// The chat line after /setcommand becomes the Iron_Hoe command, so the click runs
		// /enabletoolcommand as Steve and switches it off again.
		assertTrue(run("op Steve", "Steve: /enabletoolcommand", "Steve: /setcommand Iron_Hoe", "Steve: enabletoolcommand", "Steve uses IRON_HOE").contains("[Steve] Tool command disabled"));
	}
	@Test
	public void commandsRefuseConsoleNonOperatorsAndBadHoeNames() throws Exception {
		String out = run("setcommand Gold_Hoe", "enabletoolcommand", "Alex: /setcommand Gold_Hoe", "Alex: /enabletoolcommand", "op Steve", "Steve: /setcommand", "Steve: /setcommand gold_hoe", "Steve: hi");
		// Six refusals split the output into seven pieces, and the final chat line, with nothing
		// pending, prints normally.
		assertTrue(out.split("console\\] You may not use|Alex\\] You do not have|Steve\\] Invalid, do|Steve\\] 'gold_hoe' is Unknown!").length == 7 && out.endsWith("<Steve> hi\n"));
	}
	@Test
	public void clicksAreIgnoredUnlessEnabledWithAHoeInHand() throws Exception {
		String out = run("op Steve", "Steve uses STONE_HOE", "Steve: /enabletoolcommand", "Steve uses STONE_HOE PHYSICAL", "Steve uses AIR", "Steve uses STONE_HOE");
		// Only the last click is enabled, a right-click and made with a hoe, so "STONE HOE"
		// appears once and splitting gives two pieces.
		assertTrue(out.split("STONE HOE").length == 2 && out.endsWith("[Steve] STONE HOE has no command set for it!\n"));
	}
}
