/*
 * Starts the game and checks the view width read from the config, the splash screen, then the
 * language menu.
 */
package app.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {

  @Test
  public void readsTheConfigShowsTheSplashThenTheLanguageMenu() {
    GameCanvas canvas = Harness.start();
    assertEquals(176, GameConfig.viewWidth);
    assertEquals(6, canvas.intro.screenState);
    Harness.waitFor("the language menu", () -> canvas.intro.screenState == 1);
    // elapsedTicks holds three frames' worth of milliseconds by the time the menu appears.
    assertEquals(GameConfig.frameMillis * 3, canvas.intro.elapsedTicks);
  }
}
