/*
 * Hosts the game widget named "brarobex" in a player frame, builds its File, Options and Help
 * menus, and ties the game to the channel's lifecycle. setContext must run before start. It
 * creates the HighScoreManager and hands it, with the context, to the widget. start then loads the
 * local and global scores and any saved game before showing the frame. stop writes the local
 * scores and the game state back to the data directory, then closes the frame. handleEvent routes
 * menu commands by their label text, turns a window close into a channel stop, and passes update
 * notices to notifyAvailable and notifyInstall.
 */
package brarobex;

import java.awt.Event;
import java.awt.Menu;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

import marimba.channel.Application;
import marimba.channel.ApplicationContext;
import marimba.channel.ApplicationPlayerFrame;
import marimba.desktop.AppMenuBar;
import marimba.desktop.AppMenuItem;
import marimba.gui.PlayerFrame;
import marimba.io.FastInputStream;
import marimba.io.FastOutputStream;

public class BraroBexApplication extends ApplicationPlayerFrame implements
		Application {
	/**
	 * Created anew on each setContext call and shared with the game widget; start, stop,
	 * notifyInstall and the high score list all use this one instance, so it is null until
	 * setContext has run.
	 */
	HighScoreManager highScores;
	AppMenuBar mb;
	Menu fileMenu, editMenu, optionsMenu;
	AppMenuItem undoMenu, redoMenu;
	static final String highScoreFile = "hsm.txt";
	static final String stateFile = "state.txt";

	public BraroBexApplication() {
		// setup the frame
		setMenuBar(mb = new AppMenuBar());

		// construct menubar
		mb.add(fileMenu = new Menu("File"));
		fileMenu.add(new AppMenuItem("New Game", null, "New Game", "New Game"));
		fileMenu.add(new AppMenuItem("-", "-", "-", "-"));
		fileMenu.add(new AppMenuItem("Quit", null, "Quit", "Quit"));

		mb.add(optionsMenu = new Menu("Options"));
		optionsMenu.add(new AppMenuItem("High Scores...", null, "High Scores",
				"High Scores"));

		mb.add(optionsMenu = new Menu("Help"));
		optionsMenu.add(new AppMenuItem("Playing BraroBex...", null, "Playing BraroBex",
		"Playing BraroBex"));
		optionsMenu.add(new AppMenuItem("About BraroBex...", null, "About BraroBex",
				"About BraroBex"));

	}

	public void start() {
		super.start();
		// reconnect the HighScoreManager with the application context
		highScores.setContext(context);
		highScores.readLocalHighScores();
		highScores.readGlobalHighScores();
		// Runs after the scores are loaded and before show, so the frame first appears with the
		// restored score, timer and board.
		readState();
		show();
	}

	public void stop() {
		// Only the local list is written; the global list is read from the channel base in start
		// and notifyInstall.
		highScores.writeLocalHighScores();
		writeState();
		hide();
		dispose();
	}

	public void showHighScoreList() {
		// The list layout is loaded from highscorelist.gui beside the channel base; a malformed
		// URL is only printed, and no window appears.
		try {
			// Passing null means no new entry is highlighted.
			new HighScoreListFrame(new URL(context.getBase(),
					"highscorelist.gui"), highScores, null).show();
		} catch (MalformedURLException murle) {
			murle.printStackTrace();
		}
	}


	public void setContext(ApplicationContext context) {
		super.setContext(context);

		// create the high score manager and hand it to the game widget
		highScores = new HighScoreManager();
		// The cast assumes the presentation's widget named "brarobex" is a BraroBexWidget.
		BraroBexWidget ws = (BraroBexWidget) util.getWidget("brarobex");
		ws.setContext(context);
		ws.setHighScoreManager(highScores);

	}

	public void notifyAvailable(String path) {
		// Restart current application to get the updates
		if ("restart".equals(context.getParameter("update.action"))) {
			context.restart();
		}
		context.installData(path);
	}

	public void notifyInstall(String path) {
		// After an update is installed, the global list is cleared and reread from the channel
		// base, so newly delivered scores show up.
		highScores.readGlobalHighScores();
	}

	public boolean handleEvent(Event e) {
		switch (e.id) {
		case Event.WINDOW_DESTROY:
			context.stop(); // You close, we stop
			return true;

		case Event.ACTION_EVENT:

			// Joining with "" turns a null argument into the text "null" instead of throwing, and
			// equalsIgnoreCase matches the menu labels regardless of case.
			if (("" + e.arg).equalsIgnoreCase("Quit")) {
				context.stop();
			} else if (("" + e.arg).equalsIgnoreCase("High Scores...")) {
				showHighScoreList();
			} else if (("" + e.arg).equalsIgnoreCase("New Game")) {
				((BraroBexWidget) util.getWidget("brarobex")).newGame();
			} else if (("" + e.arg).equalsIgnoreCase("Undo")) {
			} else if (("" + e.arg).equalsIgnoreCase("Redo")) {
			} else if (("" + e.arg).equalsIgnoreCase("Playing BraroBex...")) {
				// Help and About each open a new PlayerFrame that shows help.gui or about.gui from
				// the channel base.
				try {
					PlayerFrame plframe = new PlayerFrame();
					plframe.util.setPresentation(new URL(context.getBase(),
							"help.gui"));
					plframe.show();
				} catch (MalformedURLException murle) {
					murle.printStackTrace();
				}
			} else if (("" + e.arg).equalsIgnoreCase("About BraroBex...")) {
				try {
					PlayerFrame plframe = new PlayerFrame();
					plframe.util
							.setPresentation(new URL(context.getBase(), "about.gui"));
					plframe.show();
				} catch (MalformedURLException murle) {
					murle.printStackTrace();
				}
			}

			// Every action event is reported as handled, including labels that match no branch.
			return true;

		// Update Notifications
		case 3285288: // update available
			// e.arg must be a String path here; any other type makes the cast throw.
			notifyAvailable((String) e.arg);
			return true;
		case 3285289: // update installed
			notifyInstall((String) e.arg);
			return true;
		}
		return super.handleEvent(e);
	}


	public void setUndoMenuState(boolean enabled) {
		undoMenu.enable(enabled);
	}

	public void setRedoMenuState(boolean enabled) {
		redoMenu.enable(enabled);
	}


	/**
	 * Keeps the game in progress in the data directory: score, seconds left, the board's letters
	 * (a space for an empty spot), then a line "x y letter" for each rack tile.
	 */
	public void writeState() {
		BraroBexWidget ws = (BraroBexWidget) util.getWidget("brarobex");
		try {
			FastOutputStream fos = new FastOutputStream(new File(context.getDataDirectory(), stateFile));
			fos.println(ws.score);
			fos.println(ws.secondsLeft);
			fos.println(new String(ws.board));
			// numTilesUsed gives the full NUM_LETTERS once the rack is full, so each placed tile
			// gets exactly one line.
			for (int i = 0; i < ws.rack.numTilesUsed(); i++)
				fos.println(ws.rack.getOriginX(i) + " " + ws.rack.getOriginY(i) + " " + ws.rack.getLetter(i));
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the layout writeState produces: score, seconds left and the board line, then one "x y
	 * letter" line per rack tile until end of file. A missing file leaves the widget's current
	 * game untouched.
	 */
	public void readState() {
		File file = new File(context.getDataDirectory(), stateFile);
		if (!file.exists())
			return;
		BraroBexWidget ws = (BraroBexWidget) util.getWidget("brarobex");
		try {
			FastInputStream fis = new FastInputStream(file);
			ws.score = Integer.parseInt(fis.readLine());
			ws.secondsLeft = Integer.parseInt(fis.readLine());
			ws.board = fis.readLine().toCharArray();
			// The rack is emptied first, so the saved tiles replace what it held instead of being
			// added after it.
			ws.rack.clear();
			String line;
			while ((line = fis.readLine()) != null) {
				StringTokenizer st = new StringTokenizer(line);
				ws.rack.addTile(Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()),
						st.nextToken().charAt(0));
			}
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Repaint runs even after a read error, so the widget shows whatever fields were restored
		// before the error.
		ws.repaint();
	}
	

	public void DebugStr(String outStr) {
		System.out.println(this.getClass().getName() + ": " + outStr);
	}

}
