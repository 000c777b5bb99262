/*
 * Calls GameMidlet's engine methods from the test thread, each one inside Harness.paused so that
 * no frame runs during the call. Each call is checked by what the running level does next. The
 * door script is gated by flag 4 until the level ends. Level 1 then loads, and the test goes on
 * there with resetAllItems and a timer that ends in game over.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The engine calls GameMidlet offers the game class, through their effects in the running level. */
public class EngineCallsTest {

  /**
   * Script indexes handed to dispatch as its second argument.
   */
  static final int STILL = 2, DOOR_SCRIPT = 3;

  @Test
  public void flagsItemsMenusTimerAndResult() {
    GameCanvas canvas = Harness.toLevel();
    GameMidlet game = GameConfig.midlet;
    Actor player = Harness.player();

    Harness.paused(() -> game.selectRow(7));
    assertEquals(7, MenuPanel.pendingIndex);
    Harness.press(Harness.FIRE, "the menu to close", () -> MenuPanel.pendingIndex == -1);

    Actor first = Harness.dispatchAtPlayer(6, STILL, 48, 0);
    Actor second = Harness.dispatchAtPlayer(6, STILL, 64, 0);
    // clearItem(6) removes both type 6 actors but leaves the player alive (state 1).
    Harness.paused(() -> game.clearItem(6));
    assertEquals(0, first.state);
    assertEquals(0, second.state);
    assertEquals(1, player.state);

    // the door's script waits for flag 4: cleared or reset in time, it never sees it
    Harness.dispatchAtPlayer(5, DOOR_SCRIPT, 64, 0);
    Harness.paused(() -> {
      game.setFlag(4);
      game.clearFlag(4);
    });
    Harness.paused(() -> {
      game.setFlag(4);
      game.resetFlags();
    });
    // 300 ms gives the running script many frames in which it would see flag 4 if either call had
    // left it set.
    Harness.sleep(300);
    assertEquals(0, game.getResult());
    Harness.paused(() -> game.setFlag(4));
    // A result of 1 reports the level's end, and flag 4 is clear again afterward.
    Harness.waitFor("the level's end", () -> game.getResult() == 1);
    assertFalse(game.getFlag(4));

    // Waits for level 1 to load with its player in place; resetAllItems then removes the player
    // too.
    Harness.waitFor("level 1", () -> player.state == 1);
    Harness.paused(() -> game.resetAllItems());
    assertEquals(0, player.state);
    // setTimer(5) runs out into the game over menu and then the title.
    Harness.paused(() -> game.setTimer(5));
    Harness.waitFor("game over", () -> MenuPanel.pendingIndex == 9);
    Harness.waitFor("the title", () -> canvas.mode == 0);
  }
}
