import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;

/**
 * A small up/down control: an up arrow in the top half and a down arrow in the bottom half. An
 * arrow counts as pressed while the mouse button is held down on its half.
 */
class UpDown10 extends Canvas
{
  public UpDown10(int width0, int height0, Color arrow0, Color background0)
  {
    width = width0;
    height = height0;
    arrow = arrow0;
    setBackground(background0);
    resize(width, height);
  }

  public Dimension preferredSize()
  {
    return new Dimension(width, height);
  }

  public boolean upArrowPressed()
  {
    return isUpPressed;
  }

  public boolean downArrowPressed()
  {
    return isDownPressed;
  }

  public boolean mouseDown(Event e, int x, int y)
  {
    if (y < height / 2)
      isUpPressed = true;
    else
      isDownPressed = true;
    return true;
  }

  public boolean mouseUp(Event e, int x, int y)
  {
    isUpPressed = false;
    isDownPressed = false;
    return true;
  }

  public boolean mouseExit(Event e, int x, int y)
  {
    return mouseUp(e, x, y);
  }

  public void paint(Graphics g)
  {
    int xMiddle = width / 2;
    g.setColor(arrow);
    for (int i = 0; i < xMiddle; i++)
    {
      g.drawLine(xMiddle - i, 3 + i, xMiddle + i, 3 + i);                      // 上箭头
      g.drawLine(xMiddle - i, height - 4 - i, xMiddle + i, height - 4 - i);    // 下箭头
    }
  }

  private int width, height;
  private Color arrow;
  private boolean isUpPressed = false;
  private boolean isDownPressed = false;
}
