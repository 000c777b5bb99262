package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** MenuPanel.step's rules, on the menus the running MIDlet loaded, with the game loop paused. */
public class MenuPanelStepTest {

  @Test
  public void countdownConfirmAndScrollLimits() {
    GameCanvas canvas = Harness.toTitle();
    GameConfig.midlet.pauseApp();
    Harness.sleep(200);

    // a hint counts down one tick a step, then closes through update
    canvas.menu.select(6);
    for (int i = 1; i < MenuPanel.initialRow[6]; i++) {
      assertEquals(99, MenuPanel.step(6));
    }
    assertEquals(-1, MenuPanel.step(6));
    assertEquals(0, MenuPanel.update(-1));
    assertEquals(-1, MenuPanel.pendingIndex);

    // fire or the soft key confirms the selected row, and is used up
    canvas.menu.select(4);
    GameConfig.firePressed = true;
    assertEquals(0, MenuPanel.step(4));
    assertFalse(GameConfig.firePressed);
    MenuPanel.scrollOffset[4] = 1;
    GameConfig.softLeftPressed = true;
    assertEquals(1, MenuPanel.step(4));
    assertFalse(GameConfig.softLeftPressed);

    // a choice list stays between its first and its last row
    canvas.menu.select(0);
    GameConfig.upPressed = true;
    assertEquals(-1, MenuPanel.step(0));
    assertEquals(0, MenuPanel.scrollOffset[0]);
    GameConfig.upPressed = false;
    GameConfig.downPressed = true;
    for (int i = 0; i < 6; i++) {
      MenuPanel.step(0);
    }
    assertEquals(MenuPanel.rowsUsed[0] - 2, MenuPanel.scrollOffset[0]);
    GameConfig.downPressed = false;

    // a text taller than its window scrolls 2 pixels a step while DOWN is held, up to its end
    canvas.menu.select(3);
    GameConfig.downKey = true;
    for (int i = 0; i < 200; i++) {
      assertEquals(-1, MenuPanel.step(3));
    }
    int end = (MenuPanel.rowsUsed[3] - 1 - MenuPanel.visibleRows[3]) * MenuPanel.lineHeight;
    assertEquals(end + (end & 1), MenuPanel.scrollPixels);
    GameConfig.downKey = false;
    GameConfig.upKey = true;
    for (int i = 0; i < 200; i++) {
      MenuPanel.step(3);
    }
    assertEquals(0, MenuPanel.scrollPixels);
    GameConfig.upKey = false;

    // a menu opened after a scrolled one starts at its top
    GameConfig.downKey = true;
    MenuPanel.step(3);
    GameConfig.downKey = false;
    canvas.menu.select(6);
    assertEquals(0, MenuPanel.scrollPixels);
  }
}
