/*
 * Feeds the digit-only document mixed insertions and checks that only the all-digit ones land.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PositiveIntegerNumberDocTest {
    @Test
    public void takesDigitsAndRefusesOtherText() throws Exception {
        PositiveIntegerNumberDoc doc = new PositiveIntegerNumberDoc();
        doc.insertString(0, "12", null);
        doc.insertString(2, "3a", null);
        doc.insertString(2, "-4", null);
        doc.insertString(0, " ", null);
        // Inserting "0" at offset 1 of "12" gives "102".
        doc.insertString(1, "0", null);
        assertEquals("102", doc.getText(0, doc.getLength()));
    }
}
