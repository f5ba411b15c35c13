/*
 * Tells whether an uppercase word appears in a sorted word list with one word per line. The list
 * comes from a fixed local path when no channel context was given, and from dict/dict.txt under
 * the channel base otherwise. checkWord opens the list anew on each call, skips to the byte offset
 * stored for the word's first letter and scans forward line by line. loadDict reads the whole list
 * and prints where each first letter starts, counting bytes as it goes; it checks no word.
 */
package brarobex;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import marimba.channel.ApplicationContext;
import marimba.io.FastInputStream;

public class Dict { 

	//Channel application context from the Transmitter
	ApplicationContext app;
	String filePath = "c:\\work\\channels\\wordsmith\\dict\\dict.txt";
	String dictPath = "dict/dict.txt";

	/**
	 * Byte offsets into the word list, one per letter from A to Z, indexed by the first character
	 * minus 'A'; checkWord skips this many bytes before it starts scanning.
	 */
	int[] letterIndex = { 0, 403, 1025, 1611, 1947, 2158, 2605, 2933, 3337,
			3424, 3534, 3652, 4052, 4421, 4626, 4839, 5435, 5500, 5854, 6821,
			7387, 7493, 7599, 8047, 8047, 8117 };

	public Dict() {
	}

	public Dict(ApplicationContext app) {
		this.app = app;
	}

	public boolean checkWord(String word) {
		FastInputStream istream;
		// The word must start with a capital A to Z; any other first character gives an index
		// outside the table, and an empty word also throws. For "CAT" the index is 2, so the scan
		// starts 1611 bytes in.
		int index = letterIndex[word.charAt(0) - 'A'];

		// A file in the BASE has to be accessed using a URL
		if (app == null) {
			File file = new File(filePath);
			try {
				istream = new FastInputStream(file);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		} else {
			URL url = null;
			try {
				url = new URL(app.getBase(), dictPath);
				try {
					istream = new FastInputStream(url.openStream());
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			} catch (MalformedURLException mue) {
				mue.printStackTrace();
				return false;
			}
		}
		String dictWord = "";
		try {
			istream.skipBytes(index);

			while ((dictWord = istream.readLine()) != null) {
				// compareTo compares char values, so it is case sensitive; list lines and the word
				// must share the same case to match.
				int result = dictWord.compareTo(word);
				if (result == 0) {
					return true;
				} else {
					// the dictionary is sorted, so once past the word it is not there
					if (result > 0) {
						return false;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				istream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Reached when the list ends before any line reaches the word.
		return false;
	}

	public boolean loadDict() {

		FastInputStream istream;
		int byteCount = 0;
		String lastChar = "A";

		// Letter A is printed with offset 0 before the loop, because the loop prints only when the
		// first character changes.
		DebugStr(lastChar + " / " + byteCount);
		// A file in the BASE has to be accessed using a URL
		if (app == null) {
			File file = new File(filePath);
			try {
				istream = new FastInputStream(file);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		} else {
			URL url = null;
			try {
				url = new URL(app.getBase(), dictPath);
				try {
					istream = new FastInputStream(url.openStream());
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			} catch (MalformedURLException mue) {
				mue.printStackTrace();
				return false;
			}
		}

		String dictWord = "";
		try {
			while ((dictWord = istream.readLine()) != null) {
				String firstChar = dictWord.substring(0, 1);

				// printed before this line is counted, so it is where the letter starts
				if (!firstChar.equals(lastChar)) {
					lastChar = firstChar;
					DebugStr(lastChar + " / " + byteCount);
				}
				// Each line adds its length plus one for the line break, so the sum is the next
				// line's offset as long as every character and line break takes one byte.
				byteCount += dictWord.length() + 1;

			}

			istream.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return false;
	}

	public void DebugStr(String outStr) {
		System.out.println(this.getClass().getName() + ": " + outStr);
		System.out.flush();
	}

}
