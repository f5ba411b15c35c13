package brarobex;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import marimba.io.FastInputStream;
import marimba.io.FastOutputStream;
import marimba.plugin.LogEntry;
import marimba.plugin.Plugin;
import marimba.plugin.RequestContext;
import marimba.util.Checksum;

/**
 * Plug-In for provider channel data
 */


public class BraroBexPlugin extends Plugin {

    Vector highScores = new Vector(200);
    static final String HIGHSCOREFILE = "highscores.txt";
    File highScoreFile = null;
    static final int NOT_IN_TOPTEN = -1;
    int lowestScore;
    Checksum highScoreChecksum;

    /**
     * Initialization.
     */

    public synchronized void init() {
	
	highScoreFile = getDataFile(HIGHSCOREFILE);

	// Placeholders must exist before reading, because place and insertAt index the last slot.
	for (int i = 0; i < HighScoreManager.MAXHIGHSCORES; i++)
	    highScores.addElement(new HighScore());

	readHighScores();
	highScoreChecksum = calculateChecksum(scoresToBytes());
    }

    public void readHighScores() {
	String line;

	if (!highScoreFile.exists())
	    return;

	try {
	    FastInputStream in = new FastInputStream(highScoreFile);

	    while ((line = in.readLine()) != null) {

		DebugStr("reading file: " + line);
		add(line);
	    }
 
	    in.close();
	} catch (IOException ioe) {
	    ioe.printStackTrace();
	    return;
	}
    }


    public void add(String line) {

	StringTokenizer st;

	// A line has four tab-separated fields: two names, an integer score and a time in
	// milliseconds. A line that is short or has a bad number is dropped, and extra fields are
	// ignored.
	st = new StringTokenizer(line, "\t");

	if (!st.hasMoreElements())
	    return;
	String uname = (String) st.nextElement();

	if (!st.hasMoreElements())
	    return;
	String dname = (String) st.nextElement();

	if (!st.hasMoreElements())
	    return;
	String strnum = (String) st.nextElement();
	
	int num = 0;
	try {
	    num = Integer.parseInt(strnum);
	} catch (NumberFormatException nfe) {
	    nfe.printStackTrace();
	    return;
	}

	if (!st.hasMoreElements())
	    return;
	String strtime = (String) st.nextElement();

	long time = 0;
	try {
	    time = Long.parseLong(strtime);
	} catch (NumberFormatException nfe) {
	    nfe.printStackTrace();
	    return;
	}

	Date date = new Date(time);
	HighScore highScore = new HighScore(num, 
							  uname,
							  dname,
							  date);
	// Entries are compared by their toString, so a line that is resubmitted is not inserted twice.
	if (!isDuplicate(highScore))
	    insert(highScore);
    }

    public void insert(HighScore highScore) {
	int score = highScore.getScore();
	int place;

	if ((place = place(score)) == NOT_IN_TOPTEN)
	    return;

	DebugStr("insert at: [" + place + "] / " + highScore.toString());
	insertAt(highScore, place);
    }

    public void insertAt(HighScore highScore, int index) {
	highScores.insertElementAt(highScore, index);
	while (highScores.size() > HighScoreManager.MAXHIGHSCORES)
	    highScores.removeElementAt(HighScoreManager.MAXHIGHSCORES);
	// This relies on the list already holding MAXHIGHSCORES entries; init fills it with
	// placeholders. lowestScore is only set here, so it stays 0 until the first insert.
	lowestScore = ((HighScore)highScores.elementAt(HighScoreManager.MAXHIGHSCORES - 1)).getScore();
    }

    /**
     * Returns the index the score would take in the list,
     * or NOT_IN_TOPTEN if it does not make the list.
     */

    public int place(int score) {
	// if it's not above our lowest score, it's
	// not in our best score list

	if (score <= lowestScore)
	    return NOT_IN_TOPTEN;

	// The list is sorted from highest to lowest. The scan runs from the bottom up, so a tied score
	// goes above the existing equal entries. For example, with scores [50,40,30] a score of 35
	// returns index 2.
	int place = HighScoreManager.MAXHIGHSCORES - 1;	// lowest

	for (int i = HighScoreManager.MAXHIGHSCORES - 1; i >= 0; i--) {
	    if (score < ((HighScore)highScores.elementAt(i)).getScore())
		return place;
	    else
		place = i;
	}
	return place;
    }

    /**
     * Process a request.
     *
     * Merges the scores sent in the client's log entries, sends
     * the high score file back to the client and saves it.
     *
     * @param  request the request context
     * @exception IOException if there was a problem sending the response
     */
    public synchronized void processRequest(RequestContext request) 
	throws IOException {

	Vector logEntries = getLogEntries(request);
	Enumeration e = logEntries.elements();

	while (e.hasMoreElements()) {
	    LogEntry le = (LogEntry) e.nextElement();
	    // Each byte becomes one char whose high byte is 0.
	    String tmp = new String(le.data, 0);
	    DebugStr("log entry: " + tmp);
	    // add scores to highscores from client request
	    add(tmp);

	    // recalculate checksum
	    highScoreChecksum = calculateChecksum(scoresToBytes()); 
	}

	// send the file, and the checksum
	request.addFile(HIGHSCOREFILE, scoresToBytes(), 
			highScoreChecksum, 3);

	try {
	    if (highScoreFile == null)
		DebugStr("highScoreFile == null");
	    if (!highScoreFile.exists()) {
		    File parent = new File(highScoreFile.getParent());
		    
		    // The parent directory must exist before the output stream can create the file.
		    if (!parent.exists())
			parent.mkdirs();
	    }
	    FastOutputStream fos = new FastOutputStream(highScoreFile);

	    e = this.highScores.elements();
	    while (e.hasMoreElements()) {
		HighScore hscore = (HighScore)e.nextElement();
		fos.println(hscore.toString());
	    }
	    fos.close();
	} catch (IOException ioe) {
	    ioe.printStackTrace();
	}

	super.processRequest(request);
    }

    public byte[] scoresToBytes() {
	String scoreStr = new String("");
	Enumeration e = this.highScores.elements();

	while (e.hasMoreElements()) {
	    HighScore hscore = (HighScore)e.nextElement();
	    // Entries are joined by "\n" with no trailing newline, so these bytes differ from the file
	    // written with println.
	    scoreStr = scoreStr + hscore.toString();

	    if (e.hasMoreElements())
		scoreStr = scoreStr + "\n";
	}

	byte b[] = new byte[scoreStr.length()];
	// Only the low 8 bits of each char are kept.
	scoreStr.getBytes(0, b.length, b, 0);
	return b;
    }

    // search through our list of highScore entries
    // and compare them.  An entry identical to an
    // existing one is a duplicate.

    public boolean isDuplicate(HighScore hscore) {
	Enumeration e;

	e = this.highScores.elements();

	while (e.hasMoreElements()) {
	    HighScore old_hscore = (HighScore)e.nextElement();
	    String str = hscore.toString();

	    if (str.equals(old_hscore.toString())) {
		DebugStr("!! found duplicate: " + old_hscore.toString());
		return true;
	    }
	}

	return false;
    }

    public void DebugStr(String str) {
    }
}
