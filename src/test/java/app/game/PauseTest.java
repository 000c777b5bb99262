/*
 * Opens the pause menu (4) with the left soft key during level 0 and checks that holding RIGHT
 * then moves nothing. Row 0 resumes play, and a step is seen. Row 1 quits, which starts the
 * countdown and leads to menu 9 and the title.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest {

  @Test
  public void theSoftKeyFreezesTheLevelContinueResumesQuitEndsInGameOver() {
    GameCanvas canvas = Harness.toLevel();
    Actor player = Harness.player();
    Harness.press(Harness.SOFT_LEFT, "the pause menu", () -> MenuPanel.pendingIndex == 4);
    int x = Harness.mapX(player);
    canvas.keyPressed(Harness.RIGHT);
    Harness.sleep(400);
    canvas.keyReleased(Harness.RIGHT);
    // The map position has not changed, so the level did not update while menu 4 was open.
    assertEquals(x, Harness.mapX(player));

    Harness.choose(4, 0, "the level to go on", () -> MenuPanel.pendingIndex == -1);
    Harness.press(Harness.RIGHT, "a step", () -> Harness.mapX(player) > x);

    Harness.press(Harness.SOFT_LEFT, "the pause menu", () -> MenuPanel.pendingIndex == 4);
    Harness.choose(4, 1, "the countdown", () -> GameConfig.countdown > 0);
    Harness.waitFor("game over", () -> MenuPanel.pendingIndex == 9);
    Harness.waitFor("the title", () -> canvas.mode == 0 && canvas.intro.screenState == 4);
    // The title leaves no menu pending.
    assertTrue(MenuPanel.pendingIndex == -1);
  }
}
