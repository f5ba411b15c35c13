/*
 * Collects a player's name and email for a finished game's score and records it in the shared
 * HighScoreManager. The constructor fills the fields with the last name and email used and with
 * the score. OK builds a HighScore from the trimmed entries and offers it to both the local and
 * global lists. Cancel closes the dialog without recording anything.
 */
package brarobex;

import java.awt.Event;
import java.awt.Frame;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

import marimba.gui.CommandButtonWidget;
import marimba.gui.PlayerFrame;
import marimba.gui.Presentation;
import marimba.gui.TextBoxWidget;

/**
 * Dialog that asks for a name and email to record a new score. Its widgets are looked up by the
 * names "name", "email", "score", "dialog-ok" and "dialog-cancel".
 */
public class HighScoreFrame extends PlayerFrame {
	HighScoreManager hsm;
	Frame frame;
	Presentation pres;
	int score;

	public HighScoreFrame(Frame parent, URL url, HighScoreManager hsm, int score, Presentation pres)  {
		super(url);
		this.hsm = hsm;
		this.frame = parent;
		this.pres = pres;
		this.score = score;
		((TextBoxWidget)player.getPresentation().getWidget("name")).setText(hsm.lastNameUsed);
		((TextBoxWidget)player.getPresentation().getWidget("email")).setText(hsm.lastEmailUsed);
		((TextBoxWidget)player.getPresentation().getWidget("score")).setText("" + score);
	}

	private void error(String message) {
		util.setText("message", message);
		show();
	}
	
	public void showHighScoreList(HighScore highscore) {
		try {
			PlayerFrame plframe = 
			   new HighScoreListFrame(new URL(pres.getBase(), "highscorelist.gui"), hsm, highscore);
			plframe.show();
		} catch (MalformedURLException murle) {
			murle.printStackTrace();
		}
	}
	
	public void handleOKButton() {
		String name = 
			((TextBoxWidget)player.getPresentation().getWidget("name")).getText().trim();
		// The trimmed text is remembered before an empty value becomes "<empty>", so the next
		// dialog starts blank instead of showing the placeholder.
		hsm.lastNameUsed = name;
		if (name.equals(""))
			name = "<empty>";
		String email = 
			((TextBoxWidget)player.getPresentation().getWidget("email")).getText().trim();
		hsm.lastEmailUsed = email;
		if (email.equals(""))
			email = "<empty>";
		HighScore hs = new HighScore(score, name, email, new Date());
		// The one-argument insert tries both lists; a score that enters the global list is also
		// logged and triggers a context update.
		hsm.insert(hs);
		this.dispose();
	}

	public boolean handleEvent(Event e) {
		if (e.id == Event.ACTION_EVENT) {
			if (e.target instanceof CommandButtonWidget) {
				// Buttons are matched by identity against the widgets named "dialog-ok" and
				// "dialog-cancel"; every other event falls through to the frame's default
				// handling.
				if (e.target == player.getPresentation().getWidget("dialog-ok")) {
					handleOKButton();
					return true;
				} else if (e.target == player.getPresentation().getWidget("dialog-cancel")) {
					this.dispose();
					return true;
				} 			
			}
		}
		return super.handleEvent(e);
	}



}
