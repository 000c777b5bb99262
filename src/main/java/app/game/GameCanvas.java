package app.game;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class GameCanvas extends FullCanvas implements Runnable {

  Level stage = new Level(); // Level objects
  TileMap2 scene = new TileMap2(); // Tile map
  Motion hud = new Motion(); // Contains the motion class
  ScriptRunner input = new ScriptRunner();
  SlotManager slotPool = new SlotManager(); // Sprite slots
  PlayerController background = new PlayerController();
  TitleScreen intro = new TitleScreen(); // Title screen
  MenuPanel menu = new MenuPanel(); // Menu panels
  boolean firstFrame = true; // Set until the first frame has been prepared
  boolean needsRepaint = true; // Set once a frame has been painted, so the game loop can run the next step
  volatile boolean stopped = false; // set to true when game is paused
  long frameStart = 0L; // current frame time
  long lastFrame = 0L; // last frame time
  Display display; // the display for game
  Thread gameThread; // main thread
  GameMidlet midlet; // owning MIDlet
  int mode = 0; // 0 = title, 1 = level
  Image hgImage;
  int canvasWidth; // view width
  int canvasHeight; // view height
  int offsetX; // letterbox x
  int offsetY; // letterbox y
  int savedX; // saved clip x
  int savedY; // saved clip y
  int savedW; // saved clip width
  int savedH; // saved clip height
  boolean letterboxed = false; // letterbox state
  int titleY = 0; // title y
  int actionHeld = 0; // Frames each key has been held
  int upHeld = 0;
  int downHeld = 0;
  int leftHeld = 0;
  int rightHeld = 0;
  int softHeld = 0;
  int selectHeld = 0;

  public GameCanvas(Display display) {
    GameConfig.canvas = this; // Register the shared instance
    this.display = display;
    this.display.setCurrent(this);
    canvasWidth = getWidth();
    canvasHeight = getHeight();
    // On a screen larger than the game view, the view is centred, and the bands around it are
    // filled black in beginFrame().
    if (canvasWidth > GameConfig.viewWidth) {
      offsetX = (canvasWidth - GameConfig.viewWidth) / 2;
      letterboxed = true;
      canvasWidth = GameConfig.viewWidth;
    }
    if (canvasHeight > GameConfig.viewHeight) {
      offsetY = (canvasHeight - GameConfig.viewHeight) / 2;
      letterboxed = true;
      canvasHeight = GameConfig.viewHeight;
    }
    titleY = (GameConfig.viewHeight >> 1) - 8;
    try {
      hgImage = Image.createImage("/pres/hg.png");
    } catch (Exception e) {
    }
  }

  // *****************
  // *****************
  // *****************

  public void updateKeys() { // Sets the one-frame "just pressed" flags from the held keys
    // Each "just pressed" flag is true for one frame only: it is set when the key's hold counter
    // is still 0, and the counter grows every frame the key stays down.
    GameConfig.upPressed = false;
    GameConfig.downPressed = false;
    GameConfig.leftPressed = false;
    GameConfig.rightPressed = false;
    GameConfig.firePressed = false;
    GameConfig.softLeftPressed = false;
    GameConfig.softRightPressed = false;

    if (GameConfig.upKey) {
      if (actionHeld == 0) {
        GameConfig.upPressed = true;
      }
      actionHeld++;
    } else {
      actionHeld = 0;
    }

    if (GameConfig.downKey) {
      if (upHeld == 0) {
        GameConfig.downPressed = true;
      }
      upHeld++;
    } else {
      upHeld = 0;
    }

    if (GameConfig.leftKey) {
      if (downHeld == 0) {
        GameConfig.leftPressed = true;
      }
      downHeld++;
    } else {
      downHeld = 0;
    }

    if (GameConfig.rightKey) {
      if (leftHeld == 0) {
        GameConfig.rightPressed = true;
      }
      leftHeld++;
    } else {
      leftHeld = 0;
    }

    if (GameConfig.fireKey) {
      if (rightHeld == 0) {
        GameConfig.firePressed = true;
      }
      rightHeld++;
    } else {
      rightHeld = 0;
    }

    if (GameConfig.softLeftKey) {
      if (softHeld == 0) {
        GameConfig.softLeftPressed = true;
      }
      softHeld++;
    } else {
      softHeld = 0;
    }

    if (GameConfig.softRightKey) {
      if (selectHeld == 0) {
        GameConfig.softRightPressed = true;
      }
      selectHeld++;
    } else {
      selectHeld = 0;
    }
  }

  // *****************
  // *****************
  // *****************

  public void keyPressed(int i) { // Implements the LCDUI interface stuff
    // Keys are first matched by game action; number and soft keys are only checked when the key
    // has no game action.
    switch (getGameAction(i)) {
      case Canvas.FIRE:
        GameConfig.fireKey = true;
        break;
      case Canvas.UP:
        GameConfig.upKey = true;
        break;
      case Canvas.DOWN:
        GameConfig.downKey = true;
        break;
      case Canvas.LEFT:
        GameConfig.leftKey = true;
        break;
      case Canvas.RIGHT:
        GameConfig.rightKey = true;
        break;
      case 0: // No game action: check number and soft keys directly
        switch (i) {
          case Canvas.KEY_NUM5: // 5
            GameConfig.fireKey = true;
            break;
          case Canvas.KEY_NUM2: // 2
            GameConfig.upKey = true;
            break;
          case Canvas.KEY_NUM4: // 4
            GameConfig.leftKey = true;
            break;
          case Canvas.KEY_NUM6: // 6
            GameConfig.rightKey = true;
            break;
          case Canvas.KEY_NUM8: // 8
            GameConfig.downKey = true;
            break;
          case -6: // soft key
            GameConfig.softLeftKey = true;
            break;
          case -7: // soft key
            GameConfig.softRightKey = true;
            break;
        }
      default:
    }
  }

  public void keyReleased(int i) {
    switch (getGameAction(i)) {
      case Canvas.FIRE:
        GameConfig.fireKey = false;
        break;
      case Canvas.UP:
        GameConfig.upKey = false;
        break;
      case Canvas.DOWN:
        GameConfig.downKey = false;
        break;
      case Canvas.LEFT:
        GameConfig.leftKey = false;
        break;
      case Canvas.RIGHT:
        GameConfig.rightKey = false;
        break;
      case 0: // No game action: check number and soft keys directly
        switch (i) {
          case Canvas.KEY_NUM5: // 5
            GameConfig.fireKey = false;
            break;
          case Canvas.KEY_NUM2: // 2
            GameConfig.upKey = false;
            break;
          case Canvas.KEY_NUM4: // 4
            GameConfig.leftKey = false;
            break;
          case Canvas.KEY_NUM6: // 6
            GameConfig.rightKey = false;
            break;
          case Canvas.KEY_NUM8: // 8
            GameConfig.downKey = false;
            break;
          case -6: // soft key
            GameConfig.softLeftKey = false;
            break;
          case -7: // soft key
            GameConfig.softRightKey = false;
            break;
        }
      default:
    } // Switch
  } // Keyset

  public void quit() { // Run when the GameCanvas is no longer needed.
    GameConfig.exitRequested = true;
  }

  public void setMidlet(GameMidlet midlet) {
    this.midlet = midlet;
  }

  public void setThread(Thread gameThread) {
    this.gameThread = gameThread;
  }

  /**
   * Switches the highlight colour on and off every painted frame, which makes the menu selection
   * blink.
   */
  public void toggleBlink() {
    if (GameConfig.fadeLevel == GameConfig.fadeMax) {
      GameConfig.fadeLevel = 0;
    } else {
      GameConfig.fadeLevel = GameConfig.fadeMax;
    }
  }

  public void beginFrame(Graphics graphics) {
    if (letterboxed) {
      savedX = graphics.getClipX();
      savedY = graphics.getClipY();
      savedW = graphics.getClipWidth();
      savedH = graphics.getClipHeight();
      graphics.setColor(0x000000);
      graphics.fillRect(0, 0, savedW, savedH);
      graphics.translate(offsetX, offsetY);
      graphics.setClip(0, 0, GameConfig.viewWidth, GameConfig.viewHeight);
      savedX = 0;
      savedY = 0;
      savedW = GameConfig.viewWidth;
      savedH = GameConfig.viewHeight;
    } else {
      savedX = graphics.getClipX();
      savedY = graphics.getClipY();
      savedW = graphics.getClipWidth();
      savedH = graphics.getClipHeight();
      graphics.setColor(0x000000);
      graphics.fillRect(0, 0, savedW, savedH);
    }
    firstFrame = false;
    lastFrame = System.currentTimeMillis();
    needsRepaint = true;
  }

  public void limitFrameRate() {
    frameStart = System.currentTimeMillis();
    long elapsed = frameStart - lastFrame;
    // Sleeps out the rest of the frame budget: with frameMillis 20 the budget is 1000/20 = 50 ms,
    // so after 30 ms of work it sleeps 20 ms. A negative gap, from a clock that went back, skips
    // the sleep.
    if (elapsed < 1000L / GameConfig.frameMillis && elapsed >= 0L) {
      try {
        gameThread.sleep(1000L / GameConfig.frameMillis - elapsed);
      } catch (Exception e) {
      }
      frameStart = System.currentTimeMillis();
    }
    frameStart = System.currentTimeMillis();
    lastFrame = frameStart;
  }

  protected void paint(Graphics graphics) {
    if (stopped) {
      return;
    }
    // The first paint only clears the screen and sets up letterboxing; drawing of the game starts
    // with the second frame.
    if (firstFrame) {
      beginFrame(graphics);
    } else {
      // A translate and clip made through a Graphics object do not carry over to the next paint
      // call, so the letterbox offset is applied again every frame.
      if (letterboxed) {
        graphics.translate(offsetX, offsetY);
        graphics.setClip(0, 0, GameConfig.viewWidth, GameConfig.viewHeight);
      }
      toggleBlink();
      limitFrameRate();
      if (!GameConfig.loadingScreen) {
        if (mode == 1) { // Level mode
          scene.drawMap(graphics); // Render background
          stage.paint(graphics); // Render objects etc.
          GameConfig.midlet.paintScreen(graphics); // Render game-specific stuff over that
          GameConfig.midlet.paintOverlay(graphics, GameConfig.level.players[0]); // Render game-specific overlay on top
        } // if
        else if (mode == 0) // Title
        {
          intro.drawScreen(graphics);
        }
        menu.paint(graphics, -1);
      } // if, switch loadingScreen state
      else {
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameConfig.viewWidth, GameConfig.viewHeight);
        graphics.setColor(0x8000);
        graphics.fillRect(0, titleY, GameConfig.viewWidth, 10);
        graphics.setColor(0xA000);
        graphics.fillRect(0, titleY + 1, GameConfig.viewWidth, 8);
        graphics.setColor(0xC400);
        graphics.fillRect(0, titleY + 2, GameConfig.viewWidth, 6);
        graphics.setColor(0xE000);
        graphics.fillRect(0, titleY + 3, GameConfig.viewWidth, 4);
        graphics.setColor(0xFF00);
        graphics.fillRect(0, titleY + 4, GameConfig.viewWidth, 2);
        graphics.drawImage(hgImage, GameConfig.viewWidth >> 1, titleY - 12, Graphics.TOP | Graphics.HCENTER);
      }
    } // if
    needsRepaint = true;
  } // paint() method

  // *****************
  // *****************
  // *****************

  public void run() { // The game cycle for GameCanvas
    try {
      gameThread.sleep(1200);
    } catch (Exception e) {
    }
    lastFrame = System.currentTimeMillis(); // initialize frame timing
    needsRepaint = true;
    while (!GameConfig.exitRequested) {
      if (stopped) {
      } else {
        // The game steps only after paint() has set needsRepaint, so one logic step runs per
        // painted frame.
        if (needsRepaint) {
          updateKeys(); // update the one-frame key flags
          if (mode == 1) {
            // A soft-key press in level mode opens menu 4 unless a menu is already open, and the
            // key is used up so the menu does not confirm at once.
            if (GameConfig.softLeftPressed) {
              if (menu.pendingIndex == -1) {
                GameConfig.softLeftPressed = false;
                GameConfig.firePressed = false;
                menu.select(4);
              }
            }
            // While a menu is open, level logic is frozen.
            if (menu.update(-1) == 1) {
              GameConfig.menuOpen = true;
            } else {
              GameConfig.menuOpen = false;
            }
            if (!GameConfig.menuOpen) {
              stage.updateActors();
              stage.clampCameraToMap();
              stage.tileMap.drawVisibleArea();
            }
          } // if
          else if (mode == 0) { // title mode
            if (GameConfig.softLeftPressed) {
              GameConfig.firePressed = true;
            }
            if (intro.update()) {
              GameConfig.levelIndex = -1;
              GameConfig.isGameOver = true;
            }
          } // if
          if (!GameConfig.menuOpen) {
            if (GameConfig.isGameOver) {
              GameConfig.levelIndex = GameConfig.midlet.getNext();
              if (GameConfig.levelIndex == -1) {
                GameConfig.midlet.onGameEnd();
                GameConfig.isGameOver = false;
              } else {
                // Shows the loading screen with one forced, synchronous paint before the level is
                // reset, since the reset holds up this thread.
                GameConfig.loadingScreen = true;
                needsRepaint = false;
                repaint();
                serviceRepaints();
                GameConfig.level.startLevel();
                mode = 1;
                GameConfig.loadingScreen = false;
                GameConfig.isGameOver = false;
              }
            }
            // countdown counts frames; onTimer fires when it reaches 0, and the next frame, at
            // -1, stops the level and returns to the title.
            if (GameConfig.countdown >= 0) {
              GameConfig.countdown--;
              if (GameConfig.countdown == 0) {
                GameConfig.midlet.onTimer();
              } // run event "onTimer()"
              if (GameConfig.countdown < 0) {
                GameConfig.level.resetWorld();
                intro.reloadTitle();
                GameConfig.loadingScreen = false;
                mode = 0;
                menu.pendingIndex = -1;
              }
            }
          } // if
          needsRepaint = false;
          repaint();
          serviceRepaints();
        } // if needs repaint
      } // if not stoppped
    } // while loading loop
    try {
      // Runs once the loading flag ends the loop; any error during shutdown is ignored so that
      // notifyDestroyed is still tried.
      display.setCurrent(null);
      collect(); // garbage
      midlet.notifyDestroyed();
    } catch (Exception e) {
    }
  }

  // *****************
  // *****************
  // *****************

  public void resume() { // Called by the MIDlet when returning from the pause state
    needsRepaint = true; // redraw everything
    stopped = false; // set awake state
  }

  // *****************
  // *****************
  // *****************

  public void pause() { // Called by the MIDlet to pause the game
    stopped = true; // set pause state
  }

  // *****************
  // *****************
  // *****************

  public void collect() {
    System.gc();
  }

}
