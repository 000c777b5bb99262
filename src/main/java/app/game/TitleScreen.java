/*
 * Runs the title sequence as a state machine in screenState; drawScreen paints it and update
 * advances it once per call. States 6 and 1 show the splash (6 timed, 1 with MenuPanel page 5),
 * and 4 shows the title with a blinking prompt until fire is pressed. 0 is the main menu, and
 * pages 2, 5 and 3 return to it. update returns true only when the main menu's first item is
 * chosen.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TitleScreen {

    Image titleImage;
    Image splashImage;
    /**
     * Starts in the timed splash; the constructor switches to 1 when the splash image cannot be
     * loaded.
     */
    int screenState = 6;
    /**
     * Not reset when leaving state 6, so state 4 begins from that count until it wraps at 50.
     */
    int elapsedTicks = 0;
    int menuChoice;

    public TitleScreen() {

        try {
            titleImage = Image.createImage("/pres/title.png");
        } catch (Exception ex) {
            titleImage = null;
        }
        try {
            splashImage = Image.createImage("/pres/splash.png");
        } catch (Exception ex) {
            splashImage = null;
            screenState = 1;
        }
    }

    public void reloadTitle() {
        // Returns to the press-fire title, reloading the image that update released when play
        // started.
        MenuPanel.clearScroll();
        screenState = 4;
        try {
            titleImage = Image.createImage("/pres/title.png");
        } catch (Exception ex) {
            titleImage = null;
        }
    }

    public void drawScreen(Graphics g) {


        if (screenState == 6 || screenState == 1) {
            g.setColor(GameConfig.colorAlt);
            g.fillRect(0, 0, GameConfig.viewWidth, GameConfig.viewHeight);
            if (splashImage != null) {
                // Anchor 3 is HCENTER|VCENTER, centring the splash; 17 below is HCENTER|TOP.
                g.drawImage(splashImage, GameConfig.viewWidth >> 1, GameConfig.viewHeight >> 1, 3);
            } else {
                g.setColor(GameConfig.clearColor);
                g.drawString("bramwick", GameConfig.viewWidth >> 1, (GameConfig.viewHeight >> 1) - 8, 17);

            }

        } else {

            g.setColor(0);
            g.fillRect(0, 0, GameConfig.viewWidth, GameConfig.viewHeight);

            if (titleImage != null) {
                // 4 | 16 is LEFT|TOP, pinning the title to the top-left corner.
                g.drawImage(titleImage, 0, 0, 4 | 16);
            } else {
                g.setColor(GameConfig.clearColor);
                g.drawString("MQ II", GameConfig.viewWidth >> 1, (GameConfig.viewHeight >> 1) - 8, 17);
            }
        }
        // The page follows the state; state 1 reuses page 5, and in state 4 page 1 appears only
        // while elapsedTicks is 26 to 49, so the prompt blinks.
        if (screenState == 0) {
            MenuPanel.paint(g, 0);
        } else {
            if (screenState == 2) {
                MenuPanel.paint(g, 2);
            } else {
                if (screenState == 5) {
                    MenuPanel.paint(g, 5);
                } else {
                    if (screenState == 3) {
                        MenuPanel.paint(g, 3);
                    } else {
                        if (screenState == 5 || screenState == 1) {
                            MenuPanel.paint(g, 5);
                        } else {
                            if (screenState == 4 && elapsedTicks > 25) {
                                MenuPanel.paint(g, 1);
                            }
                        }
                    }
                }
            }
        }
    }

    public boolean update() {


        if (screenState == 0) {
            // -1 means nothing has been chosen yet.
            menuChoice = MenuPanel.update(0);
            if (menuChoice != -1) {
                if (menuChoice == 0) {
                    titleImage = null;
                    System.gc();
                    return true;
                } else {
                    if (menuChoice == 1) {
                        screenState = 2;
                    }
                    if (menuChoice == 2) {

                        screenState = 3;

                    }
                    if (menuChoice == 3) {
                        // Item 3 only raises the exit request; the state stays 0 and update
                        // returns false.
                        GameConfig.exitRequested = true;

                    }
                }
            }
        } else {
            if (screenState == 2) {
                menuChoice = MenuPanel.update(2);
                if (menuChoice != -1) {
                    if (menuChoice == 0) {
                        screenState = 5;
                    }

                    if (menuChoice == 1) {
                        screenState = 0;
                    }
                }
            } else {
                if (screenState == 5) {
                    menuChoice = MenuPanel.update(5);
                    if (menuChoice != -1) {
                        if (menuChoice == 0) {
                            // Items 0 and 1 set cursorIndex; any item but 2 then calls
                            // menuPanel.load, and every choice returns to the main menu.
                            GameConfig.cursorIndex = 0;
                        }
                        if (menuChoice == 1) {
                            GameConfig.cursorIndex = 1;
                        }
                        if (menuChoice != 2) {
                            GameConfig.menuPanel.load();
                        }
                        screenState = 0;
                    }
                } else {
                    if (screenState == 3) {
                        menuChoice = MenuPanel.update(3);
                        if (menuChoice != -1) {

                            screenState = 0;

                        }
                    } else {
                        if (screenState == 6) {

                            elapsedTicks++;
                            // Exact equality: the splash ends on the call where the count reaches
                            // frameMillis*3, for example 75 calls when frameMillis is 25.
                            if (elapsedTicks == GameConfig.frameMillis * 3L) {
                                screenState = 1;
                            }
                        } else {

                            if (screenState == 1) {

                                // Same choices as state 5, but afterwards the splash image is
                                // released and the press-fire title follows.
                                menuChoice = MenuPanel.update(5);

                                if (menuChoice != -1) {
                                    if (menuChoice == 0) {
                                        GameConfig.cursorIndex = 0;
                                    }
                                    if (menuChoice == 1) {
                                        GameConfig.cursorIndex = 1;
                                    }
                                    if (menuChoice != 2) {
                                        GameConfig.menuPanel.load();
                                    }
                                    splashImage = null;
                                    screenState = 4;
                                }


                            } else {
                                if (screenState != 4) {
                                    return false;
                                }
                                if (GameConfig.firePressed) {
                                    screenState = 0;
                                }


                                elapsedTicks++;

                                // Keeps the count within 0 to 49 for the prompt blink in
                                // drawScreen.
                                if (elapsedTicks >= 50) {
                                    elapsedTicks = 0;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
