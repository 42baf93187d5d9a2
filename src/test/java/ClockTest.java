/*
 * Drives a Clock through set seconds and counts its "turn" and "secs" property changes.
 */
import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ClockTest {
    @Test
    public void turnFiresOnEveryMultipleOfSixtyAndSecsOnlyAtTheEnd() {
        Clock clock = new Clock();
        AtomicInteger turns = new AtomicInteger();
        AtomicInteger ends = new AtomicInteger();
        clock.addPropertyChangeListener("turn", e -> turns.incrementAndGet());
        clock.addPropertyChangeListener("secs", e -> ends.incrementAndGet());
        clock.setEndingSecs(120);
        // Rows are seconds, turns so far, ends so far: 65 adds no turn, 120 both a turn and the
        // one end, 180 a turn but no second end.
        int[][] secsTurnsEnds = {{0, 0, 0}, {60, 1, 0}, {65, 1, 0}, {120, 2, 1}, {180, 3, 1}};
        for(int[] step : secsTurnsEnds) {
            clock.setSecs(step[0]);
            assertEquals("turns at " + step[0], step[1], turns.get());
            assertEquals("ends at " + step[0], step[2], ends.get());
        }
        assertEquals(3, clock.getNumOfTurns());
    }
}
