/*
 * Spawns each item type at the player's feet in turn, so that the player touches it, and checks
 * its effect. The door shows its frame and hint 8, and the key sets flags 1 and 4. Type 6 clears
 * flag 1, health restores 16 points and type 8 resets the flags. Type 24 makes the next door end
 * the game. Each hint is closed with fire before the next item, so that every wait sees its own
 * index.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** mittSpel.onPlayerTouch: what each item type does when the player touches it. */
public class PickUpsTest {

  static final int STILL = 2, DOOR_SCRIPT = 3;

  @Test
  public void keyDoorFlagsHealthAndTheFinish() {
    Harness.toLevel();
    Actor player = Harness.player();
    GameMidlet game = GameConfig.midlet;

    // a door that does not end the level, touched without the key: hint 8
    Harness.dispatchAtPlayer(5, STILL, 0, 0);
    // Kept to check its frame after the key is taken: 0 while shut, 1 once open.
    Actor door = Harness.find(5);
    Harness.waitFor("the locked door hint", () -> MenuPanel.pendingIndex == 8);
    Harness.press(Harness.FIRE, "the hint to close", () -> MenuPanel.pendingIndex == -1);
    assertEquals(0, door.frame);

    Harness.dispatchAtPlayer(4, STILL, 0, 0);
    Harness.waitFor("the key hint", () -> MenuPanel.pendingIndex == 6);
    Harness.press(Harness.FIRE, "the hint to close", () -> MenuPanel.pendingIndex == -1);
    // Taking the key sets flags 1 and 4, which opens the door already on the level.
    Harness.waitFor("the door to open", () -> game.getFlag(1) && game.getFlag(4));
    assertEquals(1, door.frame);

    Harness.dispatchAtPlayer(6, STILL, 0, 0);
    Harness.waitFor("type 6 to clear flag 1", () -> !game.getFlag(1));
    assertTrue(game.getFlag(4));

    // Set below full with the loop paused, so that the health item shows as a rise to 16.
    Harness.paused(() -> player.appearance = 10);
    Harness.dispatchAtPlayer(7, STILL, 0, 0);
    Harness.waitFor("the health hint", () -> MenuPanel.pendingIndex == 7);
    assertEquals(16, player.appearance);
    Harness.press(Harness.FIRE, "the hint to close", () -> MenuPanel.pendingIndex == -1);

    Harness.dispatchAtPlayer(8, STILL, 0, 0);
    Harness.waitFor("type 8 to reset the flags", () -> !game.getFlag(4));

    // after the finish, the next level end is the end of the game
    Harness.dispatchAtPlayer(24, STILL, 0, 0);
    // Type 24 leaves the enemy pool once taken.
    Harness.waitFor("the finish to be taken", () -> Harness.find(24) == null);
    // With the finish taken, a door running the door script plus the key now end the game, not the
    // level, and levelIndex becomes -1.
    Harness.dispatchAtPlayer(5, DOOR_SCRIPT, 0, 0);
    Harness.dispatchAtPlayer(4, STILL, 0, 0);
    Harness.waitFor("the end", () -> MenuPanel.pendingIndex == 10);
    assertEquals(-1, GameConfig.levelIndex);
  }
}
