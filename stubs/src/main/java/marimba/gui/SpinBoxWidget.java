// Stand-in for the runtime's spin box, written from this project's callers.
package marimba.gui;

import java.awt.Graphics;

/**
 * A value edited in its text part, a SpinBoxTextWidget.
 */
public class SpinBoxWidget extends ValueWidget {
    SpinBoxTextWidget field;

    public void init(String text) {
        field = wrap(new SpinBoxTextWidget(this));
        field.init(text);
        setValue(text);
    }

    public void setValue(int value) {
        super.setValue(value);
        field.setValue(String.valueOf(value));
    }

    public void paint(Graphics g) {
    }
}
