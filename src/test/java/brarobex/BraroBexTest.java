/*
 * Plays brarobex through its window as a user would: each test starts the channel on a temporary
 * store and clicks the game widget at pixel positions built from its constants. The tests cover
 * word scoring, a game resumed after its window closes, the high-score dialog writing both the
 * local list and the plugin's file, and dictionary lookups against dict.txt.
 */
package brarobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Event;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import host.Ui;
import marimba.channel.ApplicationContext;
import marimba.gui.ListWidget;

public class BraroBexTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static BraroBexApplication app(ApplicationContext context) {
        return (BraroBexApplication) context.application;
    }

    static BraroBexWidget game(ApplicationContext context) {
        return (BraroBexWidget) app(context).util.getWidget("brarobex");
    }

    static void click(BraroBexWidget ws, int x, int y) throws Exception {
        // The event goes through dispatchEvent on the event thread, as a real press would.
        Ui.onEdt(() -> ws.dispatchEvent(new MouseEvent(ws, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false)));
    }

    /** Clicks the board tile at index i, row by row. */
    static void tile(BraroBexWidget ws, int i) throws Exception {
        // 30 is the 10-pixel margin plus half a 40-pixel cell, so i = 5 clicks (70, 70), which is
        // column 1, row 1.
        click(ws, 30 + i % 4 * BraroBexWidget.TILE, 30 + i / 4 * BraroBexWidget.TILE);
    }

    static void slot(BraroBexWidget ws, int i) throws Exception {
        // 23 lands inside slot i, whose box starts at 10 + i * 30 and is 26 wide.
        click(ws, 23 + i * BraroBexWidget.SLOT, BraroBexWidget.RACK_Y + 13);
    }

    static void enter(BraroBexWidget ws) throws Exception {
        // Clicks inside the Enter box, which starts at ENTER_X.
        click(ws, BraroBexWidget.ENTER_X + 20, BraroBexWidget.RACK_Y + 13);
    }

    /** Plays CAT, for 9 points, from the board CATS DOGE TEAR WISH. */
    static void playCat(BraroBexWidget ws) throws Exception {
        // Replacing the board makes cells 0 to 2 hold C, A and T.
        Ui.onEdt(() -> ws.board = "CATSDOGETEARWISH".toCharArray());
        tile(ws, 0);
        tile(ws, 1);
        tile(ws, 2);
        enter(ws);
    }

    static <T extends Frame> T shown(Class<T> type) throws InterruptedException {
        // Polls for about five seconds, 50 times 100 ms, since the frame may appear on a later
        // tick.
        for (int i = 0; i < 50; i++) {
            for (Frame f : Frame.getFrames()) {
                if (type.isInstance(f) && f.isShowing()) {
                    return type.cast(f);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    @Test
    public void wordsScoreOnlyWhenInTheDictionary() throws Exception {
        ApplicationContext context = Ui.start("brarobex", tmp.newFolder());
        BraroBexWidget ws = game(context);
        playCat(ws);
        // CAT scores 3 * 3 = 9, clears the rack and refills every emptied cell.
        assertEquals(9, ws.score);
        assertEquals("", ws.rack.getWord());
        assertEquals(-1, new String(ws.board).indexOf(BraroBexWidget.EMPTY));

        Ui.onEdt(() -> ws.board = "CATSDOGETEARWISH".toCharArray());
        tile(ws, 4);
        tile(ws, 13);
        tile(ws, 15);
        slot(ws, 2);
        assertEquals('H', ws.board[15]);
        enter(ws);
        assertEquals(9, ws.score);
        assertEquals("DI", ws.rack.getWord());
        assertEquals("Not a word", ws.message);
        context.stop();
    }

    @Test
    public void closedGameGoesOnWhereItWas() throws Exception {
        File store = tmp.newFolder();
        ApplicationContext context = Ui.start("brarobex", store);
        BraroBexWidget ws = game(context);
        playCat(ws);
        // Takes D from cell 4 so the saved game has a tile on the rack and an empty board cell.
        tile(ws, 4);
        String board = new String(ws.board);
        Ui.close(app(context));

        BraroBexWidget again = game(Ui.start("brarobex", store));
        assertEquals(9, again.score);
        assertEquals(board, new String(again.board));
        assertEquals("D", again.rack.getWord());
        // The restored clock has lost fewer than ten of its 180 seconds.
        assertTrue(again.secondsLeft > 170);
        // Slot 0 can still go back to cell 4, so the tile's origin survives the restart.
        slot(again, 0);
        assertEquals('D', again.board[4]);
        again.context.stop();
    }

    @Test
    public void placingScoreIsRecordedLocallyAndOnTheServer() throws Exception {
        File store = tmp.newFolder();
        ApplicationContext context = Ui.start("brarobex", store);
        BraroBexWidget ws = game(context);
        Ui.onEdt(() -> {
            // One second left makes the next tick end the game; with both lists empty, 30 places
            // and the dialog opens.
            ws.score = 30;
            ws.secondsLeft = 1;
        });
        HighScoreFrame dialog = shown(HighScoreFrame.class);
        assertEquals("30", dialog.util.getValue("score"));
        Ui.onEdt(() -> {
            dialog.util.setValue("name", "Ada");
            dialog.util.setValue("email", "ada@mail.example");
        });
        Ui.press(dialog.util.getWidget("dialog-ok"));
        assertFalse(dialog.isDisplayable());

        // The entry is name, email and score, tab-separated, in the plugin's transmitter file and
        // in the local list under the channel's base.
        String entry = "Ada\tada@mail.example\t30\t";
        assertTrue(new String(Files.readAllBytes(new File(store, "transmitter/brarobex/highscores.txt").toPath())).startsWith(entry));
        assertTrue(new String(Files.readAllBytes(new File(store, "brarobex/highscores.txt").toPath())).startsWith(entry));
        HighScoreManager hsm = app(context).highScores;
        assertEquals("Ada", ((HighScore) hsm.getGlobalTopTen().elementAt(0)).getName());

        // The second menu's first item opens the high-score lists, and both show the 30 on top.
        MenuItem item = app(context).getMenuBar().getMenu(1).getItem(0);
        Ui.onEdt(() -> item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel())));
        HighScoreListFrame lists = shown(HighScoreListFrame.class);
        for (String list : new String[] {"folder.localpage.list", "folder.globalpage.list"}) {
            HighScore top = (HighScore) ((ListWidget) lists.util.getWidget(list)).getContent().elementAt(0);
            assertEquals(30, top.getScore());
        }
        lists.dispose();

        // Cancel records nothing
        HighScoreFrame cancelled = new HighScoreFrame(app(context), new URL(context.getBase(), "highscore.gui"), hsm, 20,
                app(context).util.getPresentation());
        Ui.press(cancelled.util.getWidget("dialog-cancel"));
        assertFalse(cancelled.isDisplayable());
        // Below Ada's 30 the local list still holds a 0 score, so the cancelled 20 was never
        // stored.
        assertEquals(0, ((HighScore) hsm.getLocalTopTen().elementAt(1)).getScore());
        // Quits before restarting on the same store, to check that the local list was saved.
        Ui.onEdt(() -> app(context).handleEvent(new Event(app(context), Event.ACTION_EVENT, "Quit")));

        HighScoreManager restarted = app(Ui.start("brarobex", store)).highScores;
        assertEquals("Ada", ((HighScore) restarted.getLocalTopTen().elementAt(0)).getName());
        restarted.context.stop();
    }

    @Test
    public void dictionaryFindsTheFirstAndLastWordOfEachLetter() throws Exception {
        ApplicationContext context = Ui.start("brarobex", tmp.newFolder());
        // Lookups at the first and last word of each initial letter test the edges of the
        // per-letter offsets.
        Dict dict = new Dict(context);
        List<String> words = Files.readAllLines(Paths.get("src/main/channels/brarobex/dict/dict.txt"));
        // Counts this process's open file descriptors through the Linux proc file system, as a
        // baseline for the check below.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < words.size(); i++) {
            char letter = words.get(i).charAt(0);
            if (i == 0 || i == words.size() - 1 || words.get(i - 1).charAt(0) != letter
                    || words.get(i + 1).charAt(0) != letter) {
                assertTrue(words.get(i), dict.checkWord(words.get(i)));
            }
        }
        assertFalse(dict.checkWord("CATX"));
        assertFalse(dict.checkWord("XYZ"));
        // each lookup closes the dictionary it opened
        assertTrue(new File("/proc/self/fd").list().length < open + 10);

        // loadDict prints where each letter starts, the offsets that letterIndex holds
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            dict.loadDict();
        } finally {
            System.setOut(out);
        }
        Matcher m = Pattern.compile("([A-Z]) / (\\d+)").matcher(printed.toString());
        int letters = 0;
        for (; m.find(); letters++) {
            assertEquals(m.group(), dict.letterIndex[m.group(1).charAt(0) - 'A'], Integer.parseInt(m.group(2)));
        }
        // The printout is expected to name 25 letters, each checked against letterIndex.
        assertEquals(25, letters);
        context.stop();
    }
}
