/*
 * Drives the Vouchers plugin end to end through a scripted server. Each test can write its own
 * vouchers.yml into a temporary plugin folder, starts the server, then feeds it console and player
 * lines through in(). It then checks the messages each sender got, the server's printed log,
 * player inventories and the menu Steve has open. start must run first in every test, because it
 * sets server, which every other helper reads. A line with no prefix is console input. A line
 * starting "Name: " acts as that player, either typing a /command or doing an action such as
 * right-click, click N, hold N or chest.
 */
package com.github.evderel.vouchers;

import static org.junit.jupiter.api.Assertions.*;

import com.github.evderel.vouchers.utils.GlowEnchant;
import de.tr7zw.itemnbtapi.NBTItem;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;

//each test starts the plugin in the stand-in server, with Steve (op) and Alex online
class VouchersTest {
    /**
     * The reply the plugin gives for malformed voucher commands. The § marks show that & codes
     * have already been translated.
     */
    static final String USAGE = "§cIncorrect usage, see /voucher help.";

    /**
     * JUnit gives every test a fresh directory, so plugin files never carry over from one test to
     * the next.
     */
    @TempDir
    File dir;
    StandInServer server;

    //vouchers: a vouchers.yml of the test's own, or null for the default one
    void start(String vouchers) throws Exception {
        if (vouchers != null) {
            // The file is written before the server starts, so the plugin finds it on enable.
            // guiPagesThroughMoreThan45VouchersAndKeepsTheFile checks that the plugin leaves it
            // unchanged.
            Files.createDirectories(folder());
            Files.writeString(folder().resolve("vouchers.yml"), vouchers);
        }
        server = StandInServer.start(dir);
        in("join Steve", "op Steve", "join Alex");
    }

    Path folder() {
        return dir.toPath().resolve("plugins/Vouchers");
    }

    void in(String... lines) {
        for (String line : lines) {
            server.input(line);
        }
    }

    List<String> said(String name) {
        // CONSOLE selects the console's list. Any other name must belong to an online player.
        return name.equals("CONSOLE") ? server.console.messages : server.player(name).messages;
    }

    String lastSaid(String name) {
        // Throws if that sender has received nothing yet.
        return said(name).get(said(name).size() - 1);
    }

    ItemStack slot(String name, int slot) {
        // Given vouchers land in slot 0 first, which is where most checks look.
        return server.player(name).inventory.getItem(slot);
    }

    StandInServer.Inv open() {
        // null when Steve has no inventory open, as after a click in the confirmation menu.
        return server.player("Steve").open;
    }

    @Test
    void enableCopiesFilesRegistersAndListsThenDisables() throws Exception {
        start(null);
        for (String file : List.of("config.yml", "messages.yml", "vouchers.yml")) {
            assertTrue(Files.isRegularFile(folder().resolve(file)), file);
        }
        // The enable step must register the glow under id 101, because Utils.addGlow fetches it
        // from there.
        assertInstanceOf(GlowEnchant.class, Enchantment.getById(101));
        assertTrue(server.printed.contains("[Vouchers] Vouchers 2.0.1 is developed and maintained by vouchermaker"));
        in("voucher list");
        // The pattern accepts either order of the two default vouchers.
        assertTrue(lastSaid("CONSOLE").matches("§6Vouchers: §e(money, vip|vip, money)"), lastSaid("CONSOLE"));
        server.stop();
        // The disable notice must be the very last printed line after stop.
        assertEquals("[Vouchers] Vouchers have been disabled!", server.printed.get(server.printed.size() - 1));
    }

    @Test
    void helpWrongSubCommandAndPermissionFirst() throws Exception {
        start(null);
        in("voucher", "voucher help", "voucher foo");
        // Counts every line the three commands sent. The last one must be the usage error for the
        // unknown subcommand.
        assertEquals(13, said("CONSOLE").size());
        assertEquals("§6/voucher help §7- this help", said("CONSOLE").get(6));
        assertEquals(USAGE, lastSaid("CONSOLE"));
        // Alex has no op, so every form, including no subcommand and an unknown one, gets the
        // permission refusal before its arguments are checked.
        for (String sub : List.of("", " help", " list", " give Alex money", " all money", " gui", " reload", " foo")) {
            in("Alex: /voucher" + sub);
        }
        assertEquals(Collections.nCopies(8, "§cYou do not have permission to use this command."), said("Alex"));
        // None of those gives went through.
        assertNull(slot("Alex", 0));
    }

