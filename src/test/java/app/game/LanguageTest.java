/*
 * Picks the second language from the language menu shown at start-up and checks that the menus'
 * text changes. It then reopens the language menu through the options and leaves it by its row 2.
 * That row keeps the language and the very same loaded strings.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LanguageTest {

  @Test
  public void aRowReloadsTheMenusInThatLanguageAndKeepLeavesThem() {
    GameCanvas canvas = Harness.start();
    Harness.waitFor("the language menu", () -> canvas.intro.screenState == 1);
    // Row 1 of menu 0 in the first language, kept to compare after the reload.
    String first = MenuPanel.lines[0][1];
    Harness.choose(5, 1, "the title", () -> canvas.intro.screenState == 4);
    assertEquals(1, GameConfig.cursorIndex);
    String second = MenuPanel.lines[0][1];
    assertNotEquals(first, second);
    // the title's prompt blinks: shown while the tick counter is above 25, which wraps at 50
    Harness.waitFor("the prompt", () -> canvas.intro.elapsedTicks > 25);
    Harness.waitFor("the prompt to go", () -> canvas.intro.elapsedTicks < 25);

    Harness.press(Harness.FIRE, "the main menu", () -> canvas.intro.screenState == 0);
    Harness.choose(0, 1, "the options", () -> canvas.intro.screenState == 2);
    Harness.choose(2, 0, "the language menu", () -> canvas.intro.screenState == 5);
    Harness.choose(5, 2, "the main menu", () -> canvas.intro.screenState == 0);
    assertEquals(1, GameConfig.cursorIndex);
    // assertSame: row 2 reloads nothing, so the same String object stays in place.
    assertSame(second, MenuPanel.lines[0][1]);
  }
}
