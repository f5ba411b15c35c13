// Stand-in for the runtime's text widget, written from this project's callers.
package marimba.gui;

import java.awt.Graphics;
import java.awt.TextField;

/**
 * Editable one-line text; Enter reports.
 */
public class TextWidget extends Widget {
    TextField field;

    public void init(String text) {
        field = wrap(new TextField(text));
    }

    public void setValue(String value) {
        field.setText(value);
    }

    public String getValue() {
        return field.getText();
    }

    public void paint(Graphics g) {
    }
}
