/*
 * Loads a level's tile map and tile images and answers collision queries on them. loadMap reads
 * the grid for the current levelIndex, column by column, into tiles[col][row], then loadTileImages
 * loads the images the map uses and sets the shared tileSize. tileIndexAt turns a pixel position
 * into a slope kind, cornerOffset gives the distance to that slope's surface, and
 * tileCollisionCode combines them into the codes Actor tests. Loop counters and last results are
 * fields shared by these methods.
 */
package app.game;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class TileMap2 {
	
    /**
     * Indexed by tile value; entries stay null for values absent from the map.
     */
    Image[] tileImages = new Image[64]; 

    TitleData tileInfo = new TitleData();

	Teleporter pathNode = new Teleporter();
	
	int tileSizeShift;
	
    int visibleCols = 1; 

    int visibleRows = 1;

    int cursorCol, cursorRow;
	
    /**
     * Indexed [column][row]; each value selects a tile image and, through tileInfo.jData, a slope
     * kind.
     */
    byte[][] tiles;

    int startCol, startRow, offsetX, baseOffsetX, offsetY;

    byte mapCols, mapRows;
	
    int lastTileIndex;
	
    int loopIndex;

    int cachedCode; 

    int lastResult;
    
    /**
     * Scans the whole grid, leaving cursorCol and cursorRow changed.
     */
    public boolean containsTile(int tile)
    {
    	
        for (cursorRow = 0; cursorRow < mapRows; cursorRow++) {
            for (cursorCol = 0; cursorCol < mapCols; cursorCol++) {
                if (tiles[cursorCol][cursorRow] == tile) {
                    return true;
                }
            }
        }
        return false;
    }

    public void loadTileImages()
    {
        // Calls containsTile once per possible value, so loading costs 64 full-grid scans.
        for (loopIndex = 0; loopIndex < 64; ++loopIndex) {		
        	
            if (containsTile(loopIndex)) {
                try {
                	
                    tileImages[loopIndex] = Image.createImage(new StringBuffer().append("/tiles/til").append(loopIndex).append(".png").toString());
						
                } catch (Exception e) { 
                	
                }
            } else {
                tileImages[loopIndex] = null; 
            }
        }

        System.gc();

        // Tile 0 must appear in the map and load, since its width sets tileSize for the whole
        // game.
        GameConfig.tileSize = tileImages[0].getWidth();
        
        visibleCols = GameConfig.viewWidth / GameConfig.tileSize;
        visibleRows = GameConfig.viewHeight / GameConfig.tileSize;
        
        // 4 for 16-pixel tiles, otherwise 5.
        tileSizeShift = 5;
        
        if (GameConfig.tileSize == 16) tileSizeShift = 4;
    }
    
    public void unloadTiles()
    {
        
        for (loopIndex = 0; loopIndex < 64; loopIndex++) {
        	
            tileImages[loopIndex] = null;
        }
        
        tiles = null;
        System.gc();
    }
    
    public TileMap2()
    {
        GameConfig.tiles = this;
        mapCols = 0;
        mapRows = 0;
    }
    
    /**
     * Reads /data/m<levelIndex>.a2s: a column count byte, a row count byte, then each column's row
     * bytes in turn; e.g. 2 columns by 3 rows is 2 + 6 bytes, the first three being column 0.
     */
    public void loadMap()
    {
        tiles = null;
        System.gc();
        
        try {
            InputStream in = getClass().getResourceAsStream(new StringBuffer().append("/data/m").append(GameConfig.levelIndex).append(".a2s").toString());
            

            mapCols = (byte) in.read();
            
            mapRows = (byte) in.read();
            tiles = new byte[mapCols][mapRows];
            
            
            for (loopIndex = 0; loopIndex < mapCols; loopIndex++) {
                new DataInputStream(in).readFully(tiles[loopIndex], 0, mapRows);
            }
            in.close();
        } catch (Exception e) { 
            
        }

        loadTileImages();

        // Computed after loadTileImages so tileSize is set.
        GameConfig.damageTicks = mapCols * GameConfig.tileSize;
        GameConfig.mapPixelHeight = mapRows * GameConfig.tileSize;
        pathNode.loadTeleports();
    }

    /**
     * The player's pixel position becomes the window's top-left: x 37 with 16-pixel tiles starts
     * at column 2, drawn at -5. One extra row and column cover partly shown tiles, and 20 is
     * TOP|LEFT.
     */
    public void drawMap(Graphics g)
    {
        
        startCol = (GameConfig.level.player.pos[0] >> 4);
        startRow = (GameConfig.level.player.pos[1] >> 4);

        offsetX = -(startCol % GameConfig.tileSize);
        baseOffsetX = -(startCol % GameConfig.tileSize);
        
        offsetY = -(startRow % GameConfig.tileSize);

        startCol = startCol / GameConfig.tileSize;
        startRow = startRow / GameConfig.tileSize;

        for (cursorRow = startRow; cursorRow < startRow + visibleRows + 1; cursorRow++) {
            offsetX = baseOffsetX;
            
            for (cursorCol = startCol; cursorCol < startCol + visibleCols + 1; cursorCol++) {
                g.drawImage(tileImages[tiles[cursorCol][cursorRow]], offsetX, offsetY, 20);
                offsetX += GameConfig.tileSize;
            }
            offsetY += GameConfig.tileSize;
        }
    }

    /**
     * Returns the slope kind from tileInfo.jData for the tile under a pixel position, or -1
     * outside the map. Example: x 10 with offsets 0 and 64 and 16-pixel tiles is column 4.
     * Division truncates, so sums from -15 to -1 still fall in column 0.
     */
    public int tileIndexAt(int px, int py)
    {
        px += (GameConfig.scrollOffsetX + GameConfig.cameraOffsetX);
        py += (GameConfig.scrollOffsetY + GameConfig.cameraOffsetY);

        px = px / GameConfig.tileSize;
        py = py / GameConfig.tileSize;

        if (px < 0 || px >= mapCols || py < 0 || py >= mapRows) {
            return -1;
        } else {

            lastTileIndex = tiles[px][py]; 
            return tileInfo.jData[lastTileIndex];
        }
    }

    /**
     * True when the two values, both shifted by the vertical scroll and camera offsets, lie in
     * different tile rows.
     */
    public boolean crossesTileBoundary(int tileCol, int tileRow)
    {
        if ((tileCol + (GameConfig.scrollOffsetY + GameConfig.cameraOffsetY)) / GameConfig.tileSize !=
            (tileRow + (GameConfig.scrollOffsetY + GameConfig.cameraOffsetY)) / GameConfig.tileSize) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns how many pixels y must move to sit just above the tile surface for this slope kind,
     * negative meaning up, based on the position inside the tile. py is made 1-based so a point on
     * the top row of a flat tile still moves up one pixel. Example with 16-pixel tiles, slope 2, x
     * 10 and y 12: -13 + 10 = -3.
     */
    public int cornerOffset(int px, int py, int slope)
    {

        px = (px + (GameConfig.scrollOffsetX + GameConfig.cameraOffsetX)) % GameConfig.tileSize;

        if (px < 0) {
            return -16;
        }

        py = (py + (GameConfig.scrollOffsetY + GameConfig.cameraOffsetY)) % GameConfig.tileSize;

        if (py < 0) {
            return -16;
        }

        py += 1;

        startCol = GameConfig.tileSize;

        if (slope == 1) { // Flat
            return -py;
        } else if (slope == 2) {
            return (-py) + (px);
        } else if (slope == 3) { 
            return (-py) + (GameConfig.tileSize - px);
        } else if (slope == 4) { 
            return (-py) + (GameConfig.tileSize - (px >> 1));
        } else if (slope == 5) { 
            return (-py) + ((GameConfig.tileSize >> 1) - (px >> 1));
        } else if (slope == 6) { 
            return (-py) + (px >> 1);
        } else if (slope == 7) { 
            return (-py) + ((GameConfig.tileSize >> 1) + (px >> 1));
        } else if (slope == 8) { 
            return -py;
        } else if (slope == 9) { 
            return -py + (GameConfig.tileSize >> 1);
        } else {
            return 0;
        }
    }

    /**
     * 0 is free; 1 is solid (outside the map, kind 1, or more than 6 pixels below a surface); 2 is
     * 1 to 6 pixels below it. Kind 8 gives 3 within 5 pixels below its surface and 4 otherwise.
     * Examples: offset -3 gives 2, -7 gives 1, 1 gives 0.
     */
    public int tileCollisionCode(int px, int py)
    {
        cachedCode = tileIndexAt(px, py);

        if (cachedCode == 0) {
            return 0; 
        } else if (cachedCode == -1) {
            return 1; 
        } else if (cachedCode == 1) {
            return 1; 
        }

        lastResult = cornerOffset(px, py, cachedCode);

        if (cachedCode == 8 && (lastResult < -5 || lastResult > 0)) {
            return 4; 
        } else if (cachedCode == 8) {
            return 3; 
        }

        if (lastResult == 0) {
            return 0; 
        } else if (lastResult > 0) {
            return 0; 
        } else if (lastResult < -6) {
            return 1; 
        } else if (lastResult <= 0) {
            return 2; 
        }

        return 0;
    }

    /**
     * Compares one axis of the actor's pixel position with the camera offset plus the sprite size
     * plus a 32-pixel margin on either side; e.g. offset 64 and width 16 allow -112 to 112. Other
     * axis values return true.
     */
    public boolean isNearView(int axis, Actor actor)
    {
        if (axis == 0) { // Horizontal
        	
            if ((actor.pos[0] >> 4) > GameConfig.cameraOffsetX + GameConfig.spriteSet.slots[actor.typeIndex].width + 32) {
                return false;
            }
            if ((actor.pos[0] >> 4) < -GameConfig.cameraOffsetX - GameConfig.spriteSet.slots[actor.typeIndex].width - 32) {
                return false;
            }
        } else if (axis == 1) {
        	
            if ((actor.pos[1] >> 4) > GameConfig.cameraOffsetY + GameConfig.spriteSet.slots[actor.typeIndex].height + 32) {
                return false;
            }
            if ((actor.pos[1] >> 4) < -GameConfig.cameraOffsetY - GameConfig.spriteSet.slots[actor.typeIndex].height - 32) {
                return false;
            }
        }
        
        return true;
    }
}
