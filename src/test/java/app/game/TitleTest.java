/*
 * Each of fire, five and the left soft key opens the main menu from the title screen.
 */
package app.game;

import org.junit.Test;

public class TitleTest {

  @Test
  public void fireFiveOrTheLeftSoftKeyOpenTheMainMenu() {
    GameCanvas canvas = Harness.toTitle();
    for (int key : new int[] { Harness.FIRE, Harness.FIVE, Harness.SOFT_LEFT }) {
      // Back to the title before each key, since the previous key left the menu open.
      canvas.intro.screenState = 4;
      Harness.press(key, "the main menu", () -> canvas.intro.screenState == 0);
    }
  }
}
