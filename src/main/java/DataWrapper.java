/**
 * What PlotCanvas keeps for one FunctionData: the current parameter (v_BE), the current x (v_CE)
 * and whether the spot at that point is shown.
 */
class DataWrapper
{
  public DataWrapper(FunctionData data0)
  {
    data = data0;
  }

  public FunctionData getFunctionData()
  {
    return data;
  }

  public void setCurrentP(double p)
  {
    currentP = p;
  }

  public double getCurrentP()
  {
    return currentP;
  }

  public void setCurrentX(double x)
  {
    currentX = x;
  }

  public double getCurrentX()
  {
    return currentX;
  }

  public void showCurrentSpot(boolean isShowing)
  {
    isShowingSpot = isShowing;
  }

  public boolean isShowingCurrentSpot()
  {
    return isShowingSpot;
  }

  private FunctionData data;
  private double currentP;
  private double currentX;
  private boolean isShowingSpot = false;
}
