/*
 * Starts the scroller with LeftRight and a Dist of 7, stops it and disposes its window so only the
 * test calls paint, then steps paint from xstart and checks that x grows by 7 each time until it
 * wraps back to xstart.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import host.ChannelHost;

public class ScrollingTextTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void leftRightScrollsByDistAndWraps() throws Exception {
        File folder = tmp.newFolder("scrollingtext");
        Properties p = new Properties();
        p.load(new FileInputStream("src/main/channels/scrollingtext/channel.properties"));
        p.setProperty("direction", "LeftRight");
        p.setProperty("Dist", "7");
        p.store(new FileOutputStream(new File(folder, "channel.properties")), null);

        ScrollingText st = (ScrollingText) ChannelHost.start(folder, tmp.newFolder("store"));
        st.stop();
        Thread.sleep(3 * st.delay);
        EventQueue.invokeAndWait(((Frame) st.getParent())::dispose);

        // The text begins fully left of the view, one text width out.
        assertEquals(-st.metrics.stringWidth(st.text), st.xstart);
        assertTrue(st.xstop >= st.width);
        Graphics g = new BufferedImage(st.width, st.height, BufferedImage.TYPE_INT_RGB).getGraphics();
        st.x = st.xstart;
        int steps = 0;
        do {
            int before = st.x;
            st.paint(g);
            steps++;
            if (before != st.xstop) {
                assertEquals(before + 7, st.x);
            }
        } while (st.x != st.xstart && steps < 1000);
        assertEquals(st.xstart, st.x);
        // The count is the 7-pixel moves across plus the one painting that wraps, so a span of 70
        // gives 11.
        assertEquals((st.xstop - st.xstart) / 7 + 1, steps);
    }
}
