/*
 * Builds the TimeMeasure applet on the Swing event thread as its host would, and drives it as a
 * user does, through button clicks and mouse drags. Each action runs on the event thread via
 * invokeAndWait, so it has finished when the call returns; private fields are read by reflection.
 * Timed runs are followed by polling until a condition holds or five seconds pass.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs, driven as a user drives them, on the applet as its host builds it.
 */
public class TimeMeasureTest {
    private JFrame frame;
    private TimeMeasure tm;
    private Lane lane1;
    private Lane lane2;

    /**
     * Built, initialised and started on the event thread, where Swing components belong.
     */
    @Before
    public void startAsHost() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            tm = new TimeMeasure();
            tm.init();
            tm.start();
            // Laid out in a window of the JNLP file's size, as the host does.
            frame = new JFrame();
            // Preferred size is set before pack, so pack sizes the frame to it and the lanes are
            // laid out with real widths.
            tm.setPreferredSize(new Dimension(800, 650));
            frame.add(tm);
            frame.pack();
        });
        // Lets the mode click that the constructor queued run.
        SwingUtilities.invokeAndWait(() -> { });
        lane1 = (Lane) field(tm, "lane1");
        lane2 = (Lane) field(tm, "lane2");
    }

    @After
    public void closeWindow() {
        frame.dispose();
    }

    /**
     * Reads a field declared on the owner's own runtime class, inherited ones not included, and
     * turns a failed lookup into a test failure.
     */
    static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        }
        catch(ReflectiveOperationException exc) {
            throw new AssertionError(exc);
        }
    }

    private String text(String name) {
        return ((JTextField) field(tm, name)).getText();
    }

    /**
     * doClick runs the button's listeners as a user click would.
     */
    private void click(Object owner, String button) throws Exception {
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) field(owner, button)).doClick());
    }

    /**
     * Sends a left-button event with one click at p, in c's coordinates, straight to c on the
     * event thread.
     */
    private static void mouse(Component c, int id, Point p) throws Exception {
        SwingUtilities.invokeAndWait(() -> c.dispatchEvent(
                new MouseEvent(c, id, 0, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1)));
    }

    /** Presses on the palette's animal at index and releases over the given component. */
    private void drop(int index, Component target) throws Exception {
        Component animal = tm.objectsP.getComponent(index);
        // 24 is half the 48 px icon, so the press hits the animal's middle.
        mouse(tm.objectsP, MouseEvent.MOUSE_PRESSED, new Point(animal.getX() + 24, animal.getY() + 24));
        // Both events go to the palette, so the target's centre is converted into palette
        // coordinates.
        Point over = SwingUtilities.convertPoint(target, target.getWidth() / 2, target.getHeight() / 2, tm.objectsP);
        mouse(tm.objectsP, MouseEvent.MOUSE_RELEASED, over);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms and fails with "timed out" after five seconds.
        long end = System.currentTimeMillis() + 5000;
        while(!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private boolean clockRuns() {
        return ((Timer) field(tm.clock, "moveTimer")).isRunning();
    }

    /** The bear alone in lane 1 at x16: one round, then the clock stops by itself. */
    private void runBearAlone() throws Exception {
        // Index 7 is the bear, base speed 128.
        drop(7, lane1);
        click(lane1, "speed5TB");
        click(tm, "startB");
        // Waiting for the first second stops the next wait from passing before the clock has
        // started.
        waitFor(() -> tm.clock.getSecs() > 0);
        waitFor(() -> !clockRuns());
    }

    @Test
    public void startShowsPaletteClockAndEmptyCounters() {
        // Freshly started: eight 48 by 48 animals in this order, clock mode shown, both counters
        // empty.
        String[] names = {"turtle", "frog", "goat", "fox", "dog", "rabbit", "wolf", "bear"};
        assertEquals(names.length, tm.objectsP.getComponentCount());
        for(int i = 0; i < names.length; i++) {
            Animal animal = (Animal) tm.objectsP.getComponent(i);
            assertEquals(names[i], animal.getName());
            assertEquals(48, animal.getIcon().getIconWidth());
            assertEquals(48, animal.getIcon().getIconHeight());
        }
        assertTrue(((JComponent) field(tm, "clockP")).isVisible());
        assertFalse(((JComponent) field(tm, "tickP")).isVisible());
        assertEquals("", text("turnTF"));
        assertEquals("", text("tickTF"));
    }

    @Test
    public void modeButtonsSwitchClockAndTickPanels() throws Exception {
        JComponent clockP = (JComponent) field(tm, "clockP");
        JComponent tickP = (JComponent) field(tm, "tickP");
        click(tm, "tickRB");
        assertTrue(tickP.isVisible());
        assertFalse(clockP.isVisible());
        click(tm, "clockRB");
        assertTrue(clockP.isVisible());
        assertFalse(tickP.isVisible());
    }

    @Test
    public void dropPutsACopyOfThePaletteAnimalIntoTheLane() throws Exception {
        // Releasing over the palette itself places nothing.
        drop(0, tm.objectsP);
        assertTrue(lane1.isEmpty());
        assertTrue(lane2.isEmpty());

        drop(0, lane1);
        drop(7, lane2);
        assertEquals("turtle", lane1.getAnimal().getName());
        assertEquals(1, lane1.getAnimal().getSpeed());
        assertEquals("bear", lane2.getAnimal().getName());
        assertEquals(128, lane2.getAnimal().getSpeed());
        // The lane gets a new Animal and the palette keeps all eight.
        assertNotSame(tm.objectsP.getComponent(0), lane1.getAnimal());
        assertEquals(8, tm.objectsP.getComponentCount());
    }

    @Test
    public void speedButtonsSetTheLaneSpeed() throws Exception {
        drop(7, lane1);
        click(lane1, "speed5TB");
        // The fastest button gives modifier 4 and a bear speed of 2048, the slowest 0.25 and the
        // base 128.
        assertEquals(4f, lane1.getSpeedModifier(), 0f);
        assertEquals(128 * 16, lane1.getAnimalSpeed());
        click(lane1, "speed1TB");
        assertEquals(0.25f, lane1.getSpeedModifier(), 0f);
        assertEquals(128, lane1.getAnimalSpeed());
    }

    @Test
    public void oneAnimalIsTimedUntilItFinishes() throws Exception {
        runBearAlone();
        // One round takes 60 seconds, one turn; clock mode leaves the tick counter empty.
        assertEquals(60, tm.clock.getSecs());
        assertEquals("1", text("turnTF"));
        assertEquals("", text("tickTF"));
        assertTrue(lane1.getAnimal().getX() >= lane1.getLanePanel().getWidth() - 50);
    }

    @Test
    public void tickModeCountsTheBeeps() throws Exception {
        // Tick mode set before the run also counts one tick.
        click(tm, "tickRB");
        runBearAlone();
        assertEquals("1", text("turnTF"));
        assertEquals("1", text("tickTF"));
    }

    @Test
    public void raceStopsBothLanesWhenTheFirstFinishes() throws Exception {
        AtomicBoolean finished = new AtomicBoolean();
        // Registered before start so the first finish is caught.
        lane1.addPropertyChangeListener("finished", e -> finished.set(true));
        drop(7, lane1);
        drop(0, lane2);
        click(lane1, "speed5TB");
        click(lane2, "speed5TB");
        click(tm, "startB");
        waitFor(finished::get);
        assertFalse(((Timer) field(lane1, "timer")).isRunning());
        assertFalse(((Timer) field(lane2, "timer")).isRunning());
        int bearX = lane1.getAnimal().getX();
        // The bear is within 2 * MAX_MOVEMENTS px of the end, the speed-1 turtle short of a
        // quarter of its distance.
        assertTrue(bearX >= lane1.getLanePanel().getWidth() - 2 * Lane.MAX_MOVEMENTS);
        assertTrue(lane2.getAnimal().getX() < bearX / 4);
    }

    @Test
    public void stopHaltsTheRunAndStartResumesIt() throws Exception {
        drop(4, lane1);
        click(tm, "startB");
        waitFor(() -> lane1.getAnimal().getX() > 0);
        click(tm, "stopB");
        // The pause lets queued events land before sampling; 300 ms more must change neither
        // value.
        Thread.sleep(200);
        int secs = tm.clock.getSecs();
        int x = lane1.getAnimal().getX();
        Thread.sleep(300);
        assertEquals(secs, tm.clock.getSecs());
        assertEquals(x, lane1.getAnimal().getX());

        click(tm, "startB");
        waitFor(() -> tm.clock.getSecs() > secs);
        // Stopping again leaves no timer running past the test.
        click(tm, "stopB");
    }

    @Test
    public void resetClearsCountersAndClockAndReturnsTheAnimals() throws Exception {
        runBearAlone();
        // Reset also brings the bear back to x 0.
        click(tm, "resetB");
        assertEquals("", text("turnTF"));
        assertEquals("", text("tickTF"));
        assertEquals(0, tm.clock.getSecs());
        assertEquals(0, lane1.getAnimal().getX());
    }

    @Test
    public void startWithBothLanesEmptyStartsNothing() throws Exception {
        // With both lanes empty, start leaves the clock stopped at zero.
        click(tm, "startB");
        Thread.sleep(300);
        assertFalse(clockRuns());
        assertEquals(0, tm.clock.getSecs());
    }

    @Test
    public void releaseOverATrackPutsTheAnimalAtItsStartAndOutsideRemovesIt() throws Exception {
        drop(7, lane1);
        Component track = lane1.getLanePanel();
        // Pressing at (24, 24) grabs the bear; releasing at (100, 3) is still over its own track,
        // so it returns to x 0.
        mouse(track, MouseEvent.MOUSE_PRESSED, new Point(24, 24));
        mouse(track, MouseEvent.MOUSE_RELEASED, new Point(100, 3));
        assertEquals("bear", lane1.getAnimal().getName());
        assertEquals(0, lane1.getAnimal().getX());

        Component track2 = lane2.getLanePanel();
        mouse(track, MouseEvent.MOUSE_PRESSED, new Point(24, 24));
        // A release over lane 2's track moves the bear there and empties lane 1.
        mouse(track, MouseEvent.MOUSE_RELEASED, SwingUtilities.convertPoint(track2, 100, 3, track));
        assertTrue(lane1.isEmpty());
        assertEquals("bear", lane2.getAnimal().getName());

        mouse(track2, MouseEvent.MOUSE_PRESSED, new Point(24, 24));
        // Released far above the applet, the animal is dropped.
        mouse(track2, MouseEvent.MOUSE_RELEASED, new Point(100, -tm.getHeight()));
        assertTrue(lane2.isEmpty());
    }
}
