/*
 * Chooses the main menu's last row (3), then checks that the game thread stops, that the exit flag
 * is set and that the emulator no longer holds this MIDlet as current.
 */
package app.game;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

  @Test
  public void theLastRowEndsTheLoopAndDestroysTheMidlet() {
    GameCanvas canvas = Harness.toMainMenu();
    GameMidlet midlet = GameConfig.midlet;
    Harness.choose(0, 3, "the end of the game loop", () -> !canvas.gameThread.isAlive());
    assertTrue(GameConfig.exitRequested);
    // Compared by identity, because another MIDlet or none may be current afterward.
    Harness.waitFor("the MIDlet to be destroyed", () -> MIDletBridge.getCurrentMIDlet() != midlet);
  }
}
