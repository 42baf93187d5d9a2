/*
 * Shows an animal's icon, loaded from the classpath under /icons by its name, and holds its speed
 * and a cursor built from the same image.
 */
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class Animal extends JLabel
{

   private String name;
   private int speed;
   private Cursor customCursor;


   public Animal(String name, int speed)
   {

      this.name = name;
      this.speed = speed;
      ImageIcon icon = new ImageIcon(getClass().getResource("/icons/" + name + ".gif"));
      this.setIcon(icon);
      // The cursor image is the icon scaled to 32 by 32, with its hotspot at (15,15) near the
      // centre.
      this.setCustomCursor(Toolkit.getDefaultToolkit()
                 .createCustomCursor(icon.getImage().getScaledInstance(32, 32, Image.SCALE_DEFAULT),
                                     new Point(15, 15), name));
   }


   public Animal(Animal animal)
   {
      // Rebuilds the icon and cursor from the name and speed, so the copy is a separate component;
      // a Swing component can sit in only one container.
      this(animal.getName(), animal.getSpeed());
   }


   public String getName()
   {
      return name;
   }


   public void setName(String name)
   {
      this.name = name;
   }


   public int getSpeed()
   {
      return speed;
   }


   public void setSpeed(int speed)
   {
      this.speed = speed;
   }


   public Cursor getCustomCursor()
   {
      return customCursor;
   }


   public void setCustomCursor(Cursor customCursor)
   {
      this.customCursor = customCursor;
   }
}
