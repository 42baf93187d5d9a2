/*
 * Runs a Swing applet in which animals are dragged from a palette onto one of two lanes and then
 * run, with progress shown either on a clock panel with a turn count or on a beep-counter panel.
 * With one lane occupied, Start derives a Swing Timer rate from the animal and lane and moves that
 * lane on each tick; the clock's "secs" event ends the run and its "turn" event updates the
 * counters. With both lanes occupied, the lanes are started directly and either lane's "finished"
 * event stops both. Two mouse adapters handle drags and read the applet's fields directly, and
 * every drop resets the counters.
 */
import java.applet.Applet;
import java.applet.AudioClip;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class TimeMeasure extends JApplet
                       implements ActionListener, PropertyChangeListener{
    /**
     * Drives a single-lane run: each tick reaches actionPerformed, which moves singleLane. It is
     * created with zero delay, and startWith sets the real delay.
     */
    private Timer singleTimer;

    /**
     * Plays and counts the beeps used in tick mode; reset() sets its count back to zero.
     */
    private Beeper beeper;

    /**
     * Lane picked by the last startWith call; it stays null until a single-lane start and is then
     * read by timer ticks and by the clock's "secs" listener.
     */
    Lane singleLane;

    /**
     * Number of clock rounds a single-lane run lasts; startWith sets it and also uses it to derive
     * the clock's ending seconds and the timer delay.
     */
    private int numOfRoundsToBeDone;

    private ButtonGroup bg;

    private JButton resetB;

    private JButton stopB;

    private JButton startB;

    private JTextField tickTF;

    private JLabel tickL;

    private JRadioButton tickRB;

    private JPanel tickP;

    private JTextField turnTF;

    private JLabel turnL;

    private JPanel clockP;

    Clock clock;

    JRadioButton clockRB;

    private JLabel titleL;

    /**
     * The two lanes; ButtonActionListener chooses single-lane or both-lane mode from which of them
     * isEmpty reports as holding an animal.
     */
    private Lane lane1;

    private Lane lane2;

    /**
     * Palette of Animal components; package-private so ObjectContainerMouseAdapter can hit-test it
     * and change its cursor.
     */
    JPanel objectsP;

    public TimeMeasure() {
        // Must run first: every statement below uses components that initComponents creates, and
        // they would still be null otherwise.
        initComponents();

        // These settings replace the etched border and size-12 font that initComponents gave the
        // title, because the later setter wins.
        titleL.setBorder(null);
        titleL.setFont(new Font("Tahoma", Font.BOLD, 18));
        objectsP.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lane1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lane2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        // Lays the palette animals out left to right in the order they are added below.
        objectsP.setLayout(new BoxLayout(objectsP, BoxLayout.X_AXIS));
        objectsP.addMouseListener(new ObjectContainerMouseAdapter(this));
        // The second constructor argument doubles from 1 to 128 across the eight animals.
        objectsP.add(new Animal("turtle", 1));
        objectsP.add(new Animal("frog", 2));
        objectsP.add(new Animal("goat", 4));
        objectsP.add(new Animal("fox", 8));
        objectsP.add(new Animal("dog", 16));
        objectsP.add(new Animal("rabbit", 32));
        objectsP.add(new Animal("wolf", 64));
        objectsP.add(new Animal("bear", 128));
        // getComponentAt returns the panel itself over empty space, so the instanceof test keeps
        // the hand cursor only while the pointer is over an animal.
        objectsP.addMouseMotionListener(new MouseMotionAdapter() {
        @Override
            public void mouseMoved(MouseEvent e) {
                Component c = objectsP.getComponentAt(e.getPoint());
                if(c != null && c instanceof Animal) {
                    objectsP.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }
                else {
                    objectsP.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        });

        // The listeners sit on each lane's inner panel, so in LaneContainerMouseAdapter
        // e.getSource() is that panel and getComponentAt finds the animal inside it.
        lane1.getLanePanel().addMouseListener(new LaneContainerMouseAdapter(this));
        lane2.getLanePanel().addMouseListener(new LaneContainerMouseAdapter(this));

        // Used only in both-lane mode: when either lane fires "finished", propertyChange stops
        // both lanes.
        lane1.addPropertyChangeListener("finished", this);
        lane2.addPropertyChangeListener("finished", this);

        // Both counter fields get this document; they are disabled below, so only code writes into
        // them.
        turnTF.setDocument(new PositiveIntegerNumberDoc());
        tickTF.setDocument(new PositiveIntegerNumberDoc());

        ButtonActionListener bt = new ButtonActionListener();
        startB.addActionListener(bt);
        stopB.addActionListener(bt);
        resetB.addActionListener(bt);

        // Zero delay and zero initial delay make the first tick fire as soon as restart() runs;
        // startWith sets the per-tick delay before that restart.
        singleTimer = new Timer(0, this);
        singleTimer.setInitialDelay(0);

        // The beeper must exist before reset(), which calls beeper.reset() and clock.reset().
        beeper = new Beeper();
        reset();

        // Fired when the clock's seconds change; stops a single-lane run, moves that lane's animal
        // to the end and shows the final turn count.
        clock.addPropertyChangeListener("secs", new PropertyChangeListener() {
        @Override
            public void propertyChange(PropertyChangeEvent evt) {
                stopSingle();
                singleLane.putAnimalToTheEnd();
                turnTF.setText(String.valueOf(clock.getNumOfTurns()));
            }
        });

        // On each clock turn, refreshes the turn count; in tick mode it also beeps and shows the
        // running beep count.
        clock.addPropertyChangeListener("turn", new PropertyChangeListener() {
        @Override
            public void propertyChange(PropertyChangeEvent evt) {
                turnTF.setText(String.valueOf(clock.getNumOfTurns()));
                if(tickRB.isSelected()) {
                    beeper.beep();
                    tickTF.setText(String.valueOf(beeper.getNumOfBeeps()));
                }
            }
        });

        // Runs after construction has returned. doClick fires modeRBActionPerformed, so the tick
        // panel starts hidden.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                clockRB.doClick();
            }
        });
    }

    private void reset() {
        // Clears only the counters and the clock; animals stay where they are unless the caller
        // also moves them, as the reset button does.
        beeper.reset();
        clock.reset();
        turnTF.setText("");
        tickTF.setText("");
    }

    private void startWith(Lane lane) {
        singleLane = lane;
        // For an animal whose speed is 8 on a lane with modifier 1, this gives 512/8/1 = 64
        // rounds, and a speed of 128 gives 4; the cast truncates any fraction.
        numOfRoundsToBeDone = (int)(512/singleLane.getAnimal().getSpeed()/singleLane.getSpeedModifier());

        System.out.println("numOfRoundsToBeDone="+numOfRoundsToBeDone);

        // Real-time length of the run in milliseconds; with 64 rounds it is 64 *
        // Clock.ROUNDTIMEINMILIS.
        int duration = numOfRoundsToBeDone * Clock.ROUNDTIMEINMILIS;

        // Each round counts as 60 clock seconds, so 64 rounds end the clock at 3840 seconds.
        int endingSecs = numOfRoundsToBeDone * 60;

        clock.setEndingSecs(endingSecs);
        clock.start();
        // Spreads Lane.MAX_MOVEMENTS ticks over the whole duration; integer division drops any
        // remainder of a millisecond.
        singleTimer.setDelay(duration/Lane.MAX_MOVEMENTS);
        singleTimer.restart();
    }

    private void startWithBoth() {
        // In both-lane mode each lane runs itself; singleTimer and the clock are not started, and
        // completion arrives through the "finished" events.
        lane1.start();
        lane2.start();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Each tick starts a new thread for the lane move, passing the clock's current and ending
        // seconds.
        new Thread() {
            @Override
            public void run() {
                singleLane.move(true, clock.getSecs(), clock.getEndingSecs());
            }
        }.start();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Registered only for the lanes' "finished" property, so any such event stops both lanes.
        stopBoth();
    }

    private void stopSingle() {
        // removedAnimal serves only as a flag: it becomes non-null only when exactly one lane
        // holds an animal.
        Animal removedAnimal = null;
        if(!lane1.isEmpty() && lane2.isEmpty()) {
            removedAnimal = lane1.getAnimal();
        }
        else if(lane1.isEmpty() && !lane2.isEmpty()) {
            removedAnimal = lane2.getAnimal();
        }

        // With both lanes empty or both occupied, the method returns without stopping the timer or
        // the clock.
        if(removedAnimal == null) {
            return;
        }

        singleTimer.stop();
        clock.stop();
    }

    private void stopBoth() {
        lane1.stop();
        lane2.stop();
    }

    private void initComponents() {
        bg = new ButtonGroup();
        titleL = new JLabel();
        clockRB = new JRadioButton();
        tickRB = new JRadioButton();
        clockP = new JPanel();
        clock = new Clock();
        turnL = new JLabel();
        turnTF = new JTextField();
        tickP = new JPanel();
        tickL = new JLabel();
        tickTF = new JTextField();
        lane1 = new Lane();
        lane2 = new Lane();
        startB = new JButton();
        stopB = new JButton();
        resetB = new JButton();
        objectsP = new JPanel();

        // Content-pane rows: 0 title, 1 and 2 mode radio buttons, 3 clock or tick panel, 4
        // buttons, 5 and 6 lanes, 7 animal palette.
        getContentPane().setLayout(new GridBagLayout());

        titleL.setFont(new Font("Tahoma", Font.BOLD, 12));
        titleL.setHorizontalAlignment(SwingConstants.CENTER);
        titleL.setText("\u039c\u03ad\u03c4\u03c1\u03b7\u03c3\u03b7 \u03c4\u03bf\u03c5 \u03c7\u03c1\u03cc\u03bd\u03bf\u03c5");
        titleL.setBorder(new EtchedBorder());
        titleL.setOpaque(true);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.ipadx = 13;
        gridBagConstraints.ipady = 11;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        getContentPane().add(titleL, gridBagConstraints);

        clockRB.setFont(new Font("Tahoma", Font.BOLD, 12));
        clockRB.setText("\u039c\u03ad\u03c4\u03c1\u03b7\u03c3\u03b7 \u03c4\u03bf\u03c5 \u03c7\u03c1\u03cc\u03bd\u03bf\u03c5 \u03bc\u03b5 \u03c4\u03bf \u03c1\u03bf\u03bb\u03cc\u03b9");
        // The group makes the two mode radio buttons mutually exclusive, so modeRBActionPerformed
        // only has to check clockRB.
        bg.add(clockRB);
        clockRB.addActionListener(new ActionListener() {
        @Override
            public void actionPerformed(ActionEvent e) {
                modeRBActionPerformed(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        getContentPane().add(clockRB, gridBagConstraints);

        tickRB.setFont(new Font("Tahoma", Font.BOLD, 12));
        tickRB.setText("\u039c\u03ad\u03c4\u03c1\u03b7\u03c3\u03b7 \u03c4\u03bf\u03c5 \u03c7\u03c1\u03cc\u03bd\u03bf\u03c5 \u03bc\u03b5 \u03ba\u03c4\u03cd\u03c0\u03bf\u03c5\u03c2");
        bg.add(tickRB);
        tickRB.addActionListener(new ActionListener() {
        @Override
            public void actionPerformed(ActionEvent e) {
                modeRBActionPerformed(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(tickRB, gridBagConstraints);

        clockP.setLayout(new GridBagLayout());

        clockP.setBorder(new EtchedBorder());
        clock.setFont(new Font("Dialog", Font.PLAIN, 11));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.ipady = 100;
        gridBagConstraints.insets = new Insets(0, 20, 0, 20);
        clockP.add(clock, gridBagConstraints);

        turnL.setFont(new Font("Tahoma", Font.BOLD, 12));
        turnL.setText("\u03a0\u03bb\u03ae\u03b8\u03bf\u03c2 \u03c3\u03c4\u03c1\u03bf\u03c6\u03ce\u03bd");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.insets = new Insets(15, 0, 0, 0);
        clockP.add(turnL, gridBagConstraints);

        turnTF.setFont(new Font("Tahoma", Font.BOLD, 12));
        turnTF.setHorizontalAlignment(JTextField.CENTER);
        // A disabled field ignores user input, and the black disabled-text colour keeps the value
        // readable instead of greyed.
        turnTF.setDisabledTextColor(new Color(0, 0, 0));
        turnTF.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        clockP.add(turnTF, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        getContentPane().add(clockP, gridBagConstraints);

        tickP.setLayout(new GridBagLayout());

        tickP.setBorder(new EtchedBorder());
        tickL.setFont(new Font("Tahoma", Font.BOLD, 12));
        tickL.setText("\u03a0\u03bb\u03ae\u03b8\u03bf\u03c2 \u03ba\u03c4\u03cd\u03c0\u03c9\u03bd");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.insets = new Insets(0, 20, 0, 0);
        tickP.add(tickL, gridBagConstraints);

        tickTF.setFont(new Font("Tahoma", Font.BOLD, 12));
        tickTF.setHorizontalAlignment(JTextField.CENTER);
        tickTF.setDisabledTextColor(new Color(0, 0, 0));
        tickTF.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 71;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.insets = new Insets(5, 20, 0, 0);
        tickP.add(tickTF, gridBagConstraints);

        // The tick panel takes the same cell as clockP (row 3); modeRBActionPerformed keeps
        // exactly one of them visible.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        getContentPane().add(tickP, gridBagConstraints);

        lane1.setFont(new Font("Dialog", Font.PLAIN, 11));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipady = 50;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(lane1, gridBagConstraints);

        lane2.setFont(new Font("Dialog", Font.PLAIN, 11));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipady = 50;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(lane2, gridBagConstraints);

        startB.setBackground(new Color(0, 255, 0));
        startB.setFont(new Font("Tahoma", Font.BOLD, 12));
        startB.setText("\u0395\u03ba\u03ba\u03af\u03bd\u03b7\u03c3\u03b7");
        startB.setBorder(new BevelBorder(BevelBorder.RAISED));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        getContentPane().add(startB, gridBagConstraints);

        stopB.setBackground(new Color(255, 0, 0));
        stopB.setFont(new Font("Tahoma", Font.BOLD, 12));
        stopB.setText("\u03a3\u03c4\u03b1\u03bc\u03ac\u03c4\u03b7\u03bc\u03b1");
        stopB.setBorder(new BevelBorder(BevelBorder.RAISED));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        getContentPane().add(stopB, gridBagConstraints);

        resetB.setFont(new Font("Tahoma", Font.BOLD, 12));
        resetB.setText("\u0391\u03c0\u03cc \u03c4\u03b7\u03bd \u03b1\u03c1\u03c7\u03ae");
        resetB.setBorder(new BevelBorder(BevelBorder.RAISED));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        getContentPane().add(resetB, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(objectsP, gridBagConstraints);
    }

    private void modeRBActionPerformed(ActionEvent e) {
        // Shows the clock panel in clock mode and the tick panel otherwise; the other panel is
        // hidden so the shared cell holds just one.
        if(clockRB.isSelected()) {
            clockP.setVisible(true);
            tickP.setVisible(false);
        }
        else {
            clockP.setVisible(false);
            tickP.setVisible(true);
        }
    }

    /**
     * Drag from the palette to a lane: a press picks an animal and a release drops it on whichever
     * lane lies under the pointer.
     */
    static class ObjectContainerMouseAdapter extends MouseAdapter {
        private Animal clickedAnimal;
        private final TimeMeasure applet;

        ObjectContainerMouseAdapter(TimeMeasure applet) {
            this.applet = applet;
        }

    @Override
        public void mousePressed(MouseEvent e) {
            Component component = applet.objectsP.getComponentAt(e.getPoint());
            if(component instanceof Animal) {
                // Stops any single-lane run before a new animal is placed.
                applet.singleTimer.stop();
                // Builds a new Animal from the pressed one, so the palette keeps its own
                // component.
                clickedAnimal = new Animal((Animal)component);
                applet.objectsP.setCursor(clickedAnimal.getCustomCursor());
            }
        }

    @Override
        public void mouseReleased(MouseEvent e) {
            if(clickedAnimal == null) {
                return;
            }
            // Converted to applet coordinates before comparing with each lane's bounds, since the
            // press began on the palette.
            Point p = SwingUtilities.convertPoint(applet.objectsP, e.getPoint(), applet);

            if(applet.lane1.getBounds().contains(p)) {
                applet.lane1.setAnimal(clickedAnimal);
            }
            else if(applet.lane2.getBounds().contains(p)) {
                applet.lane2.setAnimal(clickedAnimal);
            }
            // Runs on every release that started over an animal, even when the drop landed on
            // neither lane and the animal was discarded.
            applet.reset();
            clickedAnimal = null;
            applet.objectsP.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
    }

    /**
     * Drag of an animal already on a lane, either to a lane or out of the applet.
     */
    static class LaneContainerMouseAdapter extends MouseAdapter {
        private Animal clickedAnimal;
        private final TimeMeasure applet;

        LaneContainerMouseAdapter(TimeMeasure applet) {
            this.applet = applet;
        }

    @Override
        public void mousePressed(MouseEvent e) {
            JPanel p = (JPanel)(e.getSource());
            Component component = p.getComponentAt(e.getPoint());
            if(component instanceof Animal) {
                clickedAnimal = (Animal)component;
                // Emptying the panel takes the animal out of its lane as soon as the drag starts.
                p.removeAll();
                p.repaint();
                p.setCursor(clickedAnimal.getCustomCursor());
            }
        }

    @Override
        public void mouseReleased(MouseEvent e) {
            if(clickedAnimal == null) {
                return;
            }

            JPanel p = (JPanel)(e.getSource());
            // Tested in applet coordinates, so a release over the other lane moves the animal there.
            if(applet.contains(SwingUtilities.convertPoint(p, e.getPoint(), applet))) {
                // lane1 is checked first, then lane2, each in its own coordinates; if the point is
                // in neither, the animal is not put back and its old lane stays empty.
                Point point = SwingUtilities.convertPoint(p, e.getPoint(), applet.lane1);
                if(applet.lane1.contains(point)) {
                    applet.lane1.setAnimal(clickedAnimal);
                }
                else {
                    point = SwingUtilities.convertPoint(p, e.getPoint(), applet.lane2);
                    if(applet.lane2.contains(point)) {
                        applet.lane2.setAnimal(clickedAnimal);
                    }
                }
            }
            else {
                // Released outside the applet: the animal stays removed and its lane becomes empty.
                p.removeAll();
                p.repaint();
            }

            // Any move or removal changes what will run, so the counters are cleared each time.
            applet.reset();
            clickedAnimal = null;
            p.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
    }

    /**
     * Handles all three buttons; Start and Stop choose single-lane or both-lane handling from
     * which lanes hold an animal.
     */
    class ButtonActionListener implements ActionListener {
    @Override
        public void actionPerformed(ActionEvent e) {
            JButton button = (JButton)(e.getSource());
            if(button == startB) {
                // With no animal on either lane, Start does nothing.
                if(lane1.isEmpty() && lane2.isEmpty()) {
                    return;
                }
                else if(!lane1.isEmpty() && lane2.isEmpty()) {
                    startWith(lane1);
                }
                else if(lane1.isEmpty() && !lane2.isEmpty()) {
                    startWith(lane2);
                }
                else if(!lane1.isEmpty() && !lane2.isEmpty()) {
                    startWithBoth();
                }
            }
            else if(button == stopB) {
                // Both single-lane branches call stopSingle, which works out for itself which lane
                // is occupied.
                if(lane1.isEmpty() && lane2.isEmpty()) {
                    return;
                }
                else if(!lane1.isEmpty() && lane2.isEmpty()) {
                    stopSingle();
                }
                else if(lane1.isEmpty() && !lane2.isEmpty()) {
                    stopSingle();
                }
                else if(!lane1.isEmpty() && !lane2.isEmpty()) {
                    stopBoth();
                }
            }
            else if(button == resetB) {
                // Clears the counters and then returns the animal on each lane to its starting
                // point.
                reset();
                lane1.putAnimalToTheStart();
                lane2.putAnimalToTheStart();
            }
        }
    }

    /**
     * Plays a sound and counts how many times it was played; the count backs the tick-mode
     * display.
     */
    class Beeper {
        /**
         * beep.wav is resolved relative to the Beeper class.
         */
        public AudioClip ac = Applet.newAudioClip(Beeper.class.getResource("beep.wav"));

        /**
         * Number of beep() calls since the last reset().
         */
        private int numOfBeeps;

        public Beeper() {
            reset();
        }

        public void reset() {
            numOfBeeps = 0;
        }

        /**
         * Counts every call, even if the clip cannot be heard.
         */
        public void beep() {
            ac.play();
            numOfBeeps++;
        }

        public int getNumOfBeeps() {
            return numOfBeeps;
        }
    }
}
