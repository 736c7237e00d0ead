import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The rules the jobs rest on: the curves, the load line, the number format, the band's
 * quantization and the carrier streams' wrapping.
 */
public class RulesTest {
    @Test
    public void currentDataFollowsEbersMollAboveTenMillivolts() {
        CurrentData data = new CurrentData();
        assertEquals(0.0, data.getY(0.005, 0.71), 0);
        assertEquals(80e-6, data.getY(2.0, 0.71), 2e-6);
        assertArrayEquals(new double[] {0.71, 0.72, 0.73, 0.74, 0.75}, data.getParam(), 1e-9);
        assertEquals(0, data.getXMin(), 0);
        assertEquals(2.8, data.getXMax(), 0);
    }

    @Test
    public void loadLineRunsFromSupplyCurrentToSupplyVoltage() {
        LoadLineData line = new LoadLineData();
        assertEquals(0.56e-3, line.getY(0, 0.71), 1e-12);
        assertEquals(0, line.getY(2.8, 0), 1e-12);
        assertEquals(1, line.getParam().length);
    }

    @Test
    public void formEWritesThreeDigitsPlainOrInENotation() {
        Format format = new Format();
        assertEquals("0.71", format.formE(0.71));
        assertEquals("1.69", format.formE(2.4 - 0.71));
        assertEquals("-0.92", format.formE(-0.92));
        assertEquals("0", format.formE(0));
        assertEquals("0.0804", format.formE(0.080412));
        assertEquals("8.02E14", format.formE(8.0235e14));
        assertEquals("3.77E-4", format.formE(3.7712e-4));
        assertEquals("1E-11", format.formE(1e-11));
        assertEquals("1E4", format.formE(9999.7));
    }

    @Test
    public void quantizationMapsRegionOntoZeroToYRange() {
        QRegion region = new QRegion(80, 120, 70, 31, true, true);
        assertEquals(31, region.getYi(0), 1e-9);
        assertEquals(15.5, region.getYi(35), 1e-9);
        assertEquals(0, region.getYi(70), 1e-9);
        region.setYRange(59);
        assertEquals(59, region.getYi(0), 1e-9);
        // Samples left past a smaller xRange take no part in the scaling.
        region.setYRange(300);
        region.setXRange(35);
        assertEquals(300, region.getYi(0), 1e-9);
    }

    @Test
    public void drawAreaFillsEverythingBetweenCurveAndAxis() {
        // Falling lines: 50 at sample 0 down to 5 at sample 9, the last one drawn.
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        new QRegion(10, 60, 10, 50, true, true).drawArea(image.getGraphics(), Color.red, false);
        assertEquals(Color.red.getRGB(), image.getRGB(18, 59));
        new QRegion(40, 90, 10, 50, false, true).drawArea(image.getGraphics(), Color.red, false);
        assertEquals(Color.red.getRGB(), image.getRGB(42, 88));
    }

    @Test
    public void baseContactStaysCentredOnANewNWidth() {
        BJTFigure figure = new BJTFigure(20, 30, 170, 40, 50, 72, 14, 4, false);
        figure.setWidthOfN(60);
        assertEquals(130, figure.getLeftXOfBar());
        BufferedImage image = new BufferedImage(200, 80, BufferedImage.TYPE_INT_RGB);
        figure.draw(image.getGraphics());
        // The contact spans x 93..106 under the base's centre at 100.
        assertEquals(Color.gray.getRGB(), image.getRGB(93, 72));
        assertEquals(Color.gray.getRGB(), image.getRGB(106, 72));
    }

    @Test
    public void carrierDotsWrapAtThePipesEnd() {
        // Height 1 keeps every dot on row 0; dots 0, 20, 40 and 60 are drawn.
        CarrierInPipe pipe = new CarrierInPipe(0, 0, 80, 1, 20, 'E', true, Color.white, false);
        assertEquals(List.of(20, 40, 60, 80), dotsAt(pipe));
        pipe.move();
        // Dot 20 is 14 behind the offset 6, so it reappears 14 before the end.
        assertEquals(List.of(6, 26, 46, 66), dotsAt(pipe));
        for (int i = 1; i < 14; i++) pipe.move();
        assertEquals(List.of(20, 40, 60, 80), dotsAt(pipe));

        // Turned vertical, a pipe lays its dots along its height: one column, moving south.
        CarrierInPipe turned = new CarrierInPipe(0, 0, 1, 80, 20, 'E', true, Color.white, false);
        turned.setOrientation('S');
        BufferedImage image = new BufferedImage(5, 100, BufferedImage.TYPE_INT_RGB);
        turned.draw(image.getGraphics());
        List<Integer> ys = new ArrayList<>();
        for (int y = 0; y < image.getHeight(); y++)
            if (image.getRGB(0, y) == Color.blue.getRGB()) ys.add(y);
        assertEquals(List.of(20, 40, 60, 80), ys);
    }

    private static List<Integer> dotsAt(CarrierInPipe pipe) {
        BufferedImage image = new BufferedImage(100, 5, BufferedImage.TYPE_INT_RGB);
        pipe.draw(image.getGraphics());
        List<Integer> xs = new ArrayList<>();
        for (int x = 0; x < image.getWidth(); x++)
            if (image.getRGB(x, 0) == Color.blue.getRGB()) xs.add(x);
        return xs;
    }
}
