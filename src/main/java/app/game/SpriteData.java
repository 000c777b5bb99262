/*
 * Collision box and animation values for one sprite type, filled by Level.loadSpriteData.
 */
package app.game;

// sprite description
class SpriteData
{
    byte[] anchor;
    byte[][] boxCenter;
    byte[][] boxHalfSize;
    byte[] frames;
    byte[] timers;
    byte[] axis;
    byte[] limit;
    byte numFrames;

    public SpriteData()
    {
        this.anchor = new byte[2];
        this.boxCenter = new byte[3][2];
        this.boxHalfSize = new byte[3][2];
        this.frames = new byte[8];
        this.timers = new byte[8];
        this.axis = new byte[8];
        this.limit = new byte[8];
        for (int i = 0; i < 8; i++)
        {
            this.timers[i] = 0;
            this.axis[i] = 0;
        }
        // Box slot 0 defaults to half size 8, a 16-by-16 box, unless loaded.
        this.boxHalfSize[0][0] = 8;
        this.boxHalfSize[0][1] = 8;
    }
}
