/*
 * Base MIDlet for a game built on the canvas loop. startApp fills GameConfig from a packed byte
 * resource, then builds the canvas and starts its game thread; after a pauseApp it only resumes
 * the canvas. destroyApp raises the exit flag that ends the canvas loop, which then clears the
 * display and calls notifyDestroyed. The remaining methods are helpers over GameConfig's flag
 * array, the level's actors, the menu and the countdown, plus empty or default hooks that the
 * canvas and level call and that subclasses override.
 */
package app.game;

import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public abstract class GameMidlet extends MIDlet {

  String[] credits = { "--------------------\n", "CREDITS:\n", "(C)2005 Sample Studio\n", "Game Powered By the [Sample Core]\n",
      "- Engine Design:               John Doe\n", "- Engine Programming:          John Doe\n",
      "- Engine Presentation Design:  Richard Roe\n", "--------------------\n" };

  GameCanvas canvas;
  Display display;
  Thread thread;
  boolean paused = false;
  int loopIndex;

  // *****************
  // *****************
  // *****************

  public void startApp() {
    GameConfig.midlet = this;
    // paused is set only by pauseApp, so a resume keeps the loaded config, canvas and thread and
    // never reads the resource twice.
    if (paused) {
      canvas.resume();
      paused = false;
      return;
    } else {
      try {
        InputStream config = getClass().getResourceAsStream("/data/game.a2s");
        // Each read() returns one byte, or -1 at end of stream, and the cast stores it as a signed
        // byte in -128..127; the read order is the file layout.
        GameConfig.frameMillis = (byte) config.read();
        GameConfig.menuHeight = (byte) config.read();
        GameConfig.buttonSize = (byte) config.read();
        GameConfig.hudWidth = (byte) config.read();
        GameConfig.menuWidth = (byte) config.read();
        GameConfig.hudHeight = (byte) config.read();
        GameConfig.dirDeltas[0] = (byte) config.read();
        GameConfig.dirDeltas[1] = (byte) config.read();
        GameConfig.dirDeltas[2] = (byte) config.read();
        GameConfig.dirDeltas[3] = (byte) config.read();
        // Width is two bytes, high first; a negative signed byte gets 256 added to recover 0..255,
        // e.g. bytes 0x00,0xF0 give 0 and -16→240, so width 240.
        short widthHigh = (byte) config.read();
        short widthLow = (byte) config.read();
        if (widthHigh < 0) {
          widthHigh = (short) (256 + widthHigh);
        }
        if (widthLow < 0) {
          widthLow = (short) (256 + widthLow);
        }
        GameConfig.viewWidth = (short) ((widthHigh << 8) + widthLow);
        short heightHigh = (byte) config.read();
        short heightLow = (byte) config.read();
        if (heightHigh < 0) {
          heightHigh = (short) (256 + heightHigh);
        }
        if (heightLow < 0) {
          heightLow = (short) (256 + heightLow);
        }
        GameConfig.viewHeight = (short) ((heightHigh << 8) + heightLow);
        // The camera offsets are half the view, e.g. a 240x320 view gives 120 and 160.
        GameConfig.cameraOffsetX = (short) (GameConfig.viewWidth >> 1);
        GameConfig.cameraOffsetY = (short) (GameConfig.viewHeight >> 1);
        GameConfig.walkSpeed = (byte) config.read();
        GameConfig.jumpSpeed = (byte) config.read();
        GameConfig.maxSteps = (byte) config.read();
        GameConfig.stepCap = (byte) config.read();
        GameConfig.controlMode = (byte) config.read();
        GameConfig.downWalks = (byte) config.read();
        GameConfig.sideWalks = (byte) config.read();
        GameConfig.difficulty = (byte) config.read();
        GameConfig.teleports = (byte) config.read();
        GameConfig.ladderStep = (byte) config.read();
        config.close();
      } catch (Exception e) {
      }
      if (GameConfig.dirDeltas[0] != 0) {
        GameConfig.soundEnabled = true;
      }
      display = Display.getDisplay(this);
      // The canvas must be created only after the config is read, because its constructor
      // letterboxes against viewWidth/viewHeight, and its SlotManager field sizes its array from
      // hudHeight.
      canvas = new GameCanvas(display);
      display.setCurrent(canvas);
      canvas.setMidlet(this);
      thread = new Thread(canvas);
      // The thread is handed over before start() because run() sleeps through gameThread.
      canvas.setThread(thread);
      thread.setPriority(Thread.MAX_PRIORITY);
      thread.start();
    }
  }

  // *****************
  // *****************
  // *****************

  public void pauseApp() {
    canvas.pause();
    paused = true;
  }

  // *****************
  // *****************
  // *****************

  public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
    // Only sets the flag; the canvas loop sees it, leaves, and calls notifyDestroyed itself.
    GameConfig.exitRequested = true;
  }

  // *****************
  // *****************
  // *****************

  public void resetFlags() { // Sets all flags to 'false'
    // Clears entries 0..15; setFlag, clearFlag and getFlag need i within keysDown.
    for (loopIndex = 0; loopIndex < 16; loopIndex++) {
      GameConfig.keysDown[loopIndex] = false;
    }
  }

  // *****************
  // *****************
  // *****************

  public void setFlag(int i) {
    GameConfig.keysDown[i] = true;
  }

  public void clearFlag(int i) {
    GameConfig.keysDown[i] = false;
  }

  public boolean getFlag(int i) {
    return GameConfig.keysDown[i];
  }

  public void dispatch(int type, int id, int x, int y, int dx, int dy) {
    // Arguments are narrowed, type, id, dx and dy to byte and x, y to short, so out-of-range
    // values wrap; the spawn is tied to players[0].
    GameConfig.level.spawn((byte) type, (byte) id, (short) x, (short) y, (byte) dx, (byte) dy, GameConfig.level.players[0]);
  }

  public void clearItem(int mode) { // Resets the state of all actors and buttons of the given type
    // menuHeight and buttonSize serve here as the counts of players and enemies scanned.
    for (loopIndex = 0; loopIndex < GameConfig.menuHeight; loopIndex++) {
      if (GameConfig.level.players[loopIndex].type == mode) {
        GameConfig.level.players[loopIndex].state = 0;
      }
    }
    for (loopIndex = 0; loopIndex < GameConfig.buttonSize; loopIndex++) {
      if (GameConfig.level.enemies[loopIndex].type == mode) {
        GameConfig.level.enemies[loopIndex].state = 0;
      }
    }
  }

  public void resetAllItems() {
    for (loopIndex = 0; loopIndex < GameConfig.menuHeight; loopIndex++) {
      GameConfig.level.players[loopIndex].state = 0;
    }
    for (loopIndex = 0; loopIndex < GameConfig.buttonSize; loopIndex++) {
      GameConfig.level.enemies[loopIndex].state = 0;
    }
  }

  public void selectRow(int i) { // Shows the given menu
    // The chosen row later reaches onKeyEvent through the canvas's menu update.
    canvas.menu.select(i);
  }

  public int getResult() {
    return GameConfig.levelIndex;
  }

  public void setTimer(int ticks) { // Starts the countdown
    // The canvas counts this down once per frame: onTimer runs at 0, and one frame later the level
    // resets to the title; a negative value leaves it idle.
    GameConfig.countdown = ticks;
  }

  public int getScore() {
    return GameConfig.score;
  }

  public int getNext() {
    // Returning -1 tells the run loop there is no next level, so it calls onGameEnd; any other
    // index starts that level.
    return -1;
  }

  public void onGameEnd() {
  }

  public void onTimer() {
  }

  public void paintOverlay(Graphics graphics, Actor actor) {
  }

  public void onKeyEvent(int menuIndex, int row) {
  }

  public void onLevelStart(Actor actor) {
  }

  public void onActorHit(Actor actor) {
  }

  public void onMove(Actor actor, int i) {
  }

  public void onIdle(Actor actor) {
  }

  public void onSoftKey(Actor actor) {
  }

  public void onPlayerHit(Actor actor1, Actor actor2) {
  }

  public void onPlayerKilled(Actor actor) {
  }

  public void onPlayerTouch(Actor actor1, Actor actor2) {
  }

  public void onActorKilled(Actor actor) {
  }

  public boolean isEnabled(int i) {
    return true;
  }

  public void paintScreen(Graphics graphics) {
    // The canvas calls this after the level paints and before paintOverlay.
    Teleporter.drawFade(graphics);
  }

}
