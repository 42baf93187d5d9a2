/*
 * A race lane: a track panel with no layout manager that holds at most one Animal, plus five
 * toggle buttons that pick a speed multiplier. A Swing timer moves the animal right by a fixed
 * step on each tick. The step is derived from the track width so that MAX_MOVEMENTS steps reach
 * the far edge, and "finished" fires once those steps are done. Call setAnimal before start,
 * getAnimalSpeed or move, because they read the animal at index 0. Resizing the track recomputes
 * the step, and move and the put methods let other code place the animal directly.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

public class Lane extends JPanel implements ActionListener
{
   
   /**
    * Used both as the number of timer steps in a run and as the pixel width kept free for the
    * 48-pixel animal at the far end.
    */
   public static final int MAX_MOVEMENTS = 48;
   
   private Timer timer;
   /**
    * Pixels added per timer step, set by findMovement.
    */
   private int movement;
   /**
    * Steps taken so far in the current run, compared with MAX_MOVEMENTS on each tick.
    */
   private int movements;
   
   public Lane()
   {

      initComponents();
      // With no layout manager, move and the put methods can place the animal with setBounds; a
      // layout manager would reset those bounds.
      laneP.setLayout(null);
      laneP.addComponentListener(new ComponentAdapter()
      {
         @Override
         public void componentResized(ComponentEvent e)
         {
            // Keeps the step size matched to the current width, so a run still ends at the far
            // edge after a resize.
            findMovement();
         }
      });
      
      laneP.addMouseMotionListener(new MouseMotionAdapter()
      {
         @Override
         public void mouseMoved(MouseEvent e)
         {
            // Over empty track getComponentAt returns laneP itself, so only the animal gets the
            // hand cursor.
            Component comp = laneP.getComponentAt(e.getPoint());
            if (comp != null && comp instanceof Animal)
            {
               laneP.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }
            else
               laneP.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         }      
      });
      // getAnimalSpeed and getSpeedModifier read these values 1, 2, 4, 8 and 16 back as speed
      // multipliers; speed3TB is selected by default and gives 4.
      speed1TB.setMnemonic(1);
      speed2TB.setMnemonic(2);
      speed3TB.setMnemonic(4);
      speed4TB.setMnemonic(8);
      speed5TB.setMnemonic(16);
      
      movements = 0;
      timer = new Timer(500,this);
      // With a zero initial delay the first step happens as soon as start is called; later steps
      // wait the delay set in start.
      timer.setInitialDelay(0);
   }

   public JPanel getLanePanel()
   {
      return laneP;
   }

   public int getAnimalSpeed()
   {
      int multiplier = speedBG.getSelection().getMnemonic();
      // Needs an animal in the lane. Example: speed 10 with the default button gives 40.
      return ((Animal) laneP.getComponent(0)).getSpeed()*multiplier;
   }

   public Animal getAnimal()
   {
      return laneP.getComponentCount() == 0 ? null : (Animal)laneP.getComponent(0);
   }

   public void setAnimal(Animal animal)
   {
      // Clearing first keeps the animal as the only child, at index 0, where every other method
      // looks for it.
      laneP.removeAll();
      laneP.add(animal);
      animal.setBounds(0, 1, 48, 48);
      laneP.revalidate();
      laneP.repaint();
      movements = 0;
      findMovement();
   }

   public void setCursor(Cursor cursor)
   {
      laneP.setCursor(cursor);
   }
   
   public float getSpeedModifier(){
      int multiplier = speedBG.getSelection().getMnemonic();
      // Relative to the default button: 1 gives 0.25, 4 gives 1.0 and 16 gives 4.0.
      return multiplier/4f;
   }

   final void findMovement()
   {
      // The width minus the animal's 48 pixels, split into 48 steps and truncated. Example: width
      // 528 gives 480 / 48 = 10 pixels; width 100 gives 1.
      movement = (int)((laneP.getWidth() - MAX_MOVEMENTS) / (float)MAX_MOVEMENTS);
   }

   public boolean isEmpty(){
      return laneP.getComponentCount() == 0;
   }
   
   public void move(boolean randomMove, int from, int to)
   {
      if (laneP.getComponentCount() == 0)
         return;
      Component comp = laneP.getComponent(0);
      Point compLoc = comp.getLocation();
      if(!randomMove)
         comp.setBounds(compLoc.x + movement, 1, 48, 48);
      else
      {
         // Puts the animal at the fraction from/to of the usable width, with integer division, so
         // to must be non-zero. Example: width 528, from 3, to 4 gives 360. The movements count is
         // not changed.
         comp.setBounds(((laneP.getWidth()-MAX_MOVEMENTS)*from)/to, 1, 48, 48);
      }
   }

   public void putAnimalToTheEnd()
   {
      if (laneP.getComponentCount() == 0)
         return;
      Component comp = laneP.getComponent(0);
      comp.setBounds(laneP.getWidth() - MAX_MOVEMENTS - 2, 1, 48, 48);
      // With the count at the limit, a running timer stops on its next tick and fires "finished".
      movements = MAX_MOVEMENTS;
   }
   
   public void putAnimalToTheStart()
   {
      if (laneP.getComponentCount() == 0)
         return;
      Component comp = laneP.getComponent(0);
      comp.setBounds(0, 1, 48, 48);
      // Resetting the count lets the next start run all MAX_MOVEMENTS steps again.
      movements = 0;
   }
   public void start() {
      // The delay in ms is 32000 divided by the animal's speed times the multiplier, and a zero
      // product throws ArithmeticException. Example: speed 10 and multiplier 4 give 800 ms, so
      // "finished" comes after 48 delays, 38.4 seconds.
      timer.setDelay(32000 / getAnimalSpeed());
      timer.restart();
   }
   
   public void stop(){
      timer.stop();
   }
   
   @Override
   public void actionPerformed(ActionEvent e)
   {
      // The tick after the last step ends the run, so "finished" comes on tick MAX_MOVEMENTS + 1;
      // with null old and new values the event is still delivered.
      if(movements>=MAX_MOVEMENTS)
      {
         timer.stop();
         this.firePropertyChange("finished", null, null);
         return;
      }
      move(false, 0, 0);
      movements++;
   }
   /** This method is called from within the constructor to
    * initialize the form.
    */
   private void initComponents()//GEN-BEGIN:initComponents
   {
      speedBG = new ButtonGroup();
      startL = new JLabel();
      endL = new JLabel();
      laneP = new ImagePanel();
      speed1TB = new JToggleButton();
      speed2TB = new JToggleButton();
      speed3TB = new JToggleButton();
      speed4TB = new JToggleButton();
      speed5TB = new JToggleButton();
      GridBagConstraints gridBagConstraints;

      setLayout(new GridBagLayout());

      startL.setFont(new Font("Tahoma", Font.BOLD, 10));
      startL.setText("\u0391\u03c1\u03c7\u03ae");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      add(startL, gridBagConstraints);

      endL.setFont(new Font("Tahoma", Font.BOLD, 10));
      endL.setText("\u03a4\u03ad\u03bb\u03bf\u03c2");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 6;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      add(endL, gridBagConstraints);

      laneP.setBackground(Color.gray);
      laneP.setBorder(new LineBorder(new Color(0, 0, 0)));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.gridwidth = 7;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      // The track spans all seven columns of row 1 and takes all extra space, so its width, and
      // with it the step size, follows the window.
      add(laneP, gridBagConstraints);

      speed1TB.setFont(new Font("Tahoma", Font.BOLD, 10));
      speed1TB.setText("\u03a0\u03bf\u03bb\u03cd \u03b1\u03c1\u03b3\u03ac");
      speedBG.add(speed1TB);
      speed1TB.setBorder(new BevelBorder(BevelBorder.RAISED));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.ipadx = 10;
      gridBagConstraints.ipady = 5;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.weightx = 1.0;
      // Buttons 1 and 5 take the spare horizontal weight and are anchored inward, which keeps the
      // five buttons together in the middle of row 2.
      add(speed1TB, gridBagConstraints);

      speed2TB.setFont(new Font("Tahoma", Font.BOLD, 10));
      speed2TB.setText("\u0391\u03c1\u03b3\u03ac");
      speedBG.add(speed2TB);
      speed2TB.setBorder(new BevelBorder(BevelBorder.RAISED));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.ipadx = 10;
      gridBagConstraints.ipady = 5;
      gridBagConstraints.insets = new Insets(0, 5, 0, 0);
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      add(speed2TB, gridBagConstraints);

      speed3TB.setFont(new Font("Tahoma", Font.BOLD, 10));
      // Selecting this button at the start gives speedBG a selection, which getAnimalSpeed and
      // getSpeedModifier rely on.
      speed3TB.setSelected(true);
      speed3TB.setText("\u039a\u03b1\u03bd\u03bf\u03bd\u03b9\u03ba\u03ac");
      speedBG.add(speed3TB);
      speed3TB.setBorder(new BevelBorder(BevelBorder.RAISED));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 3;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.ipadx = 10;
      gridBagConstraints.ipady = 5;
      gridBagConstraints.insets = new Insets(0, 5, 0, 0);
      add(speed3TB, gridBagConstraints);

      speed4TB.setFont(new Font("Tahoma", Font.BOLD, 10));
      speed4TB.setText("\u0393\u03c1\u03ae\u03b3\u03bf\u03c1\u03b1");
      speedBG.add(speed4TB);
      speed4TB.setBorder(new BevelBorder(BevelBorder.RAISED));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 4;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.ipadx = 10;
      gridBagConstraints.ipady = 5;
      gridBagConstraints.insets = new Insets(0, 5, 0, 0);
      add(speed4TB, gridBagConstraints);

      speed5TB.setFont(new Font("Tahoma", Font.BOLD, 10));
      speed5TB.setText("\u03a0\u03bf\u03bb\u03cd \u03b3\u03c1\u03ae\u03b3\u03bf\u03c1\u03b1");
      speedBG.add(speed5TB);
      speed5TB.setBorder(new BevelBorder(BevelBorder.RAISED));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 5;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.ipadx = 10;
      gridBagConstraints.ipady = 5;
      gridBagConstraints.insets = new Insets(0, 5, 0, 0);
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      add(speed5TB, gridBagConstraints);

   }//GEN-END:initComponents

   // Variables declaration - do not modify//GEN-BEGIN:variables
   private ButtonGroup speedBG;
   private JLabel startL;
   private JLabel endL;
   /**
    * Package-private, so classes in the same package can reach the track; getLanePanel also
    * returns it.
    */
   ImagePanel laneP;
   private JToggleButton speed1TB;
   private JToggleButton speed2TB;
   private JToggleButton speed3TB;
   private JToggleButton speed4TB;
   private JToggleButton speed5TB;
   // End of variables declaration//GEN-END:variables
}
