/*
 * Holds one level's grid of cells, each a pair of 16-bit values, loaded from a per-level resource
 * and released on unload.
 */
package app.game;

import java.io.InputStream;

class TileGrid
{
    byte width;
    byte height;
    short[][] tileData;

    public TileGrid()
    {
    }

    public void unload()
    {
        this.tileData = null;
        System.gc();
    }

    /**
     * Frees the previous grid before allocating, so the two are never held together, then reads
     * width and height bytes and two high-byte-first pairs per cell, from /data/ac3.a2s for level
     * 3. Errors are swallowed, leaving the grid null or partly filled.
     */
    public void loadLayout()
    {
        this.tileData = null;
        System.gc();
        try
        {
            int b1;
            int b2;
            InputStream is = this.getClass().getResourceAsStream(new StringBuffer().append("/data/ac").append(GameConfig.levelIndex).append(".a2s").toString());
            this.width = (byte) is.read();
            this.height = (byte) is.read();
            this.tileData = new short[this.width * this.height][2];
            for (int i = 0; i < this.width * this.height; i++)
            {
                b1 = (byte) is.read();
                b2 = (byte) is.read();
                if (b1 < 0)
                    b1 += 256;
                if (b2 < 0)
                    b2 += 256;
                this.tileData[i][0] = (short) ((b1 << 8) + b2);
                b1 = (byte) is.read();
                b2 = (byte) is.read();
                if (b1 < 0)
                    b1 += 256;
                if (b2 < 0)
                    b2 += 256;
                this.tileData[i][1] = (short) ((b1 << 8) + b2);
            }
            is.close();
        } catch (Exception ex)
        {
        }
    }
}
