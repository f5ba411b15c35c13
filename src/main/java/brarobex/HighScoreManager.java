/*
 * Keeps two ranked lists of MAXHIGHSCORES entries, highest score first: a local list saved in the
 * data directory and a global list read from the channel base. Both start full of default
 * zero-score entries and are reset that way, so every slot holds a HighScore. Lines from either
 * source are parsed by add and placed through place and insertAt. insert(HighScore) offers a new
 * score to both lists, logging it and requesting a context update when it enters the global one.
 * setContext must be called before any read or write.
 */
package brarobex;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import marimba.channel.ApplicationContext;
import marimba.io.FastInputStream;
import marimba.io.FastOutputStream;

public class HighScoreManager {
	static final int MAXHIGHSCORES = 100;
	static final String DATAFILE = "highscores.txt";
	static final int LOCAL = 0;
	static final int GLOBAL = 1;
	static final int NOT_IN_TOPTEN = 	-1;
	Vector localTopTen = new Vector();
	Vector globalTopTen = new Vector();
	/**
	 * The score in the last slot, set only by insertAt; place rejects any score that is not above
	 * it, so while it is 0 a score of 0 never enters.
	 */
	int lowestLocalScore;
	int lowestGlobalScore;
	public String lastNameUsed = "";
	public String lastEmailUsed = "";
	ApplicationContext context;
	
	public HighScoreManager() {
		for (int i=0;i<MAXHIGHSCORES;i++) {
			HighScore hs = new HighScore();
			localTopTen.addElement(hs);
			hs = new HighScore();
			globalTopTen.addElement(hs);				
		}
	}
	
	public void setContext(ApplicationContext contextIn) {
		context = contextIn;
	}

	public void readLocalHighScores() {
		clear(localTopTen);
		File file = new File(context.getDataDirectory() + DATAFILE);
		if (!file.exists())
			return;
		try {
			FastInputStream fis = new FastInputStream(file);
			String temp = "";
			while((temp = fis.readLine()) != null)
				add(temp, LOCAL);
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void readGlobalHighScores() {
		clear(globalTopTen);
		// With no score file in the channel, the global list keeps the default entries set by
		// clear.
		if (!context.channelFileExists(DATAFILE))
			return;
		URL url = null;
		try {
			url = new URL(context.getBase(), DATAFILE);
		} catch (MalformedURLException murle) {
			murle.printStackTrace();
			return;
		}
		try {
			FastInputStream fis = new FastInputStream(url.openStream());
			String temp = "";
			while((temp = fis.readLine()) != null)
				add(temp, GLOBAL);
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Parses one tab-separated "name, email, score, milliseconds" line as HighScore.toString
	 * writes it. A missing field returns quietly and a bad number prints a stack trace; either way
	 * nothing is inserted. A valid entry still goes through place and is dropped unless it beats
	 * the current lowest score.
	 */
	public void add(String in, int list) {
		StringTokenizer st = new StringTokenizer(in, "\t");
		String name;
		String email;
		int score = 0;
		long date = 0;
		if (!st.hasMoreElements()) return;
		name = (String)st.nextElement();
		if (!st.hasMoreElements()) return;
		email = (String)st.nextElement();
		if (!st.hasMoreElements()) return;
		String temp = (String)st.nextElement();
		try {
			score = Integer.parseInt(temp);
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			return;
		}
		if (!st.hasMoreElements()) return;
		temp = (String)st.nextElement();
		try {
			// stored as milliseconds, which do not fit in an int
			date = Long.parseLong(temp);
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			return;
		}
		Date dt = new Date(date);
		insert(new HighScore(score, name, email, dt), list);
	}
	
	public void writeLocalHighScores() {
		File file = new File(context.getDataDirectory() + DATAFILE);
		try {
			FastOutputStream fos = new FastOutputStream(file);
			for (Enumeration e = localTopTen.elements();e.hasMoreElements();) {
				HighScore hs = (HighScore)e.nextElement();
				fos.println(hs.toString());
			}
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks up from the last slot while the new score is at least the slot's score, so a tie ranks
	 * above existing equal scores. Example: with scores 50, 30, 30, 0 and so on, a new 30 passes
	 * every 0 and both 30s, stops at 50 and gets index 1.
	 */
	public int place(int score, int list) {
		int lowestScore = list == LOCAL ? lowestLocalScore : lowestGlobalScore;
		if (score <= lowestScore)
			return NOT_IN_TOPTEN;
		int placed = MAXHIGHSCORES-1;
		
		Vector alist = list == LOCAL ? localTopTen : globalTopTen;
		for (int i=MAXHIGHSCORES-1;i>-1;i--) {
			int tempscore = ((HighScore)alist.elementAt(i)).getScore();
			if (score >= tempscore)
				placed = i;
			else
				return placed;
		}
		return placed;
	}
	
	public void insert(HighScore highscore) {

		int index = place(highscore.getScore(), LOCAL);
		if (index != NOT_IN_TOPTEN) {
			insertAt(highscore, index, LOCAL);
		}
		index = place(highscore.getScore(), GLOBAL);
		if (index != NOT_IN_TOPTEN) {
			insertAt(highscore, index, GLOBAL);
			logGlobal(highscore);
			// Only a score that enters the global list is logged and followed by a context update;
			// a local-only score stays in memory until writeLocalHighScores.
			context.update();
		}
	}
	
	public void insert(HighScore highscore, int list) {
		int index = place(highscore.getScore(), list);
		if (index == NOT_IN_TOPTEN) {
			return;
		} else {
			insertAt(highscore, index, list);
		}

	}
	
	public void insertAt(HighScore hs, int index, int list) {
		Vector alist = list == LOCAL ? localTopTen : globalTopTen;

		alist.insertElementAt(hs, index);
		// The insert leaves MAXHIGHSCORES + 1 entries, so the entry pushed off the end is removed;
		// the new last slot's score then becomes the threshold for place.
		while (alist.size() > MAXHIGHSCORES) 
			alist.removeElementAt(MAXHIGHSCORES);
		if (list == LOCAL)
			lowestLocalScore = 
				((HighScore)alist.elementAt(MAXHIGHSCORES-1)).getScore();
		else
			lowestGlobalScore = 
				((HighScore)alist.elementAt(MAXHIGHSCORES-1)).getScore();
	}
	
	public void dumpHighScores() {
		DebugStr("LOCAL");
		// Each list is printed from the last slot upward, so the top score appears last.
		for (int i=MAXHIGHSCORES-1; i>=0; i--)
			DebugStr(((HighScore)localTopTen.elementAt(i)).toString());
		DebugStr("-------");
		DebugStr("GLOBAL");
		for (int i=MAXHIGHSCORES-1; i>=0; i--)
			DebugStr(((HighScore)globalTopTen.elementAt(i)).toString());
	}
	
	public Vector getLocalTopTen() {
		return localTopTen;
	}
	
	public Vector getGlobalTopTen() {
		return globalTopTen;
	}
	
	public void logGlobal(HighScore hs) {
		context.appendLog(hs.toString());
	}
	
	public void clear(Vector alist) {
		// Truncating keeps the same Vector object, so callers that got it from getLocalTopTen or
		// getGlobalTopTen see the refilled default entries.
		alist.setSize(0);
		for (int i=0;i<MAXHIGHSCORES;i++) {
			HighScore hs = new HighScore();
			alist.addElement(hs);			
		}
	}

	public void DebugStr(String outStr) {
		System.out.println(this.getClass().getName() + ": " + outStr);
	}
	

}
