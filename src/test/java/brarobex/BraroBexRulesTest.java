/*
 * Checks the high-score ranking, the plugin's merge of logged scores and the rack's limits
 * directly, with no window.
 */
package brarobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import marimba.plugin.LogEntry;
import marimba.plugin.RequestContext;

public class BraroBexRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void scoresPlaceAboveTiesAndTheLowestDrops() {
        HighScoreManager hsm = new HighScoreManager();
        // Even on an empty list a score of 0 does not place.
        assertEquals(HighScoreManager.NOT_IN_TOPTEN, hsm.place(0, HighScoreManager.LOCAL));
        for (int score : new int[] {10, 90, 50}) {
            hsm.insert(new HighScore(score, "p" + score, "e", new Date(0)), HighScoreManager.LOCAL);
        }
        // With 90, 50 and 10 stored, a tie at 50 goes above the stored 50, at place 1, and 5 comes
        // after 10, at place 3.
        assertEquals(1, hsm.place(50, HighScoreManager.LOCAL));
        assertEquals(3, hsm.place(5, HighScoreManager.LOCAL));
        assertEquals(0, hsm.place(5, HighScoreManager.GLOBAL));
        // 97 more scores of 20 fill the list, so 10, now the lowest, no longer places.
        for (int i = 0; i < 97; i++) {
            hsm.insert(new HighScore(20, "q", "e", new Date(0)), HighScoreManager.LOCAL);
        }
        assertEquals(HighScoreManager.NOT_IN_TOPTEN, hsm.place(10, HighScoreManager.LOCAL));
        hsm.insert(new HighScore(30, "r", "e", new Date(0)), HighScoreManager.LOCAL);
        // 30 lands after 90 and 50, and the list stays at MAXHIGHSCORES entries with a 20 last.
        Vector local = hsm.getLocalTopTen();
        assertEquals(HighScoreManager.MAXHIGHSCORES, local.size());
        assertEquals("r", ((HighScore) local.elementAt(2)).getName());
        assertEquals(20, ((HighScore) local.lastElement()).getScore());
    }

    @Test
    public void serverMergesAScoreOnceAndReadsItBack() throws Exception {
        BraroBexPlugin plugin = new BraroBexPlugin();
        plugin.setDirectory(tmp.getRoot());
        plugin.init();
        String line = new HighScore(40, "Ada", "ada@mail.example", new Date()).toString();
        Vector log = new Vector();
        log.addElement(new LogEntry(line.getBytes()));
        // The same line logged twice must appear only once in the file sent back.
        log.addElement(new LogEntry(line.getBytes()));
        RequestContext request = new RequestContext(log);
        plugin.processRequest(request);
        String sent = new String(request.files.get(BraroBexPlugin.HIGHSCOREFILE));
        assertTrue(sent.startsWith(line + "\n"));
        assertEquals(sent.indexOf(line), sent.lastIndexOf(line));

        // A new plugin on the same directory reads the line back as its top entry, with 0 scores
        // after it.
        BraroBexPlugin again = new BraroBexPlugin();
        again.setDirectory(tmp.getRoot());
        again.init();
        assertEquals(line, again.highScores.elementAt(0).toString());
        assertEquals(0, ((HighScore) again.highScores.elementAt(1)).getScore());
    }

    @Test
    public void rackStopsAtItsFullAndEmptyEnds() {
        Rack rack = new Rack();
        rack.removeLastAvailableTile();
        assertEquals(0, rack.numTilesUsed());
        // One tile more than NUM_LETTERS is offered, and the extra K is not kept.
        for (int i = 0; i <= Rack.NUM_LETTERS; i++) {
            rack.addTile(i, 0, (char) ('A' + i));
        }
        assertEquals("ABCDEFGHIJ", rack.getWord());
        assertTrue(rack.tileAvailableForMoving(Rack.NUM_LETTERS - 1));
        assertFalse(rack.tileAvailableForMoving(Rack.NUM_LETTERS - 2));
        rack.removeLastAvailableTile();
        assertEquals("ABCDEFGHI", rack.getWord());
        // The freed last slot takes the next tile.
        rack.addTile(0, 0, 'Z');
        assertEquals("ABCDEFGHIZ", rack.getWord());
    }
}
