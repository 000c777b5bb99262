/*
 * Plays all four levels in order. On each level the test spawns a door running the door script,
 * then the key, at the player's feet. It checks that the last door ends the game with menu 10 and
 * a return to the title.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class FinishTest {

  static final int STILL = 2, DOOR_SCRIPT = 3;

  @Test
  public void theDoorOpenedWithTheKeyEndsEachLevelAndTheLastEndsTheGame() {
    GameCanvas canvas = Harness.toLevel();
    for (int level = 0; level < 4; level++) {
      int next = level + 1;
      // The lambda reads next, a fresh effectively final copy, because level changes as the loop
      // counts. The wait also needs the new level's player in place.
      Harness.waitFor("level " + level, () -> GameConfig.levelIndex == next - 1 && Harness.player().state == 1);
      // entry looks among the spawn entries still waiting, so each level must still hold its key
      // and its door when it starts.
      assertNotNull("level " + level + " has its key", Harness.entry(4));
      assertNotNull("level " + level + " has its door", Harness.entry(5));
      Harness.dispatchAtPlayer(5, DOOR_SCRIPT, 0, 0);
      Harness.dispatchAtPlayer(4, STILL, 0, 0);
      // The key hint is closed only on level 0, where the test expects it to appear.
      if (level == 0) {
        Harness.waitFor("the key hint", () -> MenuPanel.pendingIndex == 6);
        Harness.press(Harness.FIRE, "the hint to close", () -> MenuPanel.pendingIndex == -1);
      }
      Harness.waitFor("the level's end", () -> GameConfig.levelIndex != next - 1);
    }
    // After the last level the index is -1.
    assertEquals(-1, GameConfig.levelIndex);
    Harness.waitFor("the end", () -> MenuPanel.pendingIndex == 10);
    Harness.waitFor("the title", () -> canvas.mode == 0 && canvas.intro.screenState == 4);
  }
}
