package app.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartGameTest {

  @Test
  public void loadsLevelZeroWithThePlayerAndTheActorsNearTheView() {
    Harness.toLevel();
    assertEquals(0, GameConfig.levelIndex);
    assertEquals(16, GameConfig.tileSize);
    assertEquals(40 * 16, GameConfig.damageTicks);
    assertEquals(16, Harness.player().appearance);
    // entries within 32 pixels of the view are spawned (marked -1); the rest wait for the camera
    for (TileEntry entry : GameConfig.camera.tiles) {
      boolean near = entry.pos[0] < GameConfig.scrollOffsetX + GameConfig.viewWidth + 32;
      assertEquals(near, entry.type == -1);
    }
  }
}
