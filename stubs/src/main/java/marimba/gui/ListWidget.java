// Stand-in for the runtime's list widget, written from this project's callers.
package marimba.gui;

import java.awt.Graphics;
import java.awt.Scrollbar;
import java.util.Vector;

/**
 * Paints its items, ListItemWidgets, a row each and column by column, with a scroll bar. Its
 * text gives the column widths, separated by commas.
 */
public class ListWidget extends Widget {
    static final int ROW = 16;
    Vector content = new Vector();
    int[] widths;
    Scrollbar bar;

    public void init(String text) {
        String[] f = text.split(",");
        widths = new int[f.length];
        for (int i = 0; i < f.length; i++) {
            widths[i] = Integer.parseInt(f[i].trim());
        }
        bar = new Scrollbar(Scrollbar.VERTICAL);
        bar.setBounds(getWidth() - 16, 0, 16, getHeight());
        add(bar);
    }

    public Vector getContent() {
        return content;
    }

    public int indexOf(Object item) {
        return content.indexOf(item);
    }

    protected void changed() {
        repaint();
    }

    public void paint(Graphics g) {
        int rows = getHeight() / ROW;
        bar.setValues(bar.getValue(), rows, 0, Math.max(rows, content.size()));
        g.drawRect(0, 0, getWidth() - 17, getHeight() - 1);
        for (int i = bar.getValue(), y = ROW - 4; i < content.size() && y < getHeight(); i++, y += ROW) {
            ListItemWidget item = (ListItemWidget) content.elementAt(i);
            item.list = this;
            for (int c = 0, x = 4; c < widths.length; x += widths[c++]) {
                item.paint(g, c, x, y);
            }
        }
    }
}
