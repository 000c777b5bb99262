package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TeleportTest {

  @Test
  public void upAtRestInOneZoneOfAPairMovesThePlayerToTheOtherWithTheFade() {
    Harness.toLevel();
    Actor player = Harness.player();
    // level 0's pair: tile 31,11 beside a wall that no jump clears, and tile 34,11 behind it
    Harness.place(31 * 16 + 15, 191);
    Harness.waitFor("the player at rest", () -> player.stepTicks == 0 && player.waitTicks == 0);
    Harness.press(Harness.UP, "the teleport", () -> Harness.mapX(player) == 34 * 16 + 8);
    assertTrue(Teleporter.temp >= 0);
    Harness.waitFor("the landing", () -> Harness.mapY(player) == 191);
    Harness.press(Harness.UP, "the way back", () -> Harness.mapX(player) == 31 * 16 + 8);
    assertEquals(0, player.waitTicks);
  }
}
