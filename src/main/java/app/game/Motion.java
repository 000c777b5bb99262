/*
 * Turns the vector between two points into one of 128 direction steps, 16 per octant, keeping
 * intermediate values in instance fields. The constructor registers the instance as
 * GameConfig.physics and fills the shared 256-byte angleTable from a resource, ignoring any error.
 */
package app.game;

import java.io.DataInputStream;
import java.io.InputStream;

// computes direction indices between two points
class Motion
{
    static byte[] angleTable = new byte[256];
    /**
     * Scratch for computeDirection, overwritten on each call.
     */
    int dx;
    int absDx;
    int dy;
    int absDy;
    int fraction;
    int directionIndex;

    public Motion()
    {
        GameConfig.physics = this;
        try
        {
            InputStream        is;

            is = this.getClass().getResourceAsStream("/data/r.a2s");
            new DataInputStream(is).readFully(Motion.angleTable, 0, 256);
            is.close();
        }
        catch(Exception ex)
        {
        }
    }

    /**
     * Picks the octant from the signs of dx and dy and from which magnitude is larger, then adds a
     * fraction from 0 to 15 for the position inside it. Exact diagonals and axes use fixed values:
     * dx = 0 with dy < 0 gives 0, dy = 0 with dx < 0 gives 31, and equal points give 63.
     */
    public int computeDirection(int startX, int startY, int endX, int endY)
    {
        this.dx = endX - startX;
        this.dy = endY - startY;
        this.directionIndex = 0;
        this.absDx = this.dx;
        this.absDy = this.dy;
        if(this.absDx < 0)
            this.absDx = -this.absDx;
        if(this.absDy < 0)
            this.absDy = -this.absDy;
        if(this.dx < 0)
            if(this.dy < 0)
            {
                if(this.absDy > this.absDx)
                {
                    // Ratio of smaller to larger magnitude, scaled to 1024 and then to 0..14; a
                    // ratio of 1 is the diagonal case. Some octants reverse it as 15 - fraction,
                    // so steps run continuously around the circle, from 0 on one axis through 15
                    // and 16 at the diagonal to 31 on the next.
                    this.fraction = (this.absDx * 1024) / this.absDy;
                    this.fraction = (this.fraction * 15) / 1024;
                    this.directionIndex = 0;
                } else
                if(this.absDy < this.absDx)
                {
                    this.fraction = (this.absDy * 1024) / this.absDx;
                    this.fraction = (this.fraction * 15) / 1024;
                    this.fraction = 15 - this.fraction;
                    this.directionIndex = 1;
                } else
                {
                    this.fraction = 15;
                    this.directionIndex = 0;
                }
            } else
            if(this.dy > 0)
            {
                if(this.absDy > this.absDx)
                {
                    this.fraction = (this.absDx * 1024) / this.absDy;
                    this.fraction = (this.fraction * 15) / 1024;
                    this.fraction = 15 - this.fraction;
                    this.directionIndex = 3;
                } else
                if(this.absDy < this.absDx)
                {
                    this.fraction = (this.absDy * 1024) / this.absDx;
                    this.fraction = (this.fraction * 15) / 1024;
                    this.directionIndex = 2;
                } else
                {
                    this.fraction = 47;
                    this.directionIndex = 0;
                }
            } else
            {
                this.directionIndex = 0;
                this.fraction = 31;
            }
        else
        if(this.dx > 0)
            if(this.dy < 0)
            {
                if(this.absDy > this.absDx)
                {
                    this.fraction = (this.absDx * 1024) / this.absDy;
                    this.fraction = (this.fraction * 15) / 1024;
                    this.fraction = 15 - this.fraction;
                    this.directionIndex = 7;
                } else
                if(this.absDy < this.absDx)
                {
                    this.fraction = (this.absDy * 1024) / this.absDx;
                    this.fraction = (this.fraction * 15) / 1024;
                    this.directionIndex = 6;
                } else
                {
                    this.fraction = 111;
                    this.directionIndex = 0;
                }
            } else
            if(this.dy > 0)
            {
                if(this.absDy > this.absDx)
                {
                    this.fraction = (this.absDx * 1024) / this.absDy;
                    this.fraction = (this.fraction * 15) / 1024;
                    this.directionIndex = 4;
                } else
                if(this.absDy < this.absDx)
                {
                    this.fraction = (this.absDy * 1024) / this.absDx;
                    this.fraction = (this.fraction * 15) / 1024;
                    this.fraction = 15 - this.fraction;
                    this.directionIndex = 5;
                } else
                {
                    this.fraction = 79;
                    this.directionIndex = 0;
                }
            } else
            {
                this.directionIndex = 0;
                this.fraction = 95;
            }
        else
        if(this.dy < 0)
            this.fraction = 0;
        else
            this.fraction = 63;
        // Trace: from (0,0) to (10,-30), dx > 0 and dy < 0 with |dy| larger, so fraction =
        // 10*1024/30 = 341, then 341*15/1024 = 4, reversed to 11; octant 7 gives 7*16 + 11 = 123.
        this.directionIndex *= 16;
        this.directionIndex += this.fraction;
        if(this.directionIndex < 0)
            this.directionIndex += 128;
        if(this.directionIndex > 128)
            this.directionIndex -= 128;
        return this.directionIndex;
    }
}
