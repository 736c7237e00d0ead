// 此子类表示计算BJT的负载线的表达式
class LoadLineData extends FunctionData {
  /**
   * vbe is ignored. vce 0 gives 2.8/5000 = 5.6E-4, and vce 2.8 gives 0.
   */
  protected double f(double vce, double vbe) {
    return (2.8 - vce) / 5000.0;
  }

  protected void setXRange() {
    setXRange(0, 2.8);
  }

 }
