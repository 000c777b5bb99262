/*
 * Checks that pauseApp freezes the intro's tick counter and that startApp restarts it on the same
 * canvas.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class HostPauseTest {

  @Test
  public void pauseAppStopsTheLoopAndStartAppResumesIt() {
    GameCanvas canvas = Harness.toTitle();
    GameMidlet midlet = GameConfig.midlet;
    midlet.pauseApp();
    // The first 200 ms lets a frame already under way finish before the count is read.
    Harness.sleep(200);
    int ticks = canvas.intro.elapsedTicks;
    Harness.sleep(500);
    assertEquals(ticks, canvas.intro.elapsedTicks);
    midlet.startApp();
    Harness.waitFor("the loop to run again", () -> canvas.intro.elapsedTicks != ticks);
    // Resuming must not build a new canvas.
    assertSame(canvas, GameConfig.canvas);
  }
}
