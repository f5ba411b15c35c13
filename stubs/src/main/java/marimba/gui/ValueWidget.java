// Stand-in for the runtime's value widget, written from this project's callers.
package marimba.gui;

import java.awt.Graphics;

/**
 * Holds a whole number, shown as a bar filled to that many percent.
 */
public class ValueWidget extends Widget {
    public int value;

    public void setValue(int value) {
        this.value = value;
        repaint();
    }

    public void setValue(String value) {
        try {
            setValue(Integer.parseInt(value.trim()));
        } catch (RuntimeException e) {
            // not a number: the value stays
        }
    }

    public String getValue() {
        return String.valueOf(value);
    }

    public void paint(Graphics g) {
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        g.fillRect(0, 0, (getWidth() - 1) * Math.max(0, Math.min(value, 100)) / 100, getHeight() - 1);
    }
}
