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
    Globals.audio = this;
    // After a pause only the canvas is resumed; the config is read and the thread is started on
    // the first start only.
    if (paused) {
      canvas.resume();
      paused = false;
      return;
    } else {
      try {
        InputStream config = getClass().getResourceAsStream("/data/game.a2s");
        // The config is read byte by byte, in a fixed order; adding or moving a field shifts every
        // value after it.
        Globals.frameMillis = (byte) config.read();
        Globals.menuHeight = (byte) config.read();
        Globals.buttonSize = (byte) config.read();
        Globals.hudWidth = (byte) config.read();
        Globals.menuWidth = (byte) config.read();
        Globals.hudHeight = (byte) config.read();
        Globals.dirDeltas[0] = (byte) config.read();
        Globals.dirDeltas[1] = (byte) config.read();
        Globals.dirDeltas[2] = (byte) config.read();
        Globals.dirDeltas[3] = (byte) config.read();
        // View width and height are big-endian 16-bit values; the +256 step undoes sign extension,
        // e.g. bytes 0x00 0xF0 give 240.
        short widthHigh = (byte) config.read();
        short widthLow = (byte) config.read();
        if (widthHigh < 0) {
          widthHigh = (short) (256 + widthHigh);
        }
        if (widthLow < 0) {
          widthLow = (short) (256 + widthLow);
        }
        Globals.viewWidth = (short) ((widthHigh << 8) + widthLow);
        short heightHigh = (byte) config.read();
        short heightLow = (byte) config.read();
        if (heightHigh < 0) {
          heightHigh = (short) (256 + heightHigh);
        }
        if (heightLow < 0) {
          heightLow = (short) (256 + heightLow);
        }
        Globals.viewHeight = (short) ((heightHigh << 8) + heightLow);
        Globals.cameraOffsetX = (short) (Globals.viewWidth >> 1);
        Globals.cameraOffsetY = (short) (Globals.viewHeight >> 1);
        Globals.spriteHalf = (byte) config.read();
        Globals.maxHealth = (byte) config.read();
        Globals.maxSteps = (byte) config.read();
        Globals.stepCap = (byte) config.read();
        Globals.maxPlayers = (byte) config.read();
        Globals.score = (byte) config.read();
        Globals.lives = (byte) config.read();
        Globals.difficulty = (byte) config.read();
        Globals.lastStage = (byte) config.read();
        Globals.cheatLevel = (byte) config.read();
        config.close();
      } catch (Exception e) {
      }
      if (Globals.dirDeltas[0] != 0) {
        Globals.soundEnabled = true;
      }
      display = Display.getDisplay(this);
      // The canvas must be created after the config is read, because its constructor and its
      // SlotManager size themselves from those values.
      canvas = new GameCanvas(display);
      display.setCurrent(canvas);
      canvas.setMidlet(this);
      thread = new Thread(canvas);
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
    // Only sets the flag; the game loop sees it, leaves its loop and calls notifyDestroyed itself.
    Globals.isLoading = true;
  }

  // *****************
  // *****************
  // *****************

  public void resetFlags() { // Sets all flags to 'false'
    // Clears the first 16 flag entries; setFlag and friends do no range check of their own.
    for (loopIndex = 0; loopIndex < 16; loopIndex++) {
      Globals.keysDown[loopIndex] = false;
    }
  }

  // *****************
  // *****************
  // *****************

  public void setFlag(int i) {
    Globals.keysDown[i] = true;
  }

  public void clearFlag(int i) {
    Globals.keysDown[i] = false;
  }

  public boolean getFlag(int i) {
    return Globals.keysDown[i];
  }

  public void dispatch(int type, int id, int x, int y, int dx, int dy) {
    Globals.level.spawn((byte) type, (byte) id, (short) x, (short) y, (byte) dx, (byte) dy, Globals.level.actors[0]);
  }

  public void clearItem(int mode) { // Resets the state of all actors and buttons of the given type
    for (loopIndex = 0; loopIndex < Globals.menuHeight; loopIndex++) {
      if (Globals.level.actors[loopIndex].type == mode) {
        Globals.level.actors[loopIndex].state = 0;
      }
    }
    for (loopIndex = 0; loopIndex < Globals.buttonSize; loopIndex++) {
      if (Globals.level.buttons[loopIndex].type == mode) {
        Globals.level.buttons[loopIndex].state = 0;
      }
    }
  }

  public void resetAllItems() {
    for (loopIndex = 0; loopIndex < Globals.menuHeight; loopIndex++) {
      Globals.level.actors[loopIndex].state = 0;
    }
    for (loopIndex = 0; loopIndex < Globals.buttonSize; loopIndex++) {
      Globals.level.buttons[loopIndex].state = 0;
    }
  }

  public void selectRow(int i) { // Shows the given menu
    canvas.menu.select(i);
  }

  public int getResult() {
    return Globals.levelIndex;
  }

  public void setTimer(int ticks) { // Starts the countdown
    Globals.selectedItem = ticks;
  }

  public int getLevel() {
    return Globals.timeLeft;
  }

  public int getNext() {
    return -1;
  }

  public void onShow() {
  }

  public void onTimer() {
  }

  public void paintOverlay(Graphics graphics, Actor2D actor) {
  }

  public void onKeyEvent(int menuIndex, int row) {
  }

  public void onEnter(Actor2D actor) {
  }

  public void onLeave(Actor2D actor) {
  }

  public void onSelect(Actor2D actor, int i) {
  }

  public void onExit(Actor2D actor) {
  }

  public void onPause(Actor2D actor) {
  }

  public void onSwap(Actor2D actor1, Actor2D actor2) {
  }

  public void onResume(Actor2D actor) {
  }

  public void onReplace(Actor2D actor1, Actor2D actor2) {
  }

  public void onRemove(Actor2D actor) {
  }

  public boolean isEnabled(int i) {
    return true;
  }

  public void paintScreen(Graphics graphics) {
    Teleporter.drawFade(graphics);
  }

}
