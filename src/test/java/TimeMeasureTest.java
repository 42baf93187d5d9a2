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
}
