/*
 * Drives BaseSimulation end to end. Each test hosts it in a Frame the way AppletFrame does, finds
 * its controls by searching the component tree, and fires AWT events through onEdt so every
 * handler has finished before the assertions run. State is read back through PlotCanvas's first
 * DataWrapper, button labels, CarrierMover visibility, pixels painted into fresh images and a
 * count of running animation threads. Every test gets a new applet and frame, and close() stops
 * and destroys them so no threads carry over.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each job as a user meets it: BaseSimulation hosted the way the start hosts it, driven by AWT
 * events on its own controls.
 */
@SuppressWarnings({"deprecation", "removal"})
public class BaseSimulationTest {
    private BaseSimulation applet;
    private Frame frame;

    @Before
    public void host() throws Exception {
        // The host follows the same order as AppletFrame, but without the window insets, so the
        // applet gets somewhat less than 460 by 420.
        applet = new BaseSimulation();
        frame = new Frame();
        frame.add("Center", applet);
        applet.hide();
        frame.addNotify();
        frame.resize(460, 420);
        applet.init();
        applet.show();
        applet.start();
        frame.validate();
        frame.show();
        // The carrier movers build their buffers on their first paint; run() needs them.
        Thread.sleep(1000);
        // The empty task returns only after every event queued so far, including those first
        // paints, has run.
        onEdt(() -> { });
    }

    @After
    public void close() {
        // stop() comes before destroy(), so the animation threads end before the frame is
        // disposed.
        applet.stop();
        applet.destroy();
        frame.dispose();
    }

    @Test
    public void startPutsWorkingPointWhereCurveMeetsLoadLine() throws Exception {
        DataWrapper spot = plot().getData();
        assertEquals(0.71, spot.getCurrentP(), 1e-9);
        assertEquals(2.40, spot.getCurrentX(), 0.01);
        assertTrue(spot.isShowingCurrentSpot());
        // Inside the blue triangle of the band picture.
        assertEquals(Color.blue.getRGB(), paint(applet).getRGB(85, 115));

        // stop() ends the six carrier threads and the arrow poller; start() brings them back.
        applet.stop();
        waitFor(() -> animationThreads() == 0);
        applet.start();
        waitFor(() -> animationThreads() == 7);
    }

    @Test
    public void arrowsMoveVbeAndWorkingPointWithinLimits() throws Exception {
        UpDown10 arrows = all(applet, UpDown10.class).get(0);
        DataWrapper spot = plot().getData();
        // y 3 lies in the arrows' top half, so this holds the up arrow until Vbe reaches 0.75, the
        // top of its range.
        press(arrows, 3);
        waitFor(() -> spot.getCurrentP() >= 0.75 - 1e-9);
        release(arrows);
        assertEquals(0.75, spot.getCurrentP(), 1e-9);
        assertEquals(0.92, spot.getCurrentX(), 0.01);

        // Holding up again at the top for 300 ms must leave both Vbe and the working point
        // unchanged.
        press(arrows, 3);
        Thread.sleep(300);
        release(arrows);
        assertEquals(0.75, spot.getCurrentP(), 1e-9);
        assertEquals(0.92, spot.getCurrentX(), 0.01);

        // Pressed at y 20, the control lowers Vbe; once Vbe is under 0.745, the working point must
        // lie at a larger Vce than 0.92.
        press(arrows, 20);
        waitFor(() -> spot.getCurrentP() < 0.745);
        release(arrows);
        assertTrue(spot.getCurrentX() > 0.95);
    }

    @Test
    public void choosingPnpRenamesAxisLabelsAndButton() throws Exception {
        Choice type = all(applet, Choice.class).get(0);
        Button iep = button("IpE");
        // Index 1 is the pnp entry: the x axis name, the parameter name and the stream button's
        // label all switch to their pnp forms.
        choose(type, 1);
        assertEquals("-Vce(V)", plot().getAxis().getNameX());
        assertEquals("Veb ", plot().getData().getFunctionData().getNameP());
        assertEquals("Ien", iep.getLabel());

        choose(type, 0);
        assertEquals("Vce(V)", plot().getAxis().getNameX());
        assertEquals("Vbe ", plot().getData().getFunctionData().getNameP());
        assertEquals("Iep", iep.getLabel());

        // Asking for the type already shown leaves the batteries' polarity as it is.
        BJTCanvas circuit = all(applet, BJTCanvas.class).get(0);
        int[] npn = pixels(paint(circuit));
        onEdt(() -> circuit.setType(false));
        assertArrayEquals(npn, pixels(paint(circuit)));
    }

