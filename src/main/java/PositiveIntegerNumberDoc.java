import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document of the counters: it takes an insertion only when it is made of digits, so a field holds
 * a whole number or nothing.
 */
public class PositiveIntegerNumberDoc extends PlainDocument {
    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if(str != null && str.matches("[0-9]+")) {
            super.insertString(offs, str, a);
        }
    }
}
