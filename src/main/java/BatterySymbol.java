import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
 * 电池符号: the + terminal is the point given and the - terminal lies 4 * scale to its left at the
 * same y. The long thin plate marks +, the short thick one -.
 */
class BatterySymbol
{
  public BatterySymbol(Point location0)
  {
    location = location0;
  }

  public void setScale(int scale0)
  {
    scale = scale0;
  }

  /**
   * @return 正极的位置
   */
  public Point getLocation()
  {
    return new Point(location.x, location.y);
  }

  /**
   * @return 负极的位置
   */
  public Point getMinus()
  {
    return new Point(location.x - 4 * scale, location.y);
  }

  /**
   * Swaps the drawn polarity; the terminals stay where they are.
   */
  public void reverse()
  {
    isReversed = !isReversed;
  }

  public void draw(Graphics g)
  {
    int y = location.y;
    int xLeft = getMinus().x + scale;   // plate next to the - terminal
    int xRight = location.x - scale;    // plate next to the + terminal
    g.setColor(Color.black);
    g.drawLine(getMinus().x, y, xLeft, y);
    g.drawLine(xRight, y, location.x, y);
    if (isReversed)
    {
      g.fillRect(xLeft, y - 2 * scale, 1, 4 * scale + 1);
      g.fillRect(xRight - 1, y - scale, 2, 2 * scale + 1);
    }
    else
    {
      g.fillRect(xLeft, y - scale, 2, 2 * scale + 1);
      g.fillRect(xRight, y - 2 * scale, 1, 4 * scale + 1);
    }
  }

  private Point location;
  private int scale = 1;
  private boolean isReversed = false;
}
