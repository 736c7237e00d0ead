/**
 * Gives FunctionData a collector-current formula of Ebers-Moll form. Below vce 0.01 V it returns
 * 0. Otherwise it returns Is times exponentials of vbe and vbc = vbe - vce over kTByq, plus a GMIN
 * leakage term. The x range is 0 to 2.8 V, and getParam gives five vbe curves from 0.71 V in steps
 * of about 0.01 V.
 */
class CurrentData extends FunctionData implements SemiconductorContants{
    /**
     * 重写FunctionData类中的f方法,求值
     * @param vce double  CE之间的电压（横轴）
     * @param vbe double  BE之间的电压（参数）
     * @return 各点的vce、vbe决定的值
     * Ebers-Moll
     */
    protected double f(double vce, double vbe) {
        double Vbc = vbe - vce;
        double result;
        if (vce < 0.01)
            result = 0.0;
        else {
            result = Is * (Math.exp(vbe/kTByq) - Math.exp(Vbc / kTByq) - 1 / beta_R * (Math.exp(Vbc/kTByq) - 1))
                     + (vbe - (1 + 1/beta_R) * Vbc) * GMIN;
        }
        return result;
    }

    protected void setXRange() {
      setXRange(0, 2.8);
    }

    public double[] getParam() {
      double[] param = new double[5];
      param[0] = 0.71;
      for (int i = 1; i < param.length; i++)
        param[i] = param[i - 1] + 0.01;
      return param;
    }

    public boolean isCurrentDrawable() {
      return true;
    }

    //绘图过程中用到的数
    private static double beta_F = 100.0, beta_R = 1.0, Is = 1.0E-16;
    private static final double GMIN = 1.0E-12;
}
