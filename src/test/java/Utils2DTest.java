import static org.junit.Assert.assertEquals;

import java.awt.Point;

import org.junit.Test;

public class Utils2DTest {
    @Test
    public void offsetIsTakenBackAlongTheLineAndAcrossIt() {
        // vertical, then horizontal: 3 back from the end towards the start, 2 across
        assertEquals(new Point(2, 7), Utils2D.offset2D(0, 0, 0, 10, 3, 2));
        assertEquals(new Point(7, -2), Utils2D.offset2D(0, 0, 10, 0, 3, 2));
        // sloped 3:4: 5 back from (6,8) reaches (3,4), then 5 across reaches (7,1)
        assertEquals(new Point(3, 4), Utils2D.offset2D(0, 0, 6, 8, 5, 0));
        assertEquals(new Point(7, 1), Utils2D.offset2D(0, 0, 6, 8, 5, 5));
    }
}
