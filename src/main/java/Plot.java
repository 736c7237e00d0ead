import java.awt.Font;
import java.awt.Graphics;

/**
 * The axes of the Ic-Vce plot: keeps the axis names and draws the two axes with a few tick values
 * for PlotCanvas. drawVStrikeLine also serves the junction lines of the band picture.
 */
class Plot
{
  public void setNameX(String nameX0)
  {
    nameX = nameX0;
  }

  public String getNameX()
  {
    return nameX;
  }

  public void setNameY(String nameY0)
  {
    nameY = nameY0;
  }

  public String getNameY()
  {
    return nameY;
  }

  /**
   * Draws the axes from the origin (x0, y0), width to the right and height up, with tick values at
   * 0, half and full range.
   */
  public void drawAxis(Graphics g, int x0, int y0, int width, int height, double xMax,
                       double yMax)
  {
    g.drawLine(x0, y0, x0 + width, y0);
    g.drawLine(x0, y0, x0, y0 - height);
    g.setFont(new Font("TimesRoman", Font.PLAIN, 9));
    for (int i = 0; i <= 2; i++)
    {
      int x = x0 + width * i / 2;
      int y = y0 - height * i / 2;
      g.drawLine(x, y0, x, y0 + 3);
      g.drawString(format.formE(xMax * i / 2), x - 6, y0 + 12);
      g.drawLine(x0 - 3, y, x0, y);
      g.drawString(format.formE(yMax * i / 2), 1, y + 3);
    }
  }

  /**
   * Draws a dashed vertical line at x from yTop to yBottom; ratio is the share of each dash period
   * that is drawn.
   */
  public static void drawVStrikeLine(int x, int yTop, int yBottom, Graphics g, double ratio)
  {
    int dash = (int)(PERIOD * ratio + .5);
    for (int y = yTop; y <= yBottom; y += PERIOD)
      g.drawLine(x, y, x, Math.min(y + dash - 1, yBottom));
  }

  private static final int PERIOD = 4;
  private String nameX = "";
  private String nameY = "";
  private Format format = new Format();
}
