/*
 * Drives the plugin end to end through org.bukkit.Server: each test feeds it console-style lines
 * and compares everything sent to players, which CommandSender prints to standard output as "name
 * <- text". Before each test the server loads the plugin named in plugin.yml and joins alice with
 * staffchat.use, bob with staffchat.see and carol with no permission, so the expected text shows
 * exactly who received what.
 */
package dev.staffchat;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class StaffChatTest {

    private static final String ENABLED = "alice <- [StaffChat] Staff chat enabled. Everything you type goes to staff only.\n";
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Server server = new Server();

    @Before
    public void start() throws Exception {
        System.setOut(new PrintStream(out, true));
        server.start();
        run("join alice staffchat.use", "join bob staffchat.see", "join carol");
    }

    /**
     * Resetting the buffer first means the join lines from start() are not part of any returned
     * output.
     */
    private String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) server.handle(line);
        return out.toString();
    }

    @Test
    public void togglesOnAndOffAndRefusesOthers() throws Exception {
        assertEquals(ENABLED + "alice <- [StaffChat] Staff chat disabled. Talking normally again.\n"
                + "carol <- [StaffChat] You may not use staff chat.\n"
                + "console <- [StaffChat] You may not use staff chat.\n",
                run("alice /staffchat", "alice /staffchat", "carol /staffchat", "console /staffchat hi"));
    }

    @Test
    public void messageReachesStaffOnly() throws Exception {
        assertEquals("alice <- [Staff] alice: hello team\nbob <- [Staff] alice: hello team\n",
                run("alice /staffchat hello team"));
    }

    @Test
    public void toggledChatGoesToStaffUntilQuit() throws Exception {
        assertEquals(ENABLED + "alice <- [Staff] alice: secret\nbob <- [Staff] alice: secret\n",
                run("alice /staffchat", "alice secret"));
        // After quit and rejoin the toggle is gone, so chat reaches everyone. Alice comes last
        // because she was removed and re-added to the server's join-ordered map.
        assertEquals("bob <- <alice> hello\ncarol <- <alice> hello\nalice <- <alice> hello\n",
                run("quit alice", "join alice staffchat.use", "alice hello"));
    }

    @Test
    public void completesNothingAndDisablingClearsToggles() throws Exception {
        assertEquals(List.of(), server.getCommand("staffchat").tabComplete(null, "staffchat", new String[] {"he"}));
        run("alice /staffchat");
        StaffChatPlugin plugin = (StaffChatPlugin) server.getPlugin("StaffChat");
        // Player derives its UUID from the name alone, so a fresh alice object matches the one
        // that joined.
        Player alice = new Player("alice", Set.of());
        assertTrue(plugin.getManager().isToggled(alice));
        plugin.onDisable();
        assertFalse(plugin.getManager().isToggled(alice));
    }
}
