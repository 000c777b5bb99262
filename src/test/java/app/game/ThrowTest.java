package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ThrowTest {

  Actor thrown;

  @Test
  public void holdingTheSoftKeyThrowsAnItemThatFliesUntilAWallOrAnEnemy() {
    GameCanvas canvas = Harness.toLevel();
    Actor player = Harness.player();
    Harness.press(Harness.RIGHT, "a walk onto the raised ground", () -> Harness.mapX(player) > 120);
    Harness.press(Harness.LEFT, "the player to face left", () -> player.frame == 1);
    Harness.press(Harness.SOFT_LEFT, "the pause menu", () -> MenuPanel.pendingIndex == 4);
    // the key pressed again confirms Continue; held, it throws
    Harness.press(Harness.SOFT_LEFT, "a throw", () -> (thrown = Harness.find(1)) != null && player.frame == 7);
    assertEquals(96, thrown.direction);
    int from = Harness.mapX(player);
    Harness.waitFor("the map's left wall", () -> thrown.state == 0);
    int end = Harness.mapX(thrown);
    assertTrue("flew left from the player at " + from + " to " + end, end < from - 60);
    // it stops in the 6-pixel step that takes it into the wall's column 0
    assertTrue("stopped at the wall: " + end, end >= 16 - 6 && end < 16);

    // a throw at a walker: one hit of 3 points kills it
    Harness.press(Harness.RIGHT, "the player to face right", () -> player.frame == 0);
    Actor walker = Harness.dispatchAtPlayer(2, 2, 40, 0);
    int score = GameConfig.midlet.getScore();
    Harness.press(Harness.SOFT_LEFT, "the pause menu", () -> MenuPanel.pendingIndex == 4);
    Harness.press(Harness.SOFT_LEFT, "the walker to fall to the throw", () -> walker.state == 0);
    assertEquals(score + 10, GameConfig.midlet.getScore());
  }
}
