// Stand-in for the runtime's presentation, written from this project's callers.
package marimba.gui;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * The widgets of a .gui file: one a line, "Class name x y width height [text]", '#' starts a
 * comment. A dotted name puts the widget in the one named before its last dot.
 */
public class Presentation extends Widget {
    URL base;

    public Presentation(URL url) throws IOException {
        base = url;
        int width = 0, height = 0;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] f = line.trim().split("\\s+", 7);
                if (f.length < 6 || f[0].startsWith("#")) {
                    continue;
                }
                String cls = f[0].indexOf('.') < 0 ? "marimba.gui." + f[0] : f[0];
                Widget w;
                try {
                    w = (Widget) Class.forName(cls).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IOException("cannot create " + cls, e);
                }
                int dot = f[1].lastIndexOf('.');
                Widget parent = dot < 0 ? this : getWidget(f[1].substring(0, dot));
                w.setName(f[1].substring(dot + 1));
                w.setBounds(Integer.parseInt(f[2]), Integer.parseInt(f[3]), Integer.parseInt(f[4]), Integer.parseInt(f[5]));
                parent.add(w);
                w.init(f.length > 6 ? f[6] : "");
                if (parent == this) {
                    width = Math.max(width, w.getX() + w.getWidth() + 10);
                    height = Math.max(height, w.getY() + w.getHeight() + 10);
                }
            }
        }
        setPreferredSize(new Dimension(width, height));
    }

    public URL getBase() {
        return base;
    }
}
