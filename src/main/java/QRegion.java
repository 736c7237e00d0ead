/**
 * A SimpleCurveAnywhere whose fX falls linearly from 100 at x 0 to 0 at x equal to xRange.
 */
public class QRegion extends SimpleCurveAnywhere
{
  public QRegion(int xPos, int yPos, int w, int h, boolean gridVisible,
                 boolean axisVisible)
  {
    super(xPos, yPos, w, h, gridVisible, axisVisible);
  }

  protected double fX(double x)
  {
    return 100*(1.0 - x/xRange);
  }
}
