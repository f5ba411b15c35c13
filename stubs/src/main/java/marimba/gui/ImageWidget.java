// Stand-in for the runtime's image widget, written from this project's callers.
package marimba.gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Shows the image whose path, relative to the presentation, is its value.
 */
public class ImageWidget extends Widget {
    Image image;

    public void setValue(String path) {
        text = path;
        Component c = this;
        while (!(c instanceof Presentation)) {
            c = c.getParent();
        }
        try {
            image = getToolkit().createImage(new URL(((Presentation) c).getBase(), path));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        repaint();
    }

    public void paint(Graphics g) {
        if (image != null) {
            g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
        }
    }
}
