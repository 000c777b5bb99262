/*
 * Kills the player with a walker's touch at one point left, then follows the game over menu (9)
 * back to the title screen.
 */
package app.game;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DieTest {

  @Test
  public void atNoPointsThePlayerIsRemovedAndGameOverLeadsToTheTitle() {
    GameCanvas canvas = Harness.toLevel();
    Actor player = Harness.player();
    Harness.paused(() -> player.appearance = 1);
    // Type 2 is the walker, placed on the player's anchor so that the two overlap.
    Harness.dispatchAtPlayer(2, 2, 0, 0);
    Harness.waitFor("the player's death", () -> player.state == 0);
    // At 0 points the player is removed and the game over countdown starts.
    assertTrue(player.appearance <= 0);
    assertTrue(GameConfig.countdown > 0);
    Harness.waitFor("game over", () -> MenuPanel.pendingIndex == 9);
    Harness.waitFor("the title", () -> canvas.mode == 0 && canvas.intro.screenState == 4);
  }
}
