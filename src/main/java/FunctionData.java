import java.awt.Color;

/**
 * 函数数据的基类: a family of curves y = f(x, p) over an x range, one curve for each parameter of
 * getParam(). PlotCanvas draws every curve in the data's colour.
 */
public abstract class FunctionData
{
  public FunctionData()
  {
    setXRange();
  }

  /**
   * @param x 横轴的值
   * @param p 参数
   */
  protected abstract double f(double x, double p);

  /**
   * Each subclass sets its x range here through setXRange(min, max).
   */
  protected abstract void setXRange();

  protected void setXRange(double min, double max)
  {
    xMin = min;
    xMax = max;
  }

  public double getXMin()
  {
    return xMin;
  }

  public double getXMax()
  {
    return xMax;
  }

  public double getY(double x, double p)
  {
    return f(x, p);
  }

  public void setColor(Color color0)
  {
    color = color0;
  }

  public Color getColor()
  {
    return color;
  }

  /**
   * 参数的名字, such as "Vbe ". The curves of data without a name get no labels.
   */
  public void setNameP(String nameP0)
  {
    nameP = nameP0;
  }

  public String getNameP()
  {
    return nameP;
  }

  /**
   * One parameter, for data such as the load line that ignores it.
   */
  public double[] getParam()
  {
    return new double[1];
  }

  /**
   * True when the plot also draws the curve at the current parameter with its spot.
   */
  public boolean isCurrentDrawable()
  {
    return false;
  }

  private double xMin, xMax;
  private Color color = Color.black;
  private String nameP;
}
