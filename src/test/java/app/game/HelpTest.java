/*
 * Opens the help screen (state 3) from the main menu's row 2, then leaves it with fire, back to
 * the main menu (state 0).
 */
package app.game;

import org.junit.Test;

public class HelpTest {

  @Test
  public void anyRowReturnsToTheMainMenu() {
    GameCanvas canvas = Harness.toMainMenu();
    Harness.choose(0, 2, "the help", () -> canvas.intro.screenState == 3);
    Harness.press(Harness.FIRE, "the main menu", () -> canvas.intro.screenState == 0);
  }
}
