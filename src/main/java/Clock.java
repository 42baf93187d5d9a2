/*
 * Draws a round dial whose one hand moves while a Swing timer runs, and reports full turns and a
 * chosen end time to property-change listeners. Each tick queues setSecs on the event dispatch
 * thread. setSecs stores the count, counts a turn on each multiple of 60, repaints and fires
 * events, and paintComponent draws the hand from secs. start and stop control the timer; reset
 * clears secs and turns but leaves the timer running.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Line2D;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

public class Clock extends JLabel implements ActionListener
{

   public final static int ROUNDTIMEINMILIS = 1000;
   public final static int STEP = 5;

   private int secs = 0;
   private int endingSecs;
   private int turns;
   /**
    * Ticks every 83 ms, and each tick adds STEP, so 60 dial seconds take 12 ticks, about one real
    * second.
    */
   private Timer moveTimer = new Timer(83, this);

   public Clock()
   {

      moveTimer.setInitialDelay(83);
   }

   public void reset()
   {

      secs = 0;
      turns = 0;
      repaint();
   }

   public void start()
   {

      moveTimer.restart();
   }

   public void stop()
   {

      moveTimer.stop();
   }

   public int getNumOfTurns()
   {

      return turns;
   }

   public void setEndingSecs(int e)
   {
      endingSecs = e;
   }

   public int getEndingSecs()
   {
      return endingSecs;
   }

   public int getSecs()
   {

      return secs;
   }

   public void setSecs(int sec)
   {
      this.secs = sec;
      // a full turn is completed on every multiple of 60 seconds
      while (sec > 60) sec = sec - 60;
      // Example: 125 drops to 65 and then to 5, so no turn; 120 drops to 60, one turn. Zero never
      // counts as a turn.
      if (sec == 60)
      {
         turns++;
         // The event still goes out with both values null, because Component skips only equal
         // non-null old and new values.
         this.firePropertyChange("turn", null, null);
      }
      repaint();
      // This needs an exact match. Ticks move secs up from 0 in steps of 5, so an endingSecs that
      // is not a multiple of 5 is reached only by a direct setSecs call.
      if (secs == endingSecs)
         this.firePropertyChange("secs", null, null);
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      // setSecs runs later on the event dispatch thread, so ticks and reset() never overlap and
      // "turn" and "secs" listeners get their events there.
      SwingUtilities.invokeLater(new Runnable()
      {

         public void run()
         {
            setSecs(getSecs() + STEP);
         }
      });
   }

   public int drawingW()
   {

      return this.getWidth() - 1;
   }

   public int drawingH()
   {

      return this.getHeight() - 1;
   }

   @Override
   public void paintComponent(Graphics g)
   {

      super.paintComponent(g);
      Graphics2D g2d = (Graphics2D) g;
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

      int w = drawingW();
      int h = drawingH();
      g2d.setColor((Color)UIManager.getDefaults().get("Button.focus"));
      g2d.fillOval(0, 0, w, h);
      g2d.setColor(Color.black);
      g2d.drawOval(0, 0, w, h);
      g2d.drawLine((w / 2) + 1, 1, (w / 2) + 1, h);
      g2d.drawLine(1, (h / 2) + 1, w, (h / 2) + 1);

      int sec = secs;
      // The hand turns 6 degrees clockwise per second from straight up. At secs 0 the angle is 90
      // degrees, the top; at secs 15 it is 0, the right edge at (w, w/2).
      double phi = (Math.PI * (-6 * sec + 90)) / 180;
      double x1 = w / 2.0;
      // The centre and the radius both come from w; the hand is half the width long.
      double y1 = w / 2.0;

      x1 *= Math.cos(phi);
      y1 *= Math.sin(phi);

      x1 = Math.rint(x1 + (w / 2.0));
      // Screen y grows downward, so the sine part is negated before it is shifted to the centre.
      y1 = Math.rint(-y1 + (w / 2.0));

      int x2 = (int) x1;
      int y2 = (int) y1;

      drawArrow(w / 2 + 2, w / 2 + 2, x2, y2, 0, g2d, true);
      g2d.setColor(Color.gray);
      g2d.fillOval(w / 2 - 6, h / 2 - 6, 16, 16);
      g2d.setColor(Color.black);
      g2d.drawOval(w / 2 - 6, h / 2 - 6, 16, 16);
   }

   private void drawArrow(int x1, int y1, int x2, int y2, int topOffset,
           Graphics2D g2d, boolean filledArrow)
   {
      Line2D.Double line;
      // The tip and both head corners come from Utils2D.offset2D; the corners use offset topOffset
      // + 10 with side values 4 and -4.
      Point p2 = Utils2D.offset2D(x1, y1, x2, y2, topOffset, 0);
      Point pLeft = Utils2D.offset2D(x1, y1, x2, y2, topOffset + 10, 4);
      Point pRight = Utils2D.offset2D(x1, y1, x2, y2, topOffset + 10, -4);
      line = new Line2D.Double(x1, y1, p2.x, p2.y);
      g2d.draw(line);
      line = new Line2D.Double(p2.x, p2.y, pLeft.x, pLeft.y);
      g2d.draw(line);
      line = new Line2D.Double(p2.x, p2.y, pRight.x, pRight.y);
      g2d.draw(line);
      if (filledArrow)
      {
         g2d.fillPolygon(new int[] {p2.x, pLeft.x, pRight.x},
                         new int[] {p2.y, pLeft.y, pRight.y}, 3);
      }
   }
}
