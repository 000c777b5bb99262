/*
 * Checks that the number keys 8 and 2 move the main menu's selection down a row and back up.
 */
package app.game;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class NumberKeysTest {

  @Test
  public void eightMovesAChoiceMenuDownAndTwoUp() {
    Harness.toMainMenu();
    Harness.press(Canvas.KEY_NUM8, "the second row", () -> MenuPanel.scrollOffset[0] == 1);
    Harness.press(Canvas.KEY_NUM2, "the first row", () -> MenuPanel.scrollOffset[0] == 0);
  }
}
