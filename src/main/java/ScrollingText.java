import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class ScrollingText extends Applet implements Runnable
{
  static String id = "ScrollingText Alex Sample asample@mail.example";
  int x,y;           // Current text position.
  int xstart, ystart;   // Initial text position.
  int xstop, ystop;     // Final text position.
  Font font;     // Font of the text.
  FontMetrics metrics;  // Metrics of font.
  Graphics gc;      // Grahpics context of offscreen image.
  Image offscreen;  // Offscreen image for double buffering.
  Rectangle apprect;    // Our applet's bounding rectangle.
  int width, height;    // Applet's width and height.
  Color bgColor;        // Background color.
  Color fgColor;        // Foreground color.
  String text;          // Text to scroll

  String fontname;      // Name of font.
  String valign;        // Vertical Aligment [ Top, Bottom, Center ]
  String align;         // Horizontal Alignment [Left, Right, Center]
  String direction;     // Scroll direction [ TopBottom, BottomTop... ]

  int fontsize;         // Size of font.
  int fontstyle;        // Style of font ( bold, plain, italic )
  int delay;            // Delay between consecutive moves

  int xdelta, ydelta;   // Movement step size in X-Y direction.
  Thread thread;        // Thread to do scrolling.
  public void init ()
  {
    parseArgs();
    apprect = bounds ();
    width = apprect.width;
    height = apprect.height;
    this.resize(width, height);

        // Create offscreen image to use for dbl-buffering
    offscreen = createImage(width, height);
    gc  = offscreen.getGraphics();

    font = new Font(fontname, fontstyle, fontsize);
    gc.setFont(font);
    metrics = gc.getFontMetrics(font);
    // Height used for placement is max ascent minus max descent plus 2, not the full line height.
    int textheight = metrics.getMaxAscent() - metrics.getMaxDescent() + 2;
    int textwidth  = metrics.stringWidth(text);

        // Default is to Center
    try  {
      if( align.equalsIgnoreCase("Left") )        // Align Left
        x = 0;
      else if( align.equalsIgnoreCase("Right") )    // Align Right
        x = width-textwidth+1;
      else                            // Align center
        x = (width-textwidth)/2;
    } catch( Exception e)
    {
      x = (width-textwidth)/2;
    }

        // Default is to center
    try  {
      if( valign.equalsIgnoreCase("Bottom") )     // Bottom Vertical Alignment
        y = height - 1;
      else if( valign.equalsIgnoreCase("Top") )    // Top Alignment
        y = textheight + 1;
      else
         y = ((height - textheight) / 2) + textheight;
    } catch( Exception e)
    {
      y = ((height - textheight) / 2) + textheight;
    }

        // Default is to scroll right to left
    try  {
      if( direction.equalsIgnoreCase("BottomTop") )
      {
        ystart = y = (height + textheight);    // Int Position
        ystop = - textheight;          // Final Position
        int delta = Math.abs( ystop - ystart );
        // Pads ystop so the distance is a whole number of steps and y lands exactly on it; paint
        // resets only when y == ystop, so without this it would never wrap.
        if( delta % ydelta != 0 )       // Make sure going to -text height
          ystop -= ydelta - delta % ydelta;
        xstart = x;              // Start and stop x anywhere
        xdelta = 0;                 // Don't scroll in x-axis
        xstop = 0;
        // Negated only after the padding above, which needs the positive step size.
        ydelta = -ydelta;            // Make delta go upwards.
      } else
      if( direction.equalsIgnoreCase("LeftRight") )
      {
        xstart = x = -textwidth;        // Int.  Position ( off screen)
        xstop = width;            // Final Position
        int delta = Math.abs( xstop - xstart );
        // Same padding as the vertical case, e.g. width 300, textwidth 100, step 7: delta 400, 400
        // % 7 = 1, so xstop becomes 306 and 406 = 58 steps.
        if( delta % xdelta != 0 )
          xstop += xdelta - delta % xdelta;
        ystart = y;                // Start anywhere in y-axis
        ydelta = 0;             // Don't scroll in y axis
        ystop = 0;
      } else
      if( direction.equalsIgnoreCase("TopBottom"))
      {
        ystart = y = -textheight;       // Initial location ( off screen )
        ystop = height + textheight;    // Final position
        int delta = Math.abs( ystop - ystart );
        if( delta % ydelta != 0 )
          ystop += ydelta - delta % ydelta;
        xstart = x;
        xdelta = 0;
        xstop = 0;                        // Don't scroll in X-axis
      } else
      {            // Right to Left  Default
        // Text starts just past the right edge and moves left until fully off screen.
        xstart = x = width;
        xstop = -textwidth;
        int delta = Math.abs( xstop - xstart );
        if( delta % xdelta != 0 )
          xstop -= xdelta - delta % xdelta;
        ystart = y;
        ydelta = 0;                    // Never scroll in Y-axis
        ystop = 0;
        xdelta = -xdelta;              // Delta is to left
      }
    } catch( Exception e )
    {                  // Default is right to left.
      xstart = x = width;
      xstop = -textwidth;
      int delta = Math.abs( xstop - xstart );
      if( delta % xdelta != 0 )
        xstop -= xdelta - delta % xdelta;
      ystart = y;
      ydelta = 0;
      ystop = 0;
      xdelta = -xdelta;
    }   // Should be all setup now.
  }

  /**
   * Only one scrolling thread is started; a second start while running does nothing.
   */
  public void start() {
    if (thread == null) {
        thread = new Thread(this);
        thread.start();
    }
  }

  /**
   * Clearing or replacing thread ends the run loop after its current sleep.
   */
  public void stop() {
    thread = null;
  }

  /**
   * Each pass repaints once; the text moves one step per paint, so delay sets the speed.
   */
  public void run() {
    while (thread == Thread.currentThread()) {
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
        }
        repaint();
    }
  }

  /**
   * Skips the default clear so the double-buffered image does not flicker.
   */
  public void update(Graphics g) {
    paint(g);
  }

  /**
   * Draws the frame first, then advances; x and y each wrap to their start once they equal their
   * stop value.
   */
  public void paint(Graphics g) {
    gc.setColor( bgColor );
    gc.fillRect(0, 0, width, height);
    gc.setColor( fgColor );
    gc.drawString( text, x, y);
    g.drawImage(offscreen, 0, 0, this);

        // If reached the end then reset to start
    if( y != ystop ) y += ydelta;
        else y = ystart;

    if( x != xstop ) x += xdelta;
        else x = xstart;
  }

  /**
   * Every parameter is optional; failures to parse fall back to defaults, and missing text is empty.
   */
  private void parseArgs() {

    text = getParameter("Text");
    if (text == null)
        text = "";
    fontname = getParameter("Font");
    if (fontname == null)
        fontname = new String("Arial");

    String str = getParameter("FontSize");
    try {
        fontsize = Integer.parseInt(str);
    } catch (Exception e) {
        fontsize = 36;
    }

    str = getParameter("FontStyle");
    try {
        // A missing FontStyle throws on null and defaults to bold, as does any unknown name.
        if (str.equalsIgnoreCase("Plain"))
            fontstyle = Font.PLAIN;
        else if (str.equalsIgnoreCase("Italic"))
            fontstyle = Font.ITALIC;
        else if (str.equalsIgnoreCase("BoldItalic") ||
            str.equalsIgnoreCase("ItalicBold"))
            fontstyle = Font.ITALIC+Font.BOLD;
        else
            fontstyle = Font.BOLD;
    } catch (Exception e) {
        fontstyle = Font.BOLD;
    }

    str = getParameter("Delay");
    try {
        delay = Integer.parseInt(str);
    } catch (Exception e) {
        delay = 50;
    }

    str = getParameter("Dist");
    try {
        // One Dist value sets the step for both axes.
        xdelta = ydelta = Integer.parseInt(str);
    } catch (Exception e) {
        xdelta = 5;
        ydelta = 5;
    }

    bgColor = parseColor(getParameter("bgColor"));
    if (bgColor == null)
        bgColor = Color.white;
    fgColor = parseColor(getParameter("fgColor"));
    if (fgColor == null)
        fgColor = Color.blue;

    valign = getParameter("valign");
    align = getParameter("align");
    direction = getParameter("direction");
  }

  /**
   * Accepts a colour name or "r,g,b"; returns null on anything unparsable, including null input,
   * so callers supply defaults.
   */
  private Color parseColor( String str) {
    int r, g, b;
    int pos1, pos2;

    try {
        if( str.equalsIgnoreCase("Yellow") ) return Color.yellow;
        else if( str.equalsIgnoreCase("Blue") ) return Color.blue;
        else if( str.equalsIgnoreCase("Black") ) return Color.black;
        else if( str.equalsIgnoreCase("Red") ) return Color.red;
        else if( str.equalsIgnoreCase("White") ) return Color.white;
        else if( str.equalsIgnoreCase("Green") ) return Color.green;
        else if( str.equalsIgnoreCase("Pink") ) return Color.pink;
        else if( str.equalsIgnoreCase("Orange") ) return Color.orange;

        // Otherwise expect "r,g,b"
        pos1 = str.indexOf(',');
        // No comma makes indexOf return -1 and substring throw, giving null.
        r = Integer.parseInt(str.substring(0, pos1));
        pos2 = str.indexOf(',', pos1+1);
        g = Integer.parseInt(str.substring(pos1+1, pos2));
        b = Integer.parseInt(str.substring(pos2+1));
        // Each component outside 0 to 255 makes Color throw, also giving null.
        return new Color(r,g,b);
    } catch (Exception e) {
        return null;
    }
  }
}