    @Test
    void giveGivesTaggedColouredCopiesAndRejectsBadInput() throws Exception {
        start(null);
        // The first give adds 3 and the second, with no amount, adds 1, so slot 0 holds a stack of
        // 4.
        in("voucher give Steve money 3", "voucher give Steve money");
        assertEquals(4, slot("Steve", 0).getAmount());
        // Each given voucher carries its name under the VOUCHER tag.
        assertEquals("money", new NBTItem(slot("Steve", 0)).getString("VOUCHER"));
        // The lore's & codes are translated and the Glow enchant is present at level 1, as the
        // item's toString shows.
        assertTrue(slot("Steve", 0).toString().contains("lore=[§7Right-click to redeem $1000] enchants={Glow=1}"), slot("Steve", 0).toString());
        assertEquals(List.of("§aVoucher given by CONSOLE.", "§aVoucher given by CONSOLE."), said("CONSOLE"));
        assertEquals("§aSteve, you received a voucher!", lastSaid("Steve"));
        said("CONSOLE").clear();
        // These cover an unknown voucher, a missing name, an offline player and a non-numeric
        // amount. Only the first gets its own message.
        in("voucher give Steve nothing", "voucher give Steve", "voucher give Nobody money", "voucher give Steve money x");
        assertEquals(List.of("§cnothing is not a voucher.", USAGE, USAGE, USAGE), said("CONSOLE"));
    }

    @Test
    void giveAllGivesOneEachAndDropsWhatDoesNotFit() throws Exception {
        start(null);
        // 2304 = 36 slots × 64, so Alex's inventory is full before the give to all. Steve's 2
        // become 3, and Alex's copy is dropped.
        in("voucher give Alex money 2304", "voucher give Steve money 2", "voucher all money");
        assertEquals(3, slot("Steve", 0).getAmount());
        // The dropped copy appears in the log with its material, data, amount and display name.
        assertTrue(server.printed.stream().anyMatch(line -> line.startsWith("dropped PAPER:0 x1 name=§a$1000 Voucher")));
    }

    @Test
    void guiOpensFirstPageAndRefusesTheConsole() throws Exception {
        start(null);
        in("Steve: /voucher gui", "voucher gui");
        // The two default vouchers fill slots 0 and 1 only. With a single page there is no
        // Previous at 48, but Next at 50 is still shown.
        assertEquals("Voucher Page #1", open().getName());
        assertNotNull(open().getItem(1));
        assertNull(open().getItem(2));
        assertNull(open().getItem(48));
        assertEquals("EMPTY_MAP:0 x1 name=§eNext lore=[]", open().getItem(50).toString());
        // A menu can only be opened for a player, so the console is refused.
        assertEquals("You can't use this command in console!", lastSaid("CONSOLE"));
    }

    @Test
    void guiPagesThroughMoreThan45VouchersAndKeepsTheFile() throws Exception {
        StringBuilder yml = new StringBuilder("vouchers:\n");
        // 46 vouchers is one more than the 45 item slots (0-44) a page holds, which forces a
        // second page.
        for (int n = 0; n < 46; n++) {
            yml.append("  v" + n + ": {type: item, item: PAPER, name: v" + n + ", commands: {}}\n");
        }
        start(yml.toString());
        assertEquals(yml.toString(), Files.readString(folder().resolve("vouchers.yml")));
        in("Steve: /voucher gui");
        assertNotNull(open().getItem(44));
        assertNull(open().getItem(45));
        // click 50 presses Next. Page 2 holds only the 46th voucher, so slot 1 is empty and
        // Previous appears at 48.
        in("Steve: click 50");
        assertEquals("Voucher Page #2", open().getName());
        assertNull(open().getItem(1));
        assertNotNull(open().getItem(48));
        // Next on the last page keeps page 2 open.
        in("Steve: click 50");
        assertEquals("Voucher Page #2", open().getName());
        in("Steve: click 48");
        assertEquals("Voucher Page #1", open().getName());
        // Paging clicks never give an item.
        assertNull(slot("Steve", 0));
    }

    @Test
    void guiClickGivesOneAndIsCancelled() throws Exception {
        start(null);
        // click 0 takes a voucher from the menu. click 81 is a raw slot past the 54-slot menu:
        // 81−54=27, and 27−27=0, which is Steve's hotbar slot 0, where that voucher now sits.
        in("Steve: /voucher gui", "Steve: click 0", "Steve: click 81");
        assertNotNull(open().getItem(0));
        // Both clicks were cancelled, so Steve has exactly one copy and the menu keeps its item.
        assertEquals(1, slot("Steve", 0).getAmount());
        assertTrue(new NBTItem(slot("Steve", 0)).hasKey("VOUCHER"));
        //a chest renamed like the menu is no menu: its clicks move items
        in("Steve: chest Voucher Page #1", "Steve: click 54", "Steve: click 0");
        // In the renamed chest the clicks go through: the voucher leaves Steve's slot 0 and ends
        // in chest slot 0.
        assertNull(slot("Steve", 0));
        assertTrue(new NBTItem(open().getItem(0)).hasKey("VOUCHER"));
    }

    @Test
    void redeemRunsTheRewardsAndTakesOne() throws Exception {
        start(null);
        in("voucher give Steve money 2");
        server.printed.clear();
        in("Steve: left-click");
        // A left-click with a voucher prints nothing at all.
        assertEquals(List.of(), server.printed);
        in("Steve: right-click");
        // One right-click on the default money voucher runs its console command, sends the player
        // message and the broadcast, plays the sound and launches the firework at Steve's
        // location.
        assertTrue(server.printed.containsAll(List.of("CONSOLE ran: eco give Steve 1000", "[Steve] §aYou redeemed $1000, Steve!",
                "[broadcast] §eSteve redeemed a $1000 voucher!", "Steve hears ENTITY_PLAYER_LEVELUP volume 1.0 pitch 1.0",
                "firework at 0.0,64.0,0.0: [BALL_LARGE flicker=true trail=false color=RGB(255,0,0) fade=RGB(255,255,0)] power 1")), server.printed.toString());
        // Each redeem takes one from the stack: 2 → 1, then the last one empties slot 0.
        assertEquals(1, slot("Steve", 0).getAmount());
        in("Steve: right-click");
        assertNull(slot("Steve", 0));
    }

