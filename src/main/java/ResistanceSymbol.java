/*
 * Draws a resistor as a filled rectangle and reports its two contact points. A horizontal resistor
 * spans width along x, with contacts at its left and right ends at mid-height. A vertical one
 * swaps width and height, giving contacts at the top and bottom at mid-width. For example, a
 * horizontal resistor at (110, 16) with width 15 and height 5 has contacts at (110, 18) and (125,
 * 18).
 */
import java.awt.Color;
import java.awt.Graphics;

class ResistanceSymbol
{
  public ResistanceSymbol(int xPos, int yPos, int w, int h, boolean isHorizon0)//构造函数
  {
    x = xPos;
    y = yPos;
    width = w;
    height = h;
    isHorizon = isHorizon0;
  }

  public void draw(Graphics g, Color color)
  {
    g.setColor(color);
    if (isHorizon)
      g.fillRect(x, y, width, height);
    else
      g.fillRect(x, y, height, width);//垂直时宽高互换
  }

  public int getFirstContactX()
  {
    if (isHorizon)
      return x;
    else
      return x + height / 2;
  }

  public int getFirstContactY()
  {
    if (isHorizon)
      return y + height / 2;
    else
      return y;
  }

  public int getSecondContactX()
  {
    if (isHorizon)
      return x + width;
    else
      return x + height / 2;
  }

  public int getSecondContactY()
  {
    if (isHorizon)
      return y + height / 2;
    else
      return y + width;
  }

  private int x;
  private int y;
  private int width;
  private int height;
  private boolean isHorizon;
}
