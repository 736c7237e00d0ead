import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

/**
 * Draws every added FunctionData as a family of curves, one for each parameter, over two axes. For
 * data whose isCurrentDrawable() is true, the curve at the current parameter is drawn in red over
 * the family, with a dot at the current x when the spot is shown.
 */
class PlotCanvas extends Canvas
{
  public Plot getAxis()
  {
    return axis;
  }

  public void addData(FunctionData data)
  {
    dataList.addElement(new DataWrapper(data));
    isChanged = true;
  }

  /**
   * The wrapper of the first data added.
   */
  public DataWrapper getData()
  {
    return (DataWrapper)dataList.elementAt(0);
  }

  /**
   * This does not repaint; the curve labels appear or vanish at the next paint after setChanged.
   */
  public void set_isShowingP(boolean isShowingP0)
  {
    isShowingP = isShowingP0;
  }

  /**
   * With true, the next paint redraws the cached axes, curves and labels.
   */
  public void setChanged(boolean isChanged0)
  {
    isChanged = isChanged0;
  }

  private void init()
  {
    Dimension d = size();
    if (width != d.width || height != d.height)
    {
      width = d.width;
      height = d.height;
      buffer = createImage(width, height);
      buffer2 = createImage(width, height);
      gOffScreen = buffer.getGraphics();
      gOffScreen2 = buffer2.getGraphics();
      xOrigin = 38;
      yOrigin = height - 22;
      widthOfAxis = width - xOrigin - 12;
      heightOfAxis = yOrigin - 14;
      isChanged = true;
    }
  }

  public void update(Graphics g)
  {
    paint(g);
  }

  public void paint(Graphics g)
  {
    init();
    if (isChanged)
    {
      drawFamily(gOffScreen2);
      isChanged = false;
    }
    // The cached family erases the current curve and spot of the previous paint.
    gOffScreen.drawImage(buffer2, 0, 0, this);
    for (int k = 0; k < dataList.size(); k++)
    {
      DataWrapper w = (DataWrapper)dataList.elementAt(k);
      FunctionData data = w.getFunctionData();
      if (data.isCurrentDrawable())
      {
        gOffScreen.setColor(Color.red);
        drawCurve(gOffScreen, data, w.getCurrentP());
        if (w.isShowingCurrentSpot())
        {
          gOffScreen.setColor(Color.black);
          gOffScreen.fillOval(toX(w.getCurrentX()) - 3,
                              toY(data.getY(w.getCurrentX(), w.getCurrentP())) - 3, 7, 7);
        }
      }
    }
    g.drawImage(buffer, 0, 0, this);
  }

  /**
   * Draws the axes, their names and every parameter's curve with its label. y runs from 0 to the
   * largest value the curves reach.
   */
  private void drawFamily(Graphics g)
  {
    xMax = 0;
    yMax = 0;
    for (int k = 0; k < dataList.size(); k++)
    {
      FunctionData data = ((DataWrapper)dataList.elementAt(k)).getFunctionData();
      xMax = Math.max(xMax, data.getXMax());
      double[] param = data.getParam();
      for (int j = 0; j < param.length; j++)
        for (int i = 0; i <= widthOfAxis; i++)
          yMax = Math.max(yMax, data.getY(toValue(data, i), param[j]));
    }

    g.setColor(Color.white);
    g.fillRect(0, 0, width, height);
    g.setColor(Color.black);
    axis.drawAxis(g, xOrigin, yOrigin, widthOfAxis, heightOfAxis, xMax, yMax);
    g.drawString(axis.getNameY(), xOrigin + 4, 10);
    g.drawString(axis.getNameX(),
                 width - 2 - g.getFontMetrics().stringWidth(axis.getNameX()), yOrigin + 21);

    for (int k = 0; k < dataList.size(); k++)
    {
      FunctionData data = ((DataWrapper)dataList.elementAt(k)).getFunctionData();
      double[] param = data.getParam();
      for (int j = 0; j < param.length; j++)
      {
        g.setColor(data.getColor());
        drawCurve(g, data, param[j]);
        if (isShowingP && data.getNameP() != null)
        {
          g.setColor(Color.black);
          g.drawString(data.getNameP() + format.formE(param[j]), xOrigin + widthOfAxis - 42,
                       toY(data.getY(xMax * 0.85, param[j])) - 1);
        }
      }
    }
  }

  private void drawCurve(Graphics g, FunctionData data, double p)
  {
    int xLast = 0, yLast = 0;
    for (int i = 0; i <= widthOfAxis; i++)
    {
      double x = toValue(data, i);
      int xNext = toX(x);
      int yNext = toY(data.getY(x, p));
      if (i > 0)
        g.drawLine(xLast, yLast, xNext, yNext);
      xLast = xNext;
      yLast = yNext;
    }
  }

  /**
   * The data's x at step i of widthOfAxis steps over its range.
   */
  private double toValue(FunctionData data, int i)
  {
    return data.getXMin() + (data.getXMax() - data.getXMin()) * i / widthOfAxis;
  }

  private int toX(double x)
  {
    return xOrigin + (int)(x / xMax * widthOfAxis + .5);
  }

  private int toY(double y)
  {
    return yOrigin - (int)(y / yMax * heightOfAxis + .5);
  }

  private Plot axis = new Plot();
  private Vector dataList = new Vector();
  private Format format = new Format();
  private boolean isShowingP = true;
  private boolean isChanged = true;
  private Image buffer;
  private Image buffer2;
  private Graphics gOffScreen;
  private Graphics gOffScreen2;
  private int width, height;
  private int xOrigin, yOrigin, widthOfAxis, heightOfAxis;
  private double xMax, yMax;
}
