import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Formats the readouts, circuit labels and tick values with three significant digits and no
 * trailing zeros. Sizes below 0.001 or from 10000 up are written in E notation, like "8.02E14".
 */
class Format
{
  public String formE(double value)
  {
    BigDecimal d = new BigDecimal(value).round(new MathContext(3)).stripTrailingZeros();
    BigDecimal size = d.abs();
    if (d.signum() == 0 || (size.compareTo(new BigDecimal("0.001")) >= 0
                            && size.compareTo(new BigDecimal(10000)) < 0))
      return d.toPlainString();
    // The exponent of the leading digit, e.g. 14 for 802E12.
    int exponent = d.precision() - d.scale() - 1;
    return d.movePointLeft(exponent).toPlainString() + "E" + exponent;
  }
}
