// Stand-in for the runtime's slider, written from this project's callers.
package marimba.gui;

import java.awt.Graphics;
import java.awt.Scrollbar;

/**
 * A value over a horizontal scroll bar; its text is "value minimum maximum". Moving it reports.
 */
public class SliderWidget extends ValueWidget {
    Scrollbar bar;

    public void init(String text) {
        String[] f = text.trim().split("\\s+");
        bar = wrap(new Scrollbar(Scrollbar.HORIZONTAL));
        bar.setValues(0, 1, Integer.parseInt(f[1]), Integer.parseInt(f[2]) + 1);
        setValue(f[0]);
    }

    public void setValue(int value) {
        super.setValue(value);
        bar.setValue(value);
    }

    protected void changed() {
        value = bar.getValue();
    }

    public void paint(Graphics g) {
    }
}
