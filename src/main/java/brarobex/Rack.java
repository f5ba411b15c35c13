package brarobex;

/**
 * A row of NUM_LETTERS tile slots filled from left to right. An empty slot holds 0xffff, and
 * nextAvailable set to 0xffff means the rack is full.
 */
public class Rack { 

	static final int NUM_LETTERS = 10;

	char[] letters = new char[NUM_LETTERS];
	// to render accurately when moving letters around
	int originX[] = new int[NUM_LETTERS];
	int originY[] = new int[NUM_LETTERS];
	int nextAvailable;

	public Rack() {
		reset();
	}

	public void reset() {
		clear();
	}

	public void clear() {
		for (int i = 0; i < NUM_LETTERS; i++)
			letters[i] = 0xffff;
		nextAvailable = 0;
	}

	// Access methods

	public char[] getLetters() {
		return letters;
	}

	public char getLetter(int index) {
		return letters[index];
	}

	public int getNextAvailable() {
		return nextAvailable;
	}

	public int getOriginX(int index) {
		return originX[index];
	}

	public int getOriginY(int index) {
		return originY[index];
	}

	// Modification methods

	public void addTile(int x, int y, char letter) {
		if (nextAvailable == 0xffff) {
			return;
		}
		originX[nextAvailable] = x;
		originY[nextAvailable] = y;
		// When the last slot is filled, nextAvailable switches to the 0xffff marker rather than to
		// NUM_LETTERS.
		letters[nextAvailable++] = letter;
		if (nextAvailable >= NUM_LETTERS)
			nextAvailable = 0xffff;
	}

	public void removeTile(int index) {
		letters[index] = 0xffff;
		// Removing a tile makes its slot the next one filled, so removing from the middle breaks
		// the left-packed order that numTilesUsed and getWord rely on.
		nextAvailable = index;
	}

	public void removeLastAvailableTile() {

		if (nextAvailable == 0) {
			// can't remove from empty rack
			return;
		} else {
			if (nextAvailable == 0xffff) {
				// full rack, so remove the last tile
				removeTile(NUM_LETTERS - 1);
				nextAvailable = NUM_LETTERS - 1;
			} else {
				removeTile(--nextAvailable);
			}
		}
	}

	public boolean tileAvailableForMoving(int index) {
		// this tile is available for moving if there is a vacant spot
		// to its right
		if (letters[index] == 0xffff) {
			return false;
		} else if (index == NUM_LETTERS - 1) {
			return true;
		} else if (letters[index + 1] == 0xffff) {
			return true;
		} else {
			return false;
		}
	}

	// information

	// get the number of tiles in use
	public int numTilesUsed() {
		if (nextAvailable == 0xffff) {
			return NUM_LETTERS;
		} else {
			return nextAvailable;
		}
	}
	// get rack as a word

	public String getWord() {
		if (nextAvailable == 0) {
			return "";
		}
		String word = "";

		// Reads the slots from the left up to the count in use, assuming there are no gaps.
		for (int i = 0; i < numTilesUsed(); i++) {
			word = word + letters[i];
		}
		return word;
	}

	// Debugging

	public void DebugStr(String outStr) {
		System.out.println(this.getClass().getName() + ": " + outStr);
		System.out.flush();
	}
}