    @Test
    public void parameterButtonHidesAndShowsLabels() throws Exception {
        Button parameter = button("Ocultar Parámetros");
        BJTCanvas circuit = all(applet, BJTCanvas.class).get(0);
        // Black pixel counts stand in for the labels: hiding them must lower both counts, and
        // showing them again must restore the exact counts.
        int plotShown = blackPixels(paint(plot()));
        int circuitShown = blackPixels(paint(circuit));

        click(parameter);
        assertEquals("Mostrar Parámetros", parameter.getLabel());
        assertTrue(blackPixels(paint(plot())) < plotShown);
        assertTrue(blackPixels(paint(circuit)) < circuitShown);

        click(parameter);
        assertEquals("Ocultar Parámetros", parameter.getLabel());
        assertEquals(plotShown, blackPixels(paint(plot())));
        assertEquals(circuitShown, blackPixels(paint(circuit)));
    }

    @Test
    public void eachStreamButtonHidesAndShowsItsOwnStream() throws Exception {
        Set<Component> hiddenStreams = new HashSet<>();
        // Each button must hide exactly one CarrierMover and show it again; the set proves that
        // the five buttons own five different movers.
        for (String label : new String[] {"Inyección", "Colector", "Recombinación", "Arrastre", "IpE"}) {
            Button button = button(label);
            click(button);
            List<Component> hidden = hiddenMovers();
            assertEquals(label, 1, hidden.size());
            hiddenStreams.add(hidden.get(0));
            click(button);
            assertTrue(label, hiddenMovers().isEmpty());
        }
        assertEquals(5, hiddenStreams.size());
    }

    private List<Component> hiddenMovers() {
        List<Component> hidden = new ArrayList<>();
        for (CarrierMover mover : all(applet, CarrierMover.class))
            if (!mover.isVisible()) hidden.add(mover);
        return hidden;
    }

    private PlotCanvas plot() {
        return all(applet, PlotCanvas.class).get(0);
    }

    private Button button(String label) {
        for (Button b : all(applet, Button.class))
            if (b.getLabel().equals(label)) return b;
        throw new AssertionError("no button " + label);
    }

    // Searches depth-first in component order and adds a match before searching inside it, so
    // get(0) is the first such control in that order.
    private static <T> List<T> all(Container parent, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container) found.addAll(all((Container) c, type));
        }
        return found;
    }

    private static void click(Button b) throws Exception {
        // The button's label doubles as the action command.
        onEdt(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
    }

    private static void choose(Choice c, int index) throws Exception {
        onEdt(() -> {
            // select() alone fires no ItemEvent, so the event is dispatched by hand to reach the
            // applet's listener.
            c.select(index);
            c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c.getItem(index), ItemEvent.SELECTED));
        });
    }

    private static void press(Component c, int y) throws Exception {
        mouse(c, MouseEvent.MOUSE_PRESSED, y);
    }

    private static void release(Component c) throws Exception {
        mouse(c, MouseEvent.MOUSE_RELEASED, 3);
    }

    private static void mouse(Component c, int id, int y) throws Exception {
        // Presses and releases at x 6 with button 1; release uses y 3, which does not matter
        // because mouseUp clears both arrows.
        onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
                MouseEvent.BUTTON1_DOWN_MASK, 6, y, 1, false, MouseEvent.BUTTON1)));
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls every 20 ms for state set by the animation threads and fails after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static BufferedImage paint(Component c) throws Exception {
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        // paint() is called directly onto a fresh RGB image, so the result does not depend on the
        // screen.
        onEdt(() -> c.paint(image.getGraphics()));
        return image;
    }

    private static int[] pixels(BufferedImage image) {
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    private static int animationThreads() {
        int count = 0;
        // Counts run() frames of CarrierMover or BaseSimulation in the stacks of all live threads;
        // a thread inside one such run() counts once.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement frame : stack)
                if (frame.getMethodName().equals("run")
                        && (frame.getClassName().equals("CarrierMover") || frame.getClassName().equals("BaseSimulation")))
                    count++;
        return count;
    }

    private static int blackPixels(BufferedImage image) {
        int count = 0;
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if ((image.getRGB(x, y) & 0xffffff) == 0) count++;
        return count;
    }

    private static void onEdt(Runnable r) throws Exception {
        // invokeAndWait returns only after the task has run on the event thread, so the caller
        // sees its effects.
        EventQueue.invokeAndWait(r);
    }
}
