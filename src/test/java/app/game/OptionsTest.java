/*
 * Goes from the main menu to the options (state 2) and into the language menu (state 5), then
 * picks the second language and lands on the main menu. Last it checks that the options' row 1
 * also returns to the main menu.
 */
package app.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OptionsTest {

  @Test
  public void languageReturnsToTheMainMenuAndBackReturns() {
    GameCanvas canvas = Harness.toMainMenu();
    Harness.choose(0, 1, "the options", () -> canvas.intro.screenState == 2);
    Harness.choose(2, 0, "the language menu", () -> canvas.intro.screenState == 5);
    Harness.choose(5, 1, "the main menu", () -> canvas.intro.screenState == 0);
    // The chosen language is stored as cursorIndex 1.
    assertEquals(1, GameConfig.cursorIndex);
    Harness.choose(0, 1, "the options", () -> canvas.intro.screenState == 2);
    Harness.choose(2, 1, "the main menu", () -> canvas.intro.screenState == 0);
  }
}
