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
    waitFor("the game canvas", () -> GameConfig.canvas != null && GameConfig.canvas.gameThread != null);
    return GameConfig.canvas;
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
    GameConfig.canvas.keyPressed(key);
    try {
      waitFor(what, done);
    } finally {
      GameConfig.canvas.keyReleased(key);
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

  /** From the start to level 0 with the player in it. */
  static GameCanvas toLevel() {
    GameCanvas canvas = toMainMenu();
    choose(0, 0, "level 0", () -> canvas.mode == 1 && player().state == 1);
    return canvas;
  }

  static Actor player() {
    return GameConfig.level.players[0];
  }

  /** An actor's position in map pixels. */
  static int mapX(Actor actor) {
    return (actor.pos[0] >> 4) + GameConfig.scrollOffsetX + GameConfig.cameraOffsetX;
  }

  static int mapY(Actor actor) {
    return (actor.pos[1] >> 4) + GameConfig.scrollOffsetY + GameConfig.cameraOffsetY;
  }

  /** The first enemy-pool actor of the type that is alive, or null. */
  static Actor find(int type) {
    for (Actor actor : GameConfig.level.enemies) {
      if (actor.state != 0 && actor.type == type) {
        return actor;
      }
    }
    return null;
  }

  /** The level's spawn entry of the type, while it waits to be spawned. */
  static TileEntry entry(int type) {
    for (TileEntry entry : GameConfig.camera.tiles) {
      if (entry.type == type) {
        return entry;
      }
    }
    return null;
  }

  /** Runs the change with the game loop paused, so that no frame is half done meanwhile. */
  static void paused(Runnable change) {
    GameConfig.midlet.pauseApp();
    sleep(150);
    change.run();
    GameConfig.midlet.startApp();
  }

  /**
   * Moves the player to a map position, then waits for the camera to follow: until the frame after
   * its move, the player's position lags behind the new scroll.
   */
  static void place(int x, int y) {
    paused(() -> {
      player().pos[0] = (x - GameConfig.scrollOffsetX - GameConfig.cameraOffsetX) << 4;
      player().pos[1] = (y - GameConfig.scrollOffsetY - GameConfig.cameraOffsetY) << 4;
    });
    sleep(200);
    waitFor("the camera", () -> GameConfig.shakeX == 0 && GameConfig.shakeY == 0);
  }

  /**
   * Spawns an actor of the type with its script beside the player's feet, dx pixels ahead and dy below, through
   * GameMidlet.dispatch as mittSpel's throw does (which places it relative to the player's anchor).
   * Returns the actor spawned.
   */
  static Actor dispatchAtPlayer(int type, int script, int dx, int dy) {
    paused(() -> GameConfig.midlet.dispatch(type, script, (player().pos[0] >> 4) + 8 + dx, (player().pos[1] >> 4) + 8 + dy, 0, 0));
    return newest();
  }

  /** From the start to level 0, then pauses the game loop, so that a test can call the engine's parts itself. */
  static GameCanvas pausedLevel() {
    GameCanvas canvas = toLevel();
    GameConfig.midlet.pauseApp();
    sleep(150);
    return canvas;
  }

  /** Spawns an actor of the type through Level.spawn at a map position, heading and speed; returns it. */
  static Actor spawn(int type, int script, int x, int y, int direction, int speed) {
    GameConfig.level.spawn((byte) type, (byte) script, (short) (x - GameConfig.cameraOffsetX), (short) (y - GameConfig.cameraOffsetY), (byte) direction, (byte) speed, null);
    return newest();
  }

  /** The actor spawned last, in either pool. */
  static Actor newest() {
    for (Actor[] pool : new Actor[][] { GameConfig.level.enemies, GameConfig.level.players }) {
      for (Actor actor : pool) {
        if (actor.uid == Actor.nextId - 1) {
          return actor;
        }
      }
    }
    return null;
  }
}
