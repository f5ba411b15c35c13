// Stand-in for the runtime's list item, written from this project's callers.
package marimba.gui;

import java.awt.Graphics;

/**
 * One row of a ListWidget, which hands itself over before each paint.
 */
public class ListItemWidget {
    ListWidget list;

    public ListWidget getListWidget() {
        return list;
    }

    public int getColumnWidth(int column) {
        return list.widths[column];
    }

    public void paint(Graphics g, int column, int x, int y) {
    }
}
