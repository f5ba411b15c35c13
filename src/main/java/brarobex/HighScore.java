/*
 * A list row for one score entry (score, name, email, date) that paints itself one column at a
 * time and turns into the tab-separated line HighScoreManager reads back.
 */
package brarobex;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Date;

import marimba.gui.ListItemWidget;

public class HighScore extends ListItemWidget {
	int score;
	String name = "name";
	String email = "email";
	Date date;
	FontMetrics fm;

	public HighScore() {
		this(0, "none", "none", new Date());
	}

	public HighScore(int score, String name, String email, Date date) {
		this.score = score;
		this.name = name;
		this.date = date;
		this.email = email;
	}

	public int getScore() {
		return score;
	}

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}

	public Date getDate() {
		return date;
	}

	public void paint(Graphics g, int column, int x, int y) {
		// Metrics come from the first Graphics this row paints with and are reused for every later
		// column and paint.
		if (fm == null) {
			fm = g.getFontMetrics();
		}
		String temp;
		int width;
		int desiredWidth;
		switch (column) {
		case 0:
			// compute my position in the list and paint that
			int index = getListWidget().indexOf(this);
			g.drawString("" + (index + 1), x, y);
			break;

		case 1:
			temp = name;

			width = fm.stringWidth(name);
			desiredWidth = getColumnWidth(column);
			// shorten until it fits together with an ellipsis
			if (width > desiredWidth) {
				temp = name.substring(0, name.length() - 1);
				while (fm.stringWidth(temp + "...") > desiredWidth) {
					temp = temp.substring(0, temp.length() - 1);
				}
				temp = temp + "...";
			}
			g.drawString(temp, x, y);
			break;
		case 2:
			temp = email;

			width = fm.stringWidth(email);
			desiredWidth = getColumnWidth(column);
			// shorten until it fits together with an ellipsis
			if (width > desiredWidth) {
				temp = email.substring(0, email.length() - 1);
				while (fm.stringWidth(temp + "...") > desiredWidth) {
					temp = temp.substring(0, temp.length() - 1);
				}
				temp = temp + "...";
			}
			g.drawString(temp, x, y);
			break;
		case 3:
			g.drawString("" + score, x, y);
			break;
		}
	}

	public String toString() {
		// The fields are separated by tabs and the date is written as milliseconds, the order in
		// which HighScoreManager.add parses them.
		return name + "\t" + email + "\t" + score + "\t" + date.getTime();
	}
}