    @Test
    void redeemRollsChancesAndChecksPermissionAndCreative() throws Exception {
        // odds has a chance-0 and a chance-100 command, odd is rejected on load, and locked needs
        // locked.use, which Alex lacks.
        start("""
                vouchers:
                  odds:
                    type: item
                    item: PAPER
                    name: odds
                    commands:
                      1: {command: never %player%, chance: 0}
                      2: {command: always %player%, chance: 100}
                  odd:
                    type: book
                    commands: {}
                  locked:
                    type: item
                    item: PAPER
                    name: locked
                    permission: {enabled: true, permission: locked.use}
                    commands: {}
                """);
        assertTrue(server.printed.contains("[Vouchers] VOUCHER ERROR: odd IS NOT A VALID VOUCHER!"));
        in("voucher list");
        assertTrue(lastSaid("CONSOLE").matches("§6Vouchers: §e(odds, locked|locked, odds)"), lastSaid("CONSOLE"));
        in("voucher give Alex odds 30", "voucher give Alex locked");
        // The chance-100 command must run on all 20 redeems and the chance-0 one on none of them.
        for (int n = 0; n < 20; n++) {
            in("Alex: right-click");
        }
        assertEquals(20, Collections.frequency(server.printed, "CONSOLE ran: always Alex"));
        assertFalse(server.printed.contains("CONSOLE ran: never Alex"));
        // Hotbar slot 1 holds locked, which Alex is refused.
        in("Alex: hold 1", "Alex: right-click");
        assertEquals("§cYou do not have permission to redeem this voucher.", lastSaid("Alex"));
        in("gamemode creative Alex", "Alex: hold 0", "Alex: right-click");
        assertEquals("§cYou cannot redeem vouchers in creative mode.", lastSaid("Alex"));
        // 30 − 20 redeems = 10 left, so the creative refusal took nothing, and locked's single
        // copy is also kept.
        assertEquals(10, slot("Alex", 0).getAmount());
        assertEquals(1, slot("Alex", 1).getAmount());
    }

    @Test
    void confirmationMenuDeniesOrConfirms() throws Exception {
        start(null);
        in("voucher give Steve vip 2", "Steve: right-click");
        assertEquals("Confirmation Menu", open().getName());
        // The menu has buttons at slots 11 and 15, and pane data 7 fills the other slots.
        assertEquals("WOOL:5", open().getItem(11).toString().substring(0, 6));
        assertEquals("WOOL:14", open().getItem(15).toString().substring(0, 7));
        assertEquals("STAINED_GLASS_PANE:7 x1", open().getItem(0).toString());
        // Slot 15 denies: the menu closes and both vouchers stay.
        in("Steve: click 15");
        assertNull(open());
        assertEquals("§cVoucher redemption cancelled.", lastSaid("Steve"));
        assertEquals(2, slot("Steve", 0).getAmount());
        // Slot 11 confirms: vip's command runs and one voucher is taken, 2 → 1.
        in("Steve: right-click", "Steve: click 11");
        assertNull(open());
        assertTrue(server.printed.contains("CONSOLE ran: lp user Steve parent add vip"));
        assertEquals(1, slot("Steve", 0).getAmount());
    }

    @Test
    void reloadRereadsVouchersMessagesAndSettings() throws Exception {
        start(null);
        // The files change while the server runs, and nothing takes effect until voucher reload.
        Files.writeString(folder().resolve("vouchers.yml"), "vouchers:\n  fresh: {type: item, item: PAPER, name: fresh, commands: {}}\n");
        Path messages = folder().resolve("messages.yml");
        Files.writeString(messages, Files.readString(messages).replace("Vouchers reloaded.", "Reloaded!"));
        Path config = folder().resolve("config.yml");
        // With creative blocking off, Steve's creative redeem at the end goes through.
        Files.writeString(config, Files.readString(config).replace("block-creative-vouchers: true", "block-creative-vouchers: false"));
        in("voucher reload", "voucher list", "Steve: /voucher gui", "voucher give Steve fresh");
        // After reload only fresh is listed and the new reload text is used.
        assertEquals(List.of("§aReloaded!", "§6Vouchers: §efresh", "§aVoucher given by CONSOLE."), said("CONSOLE"));
        assertEquals("fresh", new NBTItem(open().getItem(0)).getString("VOUCHER"));
        assertNull(open().getItem(1));
        in("gamemode creative Steve", "Steve: right-click");
        // The single fresh voucher was redeemed in creative, so slot 0 is empty.
        assertNull(slot("Steve", 0));
    }
}
