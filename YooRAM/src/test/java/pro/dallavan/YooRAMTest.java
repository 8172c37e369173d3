/*
 * Tests drive the YooRAM plugin through the stub server by dispatching command lines and checking
 * the text each sender got back, or the boss bars the operator sees. A shared setup loads and
 * enables the plugin from target/classes and makes "Op" an operator, so every test shares the
 * plugin, the console and the players. Each bar test toggles the bar an even number of times,
 * which leaves it hidden for the next test.
 */
package pro.dallavan;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import org.bukkit.*;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;

/**
 * MAX_VALUE runs the disabling test after the unannotated ones.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class YooRAMTest {
    static CommandSender console = Bukkit.getConsoleSender();
    static YooRAM plugin;
    static Player op;

    @BeforeAll
    static void enable() throws Exception {
        // A radius of 2 gives 5 × 5 = 25 loaded chunks, the count the report must show.
        Bukkit.getWorlds().add(new World(2));
        plugin = (YooRAM) Bukkit.getPluginManager().loadPlugin(new File("target/classes"));
        plugin.setEnabled(true);
        op = Bukkit.getPlayer("Op");
        op.setOp(true);
    }

    static String run(CommandSender sender, String line) {
        int before = sender.messages.size();
        Bukkit.dispatchCommand(sender, line);
        // Only messages sent during this dispatch are returned, joined by newlines, with each
        // two-character § colour code removed.
        return String.join("\n", sender.messages.subList(before, sender.messages.size())).replaceAll("§.", "");
    }

    static void ticks() {
        for (int i = 0; i < 20; i++) Bukkit.getScheduler().tick();
    }

    @Test
    void ramReportsToOperators() throws Exception {
        assertEquals("[Yoo RAM] You don't have permission!", run(Bukkit.getPlayer("Guest"), "ram"));
        for (String line : List.of("ram", "yoo-ram")) {
            // Entities Loaded is 2 because getPlayer created Op in setup and Guest on the line
            // above, and each was added to the first world.
            assertTrue(run(console, line).matches("(?s).*Used / Max: \\d+ MB / \\d+ MB\n.*Chunks Loaded: 25\n.*Entities Loaded: 2\n.*Plugins: 1 \\(YooRAM\\)"));
        }
        // A second copy is loaded but never enabled, so the report's last line must list it last,
        // after a comma, between the red and white codes.
        Bukkit.getPluginManager().loadPlugin(new File("target/classes"));
        Bukkit.dispatchCommand(console, "ram");
        assertTrue(console.messages.get(console.messages.size() - 1).endsWith(", §cYooRAM§f)"));
    }

    @Test
    void barTogglesForPlayers() {
        assertEquals("[Yoo RAM] BossBar enabled.", run(op, "rambar"));
        assertEquals(1, Bukkit.getBossBars(op).size());
        assertEquals("[Yoo RAM] BossBar disabled.", run(op, "yoo-ram bar"));
        assertEquals(0, Bukkit.getBossBars(op).size());
        assertEquals("[Yoo RAM] Only players can use BossBar!", run(console, "rambar"));
        assertEquals("[Yoo RAM] You don't have permission!", run(Bukkit.getPlayer("Guest"), "rambar"));
    }

    @Test
    void barShowsMemoryWhileSeen() {
        run(op, "rambar");
        // Later checks read this same object, so the test needs the plugin to reuse one bar per
        // player across toggles.
        BossBar bar = Bukkit.getBossBars(op).get(0);
        run(op, "rambar");
        ticks();
        // Ticks while the bar is hidden leave its title at "RAM".
        assertEquals("RAM", bar.getTitle());
        run(op, "rambar");
        ticks();
        run(op, "rambar");
        assertTrue(bar.getTitle().matches("§d\\d+MB§f / §d\\d+MB§f \\| TPS §d\\d+.\\d"));
    }

    @Test
    void tabCompletesBar() {
        // "yoo-ram b" reaches the completer as the single argument "b".
        assertEquals(List.of("bar"), Bukkit.tabComplete(console, "yoo-ram b"));
        assertEquals(List.of(), Bukkit.tabComplete(console, "yoo-ram x"));
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void enableGreetsConsoleAndDisableHidesBar() {
        assertTrue(console.messages.get(1).endsWith("YooRAM v" + plugin.getDescription().getVersion() + " successfully loaded!"));
        run(op, "rambar");
        plugin.setEnabled(false);
        assertEquals(0, Bukkit.getBossBars(op).size());
    }
}
