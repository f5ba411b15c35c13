/*
 * Shows the local and global score lists on two folder pages, filling their list widgets from the
 * manager's vectors when the frame is built.
 */
package brarobex;

import java.awt.Event;
import java.net.URL;
import java.util.Vector;

import marimba.gui.ListWidget;
import marimba.gui.PlayerFrame;

public class HighScoreListFrame extends PlayerFrame {
	HighScoreManager hsm;

	public HighScoreListFrame(URL url, HighScoreManager hsm, HighScore highscore) {
		super(url);
		this.hsm = hsm;
		Vector localTopTen = hsm.getLocalTopTen();
		Vector globalTopTen = hsm.getGlobalTopTen();
		ListWidget localList = (ListWidget)player.getPresentation().getWidget("folder.localpage.list");
		ListWidget globalList = (ListWidget)player.getPresentation().getWidget("folder.globalpage.list");
		// Both vectors always hold exactly MAXHIGHSCORES entries, so all 100 rows are added; the
		// list shows the manager's own HighScore objects rather than copies.
		for (int i=0;i<HighScoreManager.MAXHIGHSCORES;i++) {
			HighScore hs = (HighScore)localTopTen.elementAt(i);
			localList.getContent().add(hs);
			hs = (HighScore)globalTopTen.elementAt(i);
			globalList.getContent().add(hs);
		}
	}

	public boolean handleEvent(Event e) {
		return super.handleEvent(e);
	}



}
