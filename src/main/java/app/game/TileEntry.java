/*
 * Record with a two-short position whose state starts at -1 instead of 0.
 */
package app.game;

class TileEntry
{
    byte state;
    byte type;
    short[] position;
    byte animFrame;
    byte health;
    byte timer;

    public TileEntry()
    {
        this.position = new short[2];
        this.state = -1;
    }
}
