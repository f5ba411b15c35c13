/*
 * Keeps a 16-cell board of letters and a Rack, and moves letters between them on clicks: mouseDown
 * maps a click to a board cell or rack slot, enterWord scores the rack through Dict and refills
 * emptied cells, and paint draws both from the same fields. A daemon thread wakes each second and
 * posts the countdown to the event thread, so game state changes only there. setContext must run
 * before play, and setHighScoreManager before time runs out, since endGame reads highScores.
 */
package brarobex;

import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

import marimba.channel.ApplicationContext;
import marimba.gui.Presentation;
import marimba.gui.Widget;

/**
 * The game: a 4 by 4 board of letter tiles and a rack below it. Clicking a board tile moves its
 * letter to the rack, clicking the rack's last tile puts it back, and Enter checks the rack's word
 * in the dictionary, scoring the square of its length. A game lasts GAME_SECONDS.
 */
public class BraroBexWidget extends Widget {
	static final int SIZE = 4;
	static final int TILE = 40;
	static final int SLOT = 30;
	static final int RACK_Y = SIZE * TILE + 20;
	static final int ENTER_X = Rack.NUM_LETTERS * SLOT + 10;
	static final int GAME_SECONDS = 180;
	/**
	 * Marks a board cell whose letter is on the rack; refill fills only these.
	 */
	static final char EMPTY = ' ';
	// letters weighted like English text
	static final String POOL = "EEEEEEEEEEEEAAAAAAAAAIIIIIIIIIOOOOOOOONNNNNNRRRRRRTTTTTTLLLLSSSSUUUUDDDDGGGBBCCMMPPFFHHVVWWYYKJXQZ";

	ApplicationContext context;
	HighScoreManager highScores;
	Dict dict;
	Rack rack = new Rack();
	char[] board = new char[SIZE * SIZE];
	int score;
	int secondsLeft;
	String message = "";
	Random random = new Random();
	Thread clock;

	/**
	 * Calling again resets the game but keeps the one clock thread, which starts only while clock
	 * is null.
	 */
	public void setContext(ApplicationContext context) {
		this.context = context;
		dict = new Dict(context);
		newGame();
		if (clock == null) {
			clock = new Thread(this::tick);
			clock.setDaemon(true);
			clock.start();
		}
	}

	public void setHighScoreManager(HighScoreManager highScores) {
		this.highScores = highScores;
	}

	public void newGame() {
		score = 0;
		secondsLeft = GAME_SECONDS;
		message = "";
		rack.clear();
		for (int i = 0; i < board.length; i++)
			board[i] = EMPTY;
		refill();
		repaint();
	}

	/**
	 * A letter that appears k times in POOL is drawn with chance k / POOL.length(), so the most
	 * repeated letters come up most.
	 */
	void refill() {
		for (int i = 0; i < board.length; i++)
			if (board[i] == EMPTY)
				board[i] = POOL.charAt(random.nextInt(POOL.length()));
	}

	// the clock runs while the game is on screen, and ends with its window
	void tick() {
		while (true) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			// The loop ends at the first tick that finds the widget not displayable, such as after
			// its window is disposed; interrupts are ignored.
			if (!isDisplayable())
				return;
			EventQueue.invokeLater(() -> {
				if (secondsLeft > 0 && isShowing()) {
					secondsLeft--;
					if (secondsLeft == 0)
						endGame();
					repaint();
				}
			});
		}
	}

	void endGame() {
		message = "Game over";
		// No dialog opens unless the score places in the local or the global list.
		if (highScores.place(score, HighScoreManager.LOCAL) == HighScoreManager.NOT_IN_TOPTEN
				&& highScores.place(score, HighScoreManager.GLOBAL) == HighScoreManager.NOT_IN_TOPTEN)
			return;
		// Walks up to the enclosing Presentation for its base URL, then on up to the Frame that
		// owns the dialog; the widget must have both as ancestors.
		Component c = this;
		while (!(c instanceof Presentation))
			c = c.getParent();
		Presentation presentation = (Presentation) c;
		while (!(c instanceof Frame))
			c = c.getParent();
		try {
			new HighScoreFrame((Frame) c, new URL(presentation.getBase(), "highscore.gui"),
					highScores, score, presentation).show();
		} catch (MalformedURLException murle) {
			murle.printStackTrace();
		}
	}

	public void enterWord() {
		String word = rack.getWord();
		if (word.length() == 0)
			return;
		if (dict.checkWord(word)) {
			// A word scores its length squared, so CAT gives 3 * 3 = 9; the rack is cleared before
			// refill, and a rejected word stays on the rack.
			score += word.length() * word.length();
			rack.clear();
			refill();
			message = "";
		} else {
			message = "Not a word";
		}
	}

	public boolean mouseDown(Event e, int x, int y) {
		if (secondsLeft == 0)
			return true;
		// Board cells are 40 pixels wide after a 10-pixel margin, so (30, 30) is column 0, row 0;
		// the x and y >= 10 tests matter because (5 - 10) / 40 truncates to 0.
		int col = (x - 10) / TILE, row = (y - 10) / TILE, slot = (x - 10) / SLOT;
		if (x >= 10 && y >= 10 && col < SIZE && row < SIZE) {
			// A letter moves only from a filled cell and only when getNextAvailable does not give
			// 0xffff, which is taken here as a full rack; addTile keeps the cell as the tile's
			// origin.
			if (board[row * SIZE + col] != EMPTY && rack.getNextAvailable() != 0xffff) {
				rack.addTile(col, row, board[row * SIZE + col]);
				board[row * SIZE + col] = EMPTY;
				message = "";
			}
		} else if (y >= RACK_Y && y < RACK_Y + SLOT) {
			if (x >= ENTER_X) {
				enterWord();
			} else if (x >= 10 && slot < Rack.NUM_LETTERS && rack.tileAvailableForMoving(slot)) {
				// The origin cell is still EMPTY, since refill runs only after a word is accepted,
				// and that also clears the rack.
				board[rack.getOriginY(slot) * SIZE + rack.getOriginX(slot)] = rack.getLetter(slot);
				rack.removeLastAvailableTile();
			}
		}
		repaint();
		return true;
	}

	public void paint(Graphics g) {
		for (int i = 0; i < board.length; i++)
			drawTile(g, board[i], 10 + i % SIZE * TILE, 10 + i / SIZE * TILE, TILE - 4);
		for (int i = 0; i < Rack.NUM_LETTERS; i++)
			drawTile(g, rack.getLetter(i), 10 + i * SLOT, RACK_Y, SLOT - 4);
		g.setColor(Color.black);
		g.drawRect(ENTER_X, RACK_Y, 60, SLOT - 4);
		g.drawString("Enter", ENTER_X + 14, RACK_Y + 18);
		g.drawString("Score: " + score, SIZE * TILE + 30, 30);
		g.drawString("Time: " + secondsLeft, SIZE * TILE + 30, 50);
		g.drawString(message, SIZE * TILE + 30, 70);
	}

	void drawTile(Graphics g, char letter, int x, int y, int size) {
		g.setColor(Color.gray);
		g.drawRect(x, y, size, size);
		if (letter == EMPTY || letter == 0xffff)
			return;
		g.setColor(Color.yellow);
		g.fillRect(x + 1, y + 1, size - 1, size - 1);
		g.setColor(Color.black);
		g.drawString("" + letter, x + size / 2 - 4, y + size / 2 + 5);
	}
}
