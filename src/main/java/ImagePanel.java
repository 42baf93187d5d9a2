import javax.swing.JPanel;

/**
 * The track of a Lane, where the animal is placed and moved.
 */
public class ImagePanel extends JPanel
{
}
