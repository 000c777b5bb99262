package app.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** TileMap2's collision codes and slope heights, on level 0's map (16-pixel tiles), and TileGrid's cells. */
public class TileMapRulesTest {

  static int code(int x, int y) {
    return GameConfig.tiles.tileCollisionCode(x - GameConfig.scrollOffsetX - GameConfig.cameraOffsetX, y - GameConfig.scrollOffsetY - GameConfig.cameraOffsetY);
  }

  static int height(int x, int y, int slope) {
    return GameConfig.tiles.cornerOffset(x - GameConfig.scrollOffsetX - GameConfig.cameraOffsetX, y - GameConfig.scrollOffsetY - GameConfig.cameraOffsetY, slope);
  }

  @Test
  public void collisionCodesAndSlopeHeights() {
    Harness.pausedLevel();
    assertEquals(0, code(40, 100));
    assertEquals(1, code(40, 200));
    assertEquals(1, code(-20, 100));
    assertEquals(1, code(40 * 16 + 20, 100));
    // the rising slope at column 5, row 11: above its surface, just under it, deep under it
    assertEquals(0, code(5 * 16 + 4, 11 * 16 + 2));
    assertEquals(2, code(5 * 16 + 4, 11 * 16 + 14));
    assertEquals(1, code(5 * 16 + 12, 11 * 16 + 14));
    // the ladder at column 22, row 10: its top five rows stand, the rest let through
    assertEquals(3, code(22 * 16 + 4, 10 * 16 + 4));
    assertEquals(4, code(22 * 16 + 4, 10 * 16 + 5));

    // the way to each slope's surface from the point 6, 3 inside a tile, by tile collision type
    int[] expected = { 0, -4, 2, 6, 9, 1, -1, 7, -4, 4 };
    for (int slope = 0; slope < expected.length; slope++) {
      assertEquals("slope " + slope, expected[slope], height(2 * 16 + 6, 3 * 16 + 3, slope));
    }
    assertEquals(-16, height(-10, 100, 1));
  }

  @Test
  public void layoutCellsKeepBytesAbove127() {
    // test data/ac9.a2s: one cell holding 0x00C8 and 0x7F90
    int level = GameConfig.levelIndex;
    GameConfig.levelIndex = 9;
    TileGrid grid = new TileGrid();
    grid.loadLayout();
    GameConfig.levelIndex = level;
    assertEquals(200, grid.tileData[0][0]);
    assertEquals(0x7F90, grid.tileData[0][1]);
  }
}
