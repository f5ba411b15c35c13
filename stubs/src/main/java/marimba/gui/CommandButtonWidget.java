// Stand-in for the runtime's command button, written from this project's callers.
package marimba.gui;

import java.awt.Button;
import java.awt.Graphics;

/**
 * A button showing its label; a press reports.
 */
public class CommandButtonWidget extends Widget {
    public String label;

    public void init(String text) {
        label = text;
        wrap(new Button(text));
    }

    public void paint(Graphics g) {
    }
}
