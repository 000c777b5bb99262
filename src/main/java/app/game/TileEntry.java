/*
 * Record with a two-short position whose state starts at -1 instead of 0.
 */
package app.game;

class TileEntry
{
    byte state;
    byte type;
    short[] pos;
    byte group;
    byte index;
    byte tileId;
    byte subtype;

    public TileEntry()
    {
        this.pos = new short[2];
        this.state = -1;
    }
}
