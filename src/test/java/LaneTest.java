import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LaneTest {
    @Test
    public void stepComesFromTheWidthAndMoveToAFractionPlacesTheAnimal() {
        Lane lane = new Lane();
        lane.getLanePanel().setSize(528, 50);
        lane.setAnimal(new Animal("bear", 128));
        // (528 - 48) / 48 = 10 px a step
        lane.move(false, 0, 0);
        lane.move(false, 0, 0);
        assertEquals(20, lane.getAnimal().getX());
        // a quarter of the 480 px the animal can travel
        lane.move(true, 1, 4);
        assertEquals(120, lane.getAnimal().getX());
    }
}
