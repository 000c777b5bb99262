/*
 * Reads a level's spawn entries from a resource and creates game objects from them as they come
 * near the view. The constructor registers the instance as GameConfig.camera and owns a TileGrid
 * whose tileData gives each grid cell a first index into tiles and an entry count. load must run
 * before drawVisibleArea, which walks the cells around the scroll offset and passes each to
 * drawCell. drawCell spawns qualifying entries and sets their type to -1, so each entry spawns at
 * most once per load.
 */
package app.game;

import java.io.InputStream;

class TileMap {

    byte tileType;
    byte tileSubtype;
    short[] screenPos = new short[2];
    byte tileGroup;
    byte tileFlag;
    byte cellFlag;
    int firstTile;
    byte layerCount;
    int tileOffset;

    TileGrid mapData;

    TileEntry[] tiles;

    /**
     * cellX is shared: it is the entry counter in load and the column counter in drawVisibleArea.
     */
    int cellX;
    int cellY;
    int minCellX;
    short tileCount;
    int minCellY;
    int maxCellX;
    int maxCellY;

    public TileMap() {

        GameConfig.camera = this;
        this.mapData = new TileGrid();

    }


    public void unload() {
        this.mapData.unload();
        tiles = null;
        System.gc();

    }

    public void load() {
        this.mapData.loadLayout();
        // Dropping the old entries before the collection lets their memory be reclaimed before the
        // new level's array is allocated.
        this.tiles = null;
        System.gc();
        try {
            // Layout: a 2-byte count, one layer-count byte, then 9 bytes per entry (type, subtype,
            // big-endian x and y, group, index, tileId); any exception, such as a missing
            // resource, is swallowed and leaves tiles null or with later slots null.
            InputStream in = this.getClass().getResourceAsStream("/data/a" + GameConfig.levelIndex + ".a2s");
            // Entry count is stored as a big-endian 16-bit value
            short high = (short) in.read();
            short low = (short) in.read();
            if (high < 0) {
                high = (short) (high + 256);
            }

            if (low < 0) {
                low = (short) (low + 256);
            }

            // Example: bytes 0x01 and 0x2C give 300 entries; a count of 32768 or more is negative
            // as a short, so the allocation throws and tiles stays null.
            this.tileCount = (short) ((high << 8) + low);
            this.tiles = new TileEntry[this.tileCount];
            this.layerCount = (byte) in.read();
            cellX = 0;

            while (cellX < this.tileCount) {
                this.tiles[cellX] = new TileEntry();
                this.tiles[cellX].type = (byte) in.read();
                this.tiles[cellX].subtype = (byte) in.read();
                short posHigh = (short) in.read();
                short posLow = (short) in.read();
                if (posHigh < 0) {
                    posHigh = (short) (posHigh + 256);
                }

                if (posLow < 0) {
                    posLow = (short) (posLow + 256);
                }

                this.tiles[cellX].pos[0] = (short) ((posHigh << 8) + posLow);
                posHigh = (short) in.read();
                posLow = (short) in.read();
                if (posHigh < 0) {
                    posHigh = (short) (posHigh + 256);
                }

                if (posLow < 0) {
                    posLow = (short) (posLow + 256);
                }

                this.tiles[cellX].pos[1] = (short) ((posHigh << 8) + posLow);
                this.tiles[cellX].group = (byte) in.read();
                this.tiles[cellX].index = (byte) in.read();
                this.tiles[cellX].tileId = (byte) in.read();
                ++cellX;
            }

            in.close();
        } catch (Exception ex) {
        }


    }

    /**
     * tileData[cell][0] is the first index into tiles and tileData[cell][1] the count; offX/offY
     * anchor the visibility test, while spawn coordinates are made relative by subtracting the
     * camera offsets.
     */
    public void drawCell(int col, int row, int offX, int offY) {
        this.firstTile = this.mapData.tileData[col + row * this.mapData.width][0];
        tileOffset = 0;

        while (tileOffset < this.mapData.tileData[col + row * this.mapData.width][1]) {
            this.tileType = this.tiles[this.firstTile + tileOffset].type;
            // Spawned entries (type -1) fail the first test; index 0 spawns unconditionally, any
            // other index only while GameConfig.keysDown at that index is true.
            if (this.tileType >= 0 && (GameConfig.keysDown[this.tiles[this.firstTile + tileOffset].index] || this.tiles[this.firstTile + tileOffset].index == 0)) {
                screenPos[0] = this.tiles[this.firstTile + tileOffset].pos[0];
                screenPos[1] = this.tiles[this.firstTile + tileOffset].pos[1];
                // The window is the view widened by 32 on every side; with offX 100 and viewWidth
                // 176 it accepts x from 68 to 307.
                if (screenPos[0] >= offX - 32 && screenPos[0] < offX + GameConfig.viewWidth + 32 && screenPos[1] >= offY - 32 && screenPos[1] < offY + GameConfig.viewHeight + 32) {
                    this.tileSubtype = this.tiles[this.firstTile + tileOffset].subtype;
                    this.tileGroup = this.tiles[this.firstTile + tileOffset].group;
                    GameConfig.level.spawn(this.tileType, this.tileSubtype, (short) (screenPos[0] - GameConfig.cameraOffsetX), (short) (screenPos[1] - GameConfig.cameraOffsetY), this.tileGroup, (byte) 16, null);
                    // Mark the entry as spawned so it is not created again
                    this.tiles[this.firstTile + tileOffset].type = -1;
                }
            }

            ++tileOffset;
        }

    }

    public void drawVisibleArea() {
        // Cells are 128 units wide (shift by 7) with a 32 margin, and the maxima are exclusive,
        // hence the +1: scrollOffsetX 200 and viewWidth 176 give columns 1 to 3. Offset 10 shifts
        // -22 to -1, which the clamp lifts to 0.
        this.minCellX = GameConfig.scrollOffsetX - 32 >> 7;
        this.minCellY = GameConfig.scrollOffsetY - 32 >> 7;
        this.maxCellX = (GameConfig.scrollOffsetX + GameConfig.viewWidth + 32 >> 7) + 1;
        this.maxCellY = (GameConfig.scrollOffsetY + GameConfig.viewHeight + 32 >> 7) + 1;
        if (this.minCellX < 0) {
            this.minCellX = 0;
        }

        if (this.minCellY < 0) {
            this.minCellY = 0;
        }

        if (this.maxCellX > this.mapData.width) {
            this.maxCellX = this.mapData.width;
        }

        if (this.maxCellY > this.mapData.height) {
            this.maxCellY = this.mapData.height;
        }

        cellY = this.minCellY;

        while (cellY < this.maxCellY) {
            cellX = this.minCellX;

            while (cellX < this.maxCellX) {

                // drawCell tests visibility against the player position shifted right by 4, not
                // against the scroll offset that chose the cells.
                this.drawCell(cellX, cellY, (GameConfig.level.player.pos[0] >> 4), (GameConfig.level.player.pos[1] >> 4));
                ++cellX;
            }

            ++cellY;
        }


    }
}
