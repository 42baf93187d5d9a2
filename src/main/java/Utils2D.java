import java.awt.Point;

/**
 * X ,Y distance from a line in the Cartesian coordinates system
 */
public class Utils2D {
    public static Point offset2D(int x1, int y1, int x2, int y2, int xDistance, int yDistance){
        // find a,b in equation y = ax + b
        // if line is parallel to y
        if(x1 == x2){
            int direction = y1 > y2 ? 1 : -1;
            // point x from center (x2,y2) move in y axis for xDistance
            return(new Point(x2 + yDistance, y2 + direction * xDistance) );
        }
        // if line is parallel to x
        if(y1 == y2){
            int direction = x1 > x2 ? 1 : -1;
            // point x from center (x2,y2) move in y axis for yDistance
            return(new Point(x2 + direction * xDistance, y1 - yDistance) );
        }
        // arbitrary slope
        double a = (y2 - y1) / (double)((x2 - x1));
        // This equals y1 - a*x1. For example, (0,0) and (2,2) give a = 1 and b = 0.
        double b = (y1 * x2 - y2 * x1) / (double)((x2 - x1));

        // Find point x from center in x axis with distance in x axis = xDistance
        int direction = x1 > x2 ? 1 : -1;
        // sqrt(1/(a*a+1)) is the x share of a unit step along the line, so the point moves
        // xDistance along the line itself.
        double xOffset = x2 + direction * xDistance * Math.sqrt(1 / (a*a + 1));
        double yOffset = a * xOffset + b;

        // a is never 0 here, because the y1 == y2 case has already returned.
        double inA = -1/ a;
        double inB = yOffset - inA * xOffset;

        direction = a < 0 ? -1 : 1;
        xOffset = xOffset  + direction * yDistance * Math.sqrt(1 / (1 + inA*inA) );
        yOffset = inA * xOffset + inB;
        // The casts truncate toward zero instead of rounding.
        return(new Point((int)(xOffset ), (int)(yOffset ) ) );
    }
}
