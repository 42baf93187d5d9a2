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

    @Before
    public void startAsHost() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            tm = new TimeMeasure();
            tm.init();
            tm.start();
            // Laid out in a window of the JNLP file's size, as the host does.
            frame = new JFrame();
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

    private static void mouse(Component c, int id, Point p) throws Exception {
        SwingUtilities.invokeAndWait(() -> c.dispatchEvent(
                new MouseEvent(c, id, 0, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1)));
    }

    /** Presses on the palette's animal at index and releases over the given component. */
    private void drop(int index, Component target) throws Exception {
        Component animal = tm.objectsP.getComponent(index);
        mouse(tm.objectsP, MouseEvent.MOUSE_PRESSED, new Point(animal.getX() + 24, animal.getY() + 24));
        Point over = SwingUtilities.convertPoint(target, target.getWidth() / 2, target.getHeight() / 2, tm.objectsP);
        mouse(tm.objectsP, MouseEvent.MOUSE_RELEASED, over);
    }

    @Test
    public void startShowsPaletteClockAndEmptyCounters() {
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
    public void releaseInTheOwnTrackPutsTheAnimalBackAndOutsideRemovesIt() throws Exception {
        drop(7, lane1);
        Component track = lane1.getLanePanel();
        mouse(track, MouseEvent.MOUSE_PRESSED, new Point(24, 24));
        mouse(track, MouseEvent.MOUSE_RELEASED, new Point(100, 3));
        assertEquals("bear", lane1.getAnimal().getName());
        assertEquals(0, lane1.getAnimal().getX());

        mouse(track, MouseEvent.MOUSE_PRESSED, new Point(24, 24));
        mouse(track, MouseEvent.MOUSE_RELEASED, new Point(100, track.getHeight() + 30));
        assertTrue(lane1.isEmpty());
    }
}
