package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TeleportTest {

  @Test
  public void upAtRestInOneZoneOfAPairMovesThePlayerToTheOtherWithTheFade() {
    Harness.toLevel();
    Actor player = Harness.player();
    // level 0's pair: tile 31,11 beside a wall that no jump clears, and tile 34,11 behind it; the door beyond
    // that wall spawns while the player walks up to the pair, so the teleport's camera jump leaves it in place
    TileEntry door = Harness.entry(5);
    Harness.place(460, 191);
    // a step past the pair's left edge: the camera's last move is taken off the player in the frame after it stops
    Harness.press(Harness.RIGHT, "the pair's left edge", () -> Harness.mapX(player) > 31 * 16 + 2);
    Harness.waitFor("the player at rest", () -> player.stepTicks == 0 && player.waitTicks == 0);
    Harness.press(Harness.UP, "the teleport", () -> Harness.mapX(player) == 34 * 16 + 8);
    assertTrue(Teleporter.temp >= 0);
    assertTrue(Math.abs(Harness.mapX(Harness.find(5)) - door.pos[0]) <= 2);
    assertEquals(0, GameConfig.levelIndex);
    Harness.waitFor("the landing", () -> Harness.mapY(player) == 191);
    Harness.press(Harness.UP, "the way back", () -> Harness.mapX(player) == 31 * 16 + 8);
    assertEquals(0, player.waitTicks);
  }
}
