/*
 * Walks the player right from the start of level 0, up a slope to the wall in column 11. It checks
 * that the camera scrolled and the walker spawned, then jumps the wall and lands near y 191. Last
 * it moves the player above a ladder and steps down through it. Most waits also need stepTicks at
 * 0, so that the player has come to rest.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MoveTest {

  @Test
  public void walkUpASlopeStopAtAWallJumpOverItFollowWithTheCameraAndStepDownALadder() {
    GameCanvas canvas = Harness.toLevel();
    Actor player = Harness.player();
    // the camera stays at the map's left edge although the player stands left of its dead zone
    assertEquals(0, GameConfig.scrollOffsetX);
    // No walker exists yet; it spawns only once the scroll brings it into view.
    assertNull(Harness.find(2));

    canvas.keyPressed(Harness.RIGHT);
    Harness.waitFor("the slope to carry the player up", () -> Harness.mapY(player) < 180);
    // Frame 0 is shown while walking, 2 during the jump and 4 at idle.
    assertEquals(0, player.frame);
    Harness.waitFor("the wall", () -> Harness.mapX(player) == 11 * 16 - 1 && player.stepTicks == 0);
    // The extra 300 ms shows that the wall holds the player there while RIGHT is still held.
    Harness.sleep(300);
    assertEquals(11 * 16 - 1, Harness.mapX(player));
    assertTrue(GameConfig.scrollOffsetX > 0);
    assertNotNull("the walker spawned as it came into view", Harness.find(2));

    Harness.press(Harness.UP, "a jump", () -> player.waitTicks > 0);
    assertEquals(2, player.frame);
    Harness.waitFor("the landing past the wall", () -> Harness.mapX(player) > 12 * 16 && player.waitTicks == 0 && player.stepTicks == 0);
    // Lands within 2 pixels of the ground line at y 191.
    assertEquals(191, Harness.mapY(player), 2);
    canvas.keyReleased(Harness.RIGHT);
    Harness.waitFor("the idle frame", () -> player.frame == 4);

    // a ladder's top holds the player; DOWN steps down through it to the ground
    Harness.place(22 * 16 + 8, 150);
    Harness.waitFor("the ladder's top", () -> Harness.mapY(player) == 10 * 16 - 1 && player.stepTicks == 0);
    // Holding DOWN at rest over the ladder moves the player 5 pixels down and starts the fall.
    Harness.press(Harness.DOWN, "the step down", () -> Harness.mapY(player) > 10 * 16);
    Harness.waitFor("the ground", () -> Harness.mapY(player) >= 189 && player.stepTicks == 0);
  }
}
