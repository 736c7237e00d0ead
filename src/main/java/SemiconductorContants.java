//这是用来记录常量用的
public interface SemiconductorContants
{
  /**
   * Elementary charge in coulombs.
   */
  public static final double q = 1.6E-19; //电荷量
  /**
   * Thermal voltage in volts.
   */
  public static final double kTByq = 0.0259; //热电压 kT/q
  public static final double ni = 1E16;
}
