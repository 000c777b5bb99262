package app.game;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.microemu.app.Headless;

/**
 * Starts mittSpel under MicroEmulator's headless host, once per test class (each class has a JVM
 * of its own), and drives it as a player does: a key is held until its effect is seen.
 */
class Harness {

  static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, FIVE = Canvas.KEY_NUM5;

  static GameCanvas start() {
    new Thread(() -> Headless.main(new String[] { "--appclassloader", "system", "mittSpel" })).start();
    waitFor("the game canvas", () -> GameConfig.menu != null && GameConfig.menu.gameThread != null);
    return GameConfig.menu;
  }

  static void waitFor(String what, BooleanSupplier done) {
    long end = System.currentTimeMillis() + 30000;
    while (!done.getAsBoolean()) {
      assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
      sleep(10);
    }
  }

  static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
  }

  /** Holds the key until the effect is seen, lets go, and gives the game a few frames to see it. */
  static void press(int key, String what, BooleanSupplier done) {
    GameConfig.menu.keyPressed(key);
    try {
      waitFor(what, done);
    } finally {
      GameConfig.menu.keyReleased(key);
    }
    sleep(150);
  }

  /** Moves a choice menu's selection to the row, then confirms it with fire. */
  static void choose(int menu, int row, String what, BooleanSupplier done) {
    while (MenuPanel.scrollOffset[menu] != row) {
      int from = MenuPanel.scrollOffset[menu];
      press(from < row ? DOWN : UP, "row " + row + " of menu " + menu, () -> MenuPanel.scrollOffset[menu] != from);
    }
    press(FIRE, what, done);
  }

  /** From the start, past the splash and the language menu's first row, to the title. */
  static GameCanvas toTitle() {
    GameCanvas canvas = start();
    waitFor("the language menu", () -> canvas.intro.screenState == 1);
    choose(5, 0, "the title", () -> canvas.intro.screenState == 4);
    return canvas;
  }

  static GameCanvas toMainMenu() {
    GameCanvas canvas = toTitle();
    press(FIRE, "the main menu", () -> canvas.intro.screenState == 0);
    return canvas;
  }
}
