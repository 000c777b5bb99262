/*
 * Plays level 0 with the keys. The player walks right to the wall and jumps it, and the walker
 * that spawned beyond it fights the player until it dies. The test then checks the score and picks
 * up the health item the walker drops. Last, a type 3 actor is spawned ahead of the player, and
 * its shot must be aimed at the player and cost points when it hits.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EnemiesTest {

  /**
   * These are fields, not locals, because the waitFor lambda lowers them on each poll; 99 starts
   * above any value that can be seen.
   */
  int lowestPlayer = 99;
  int lowestWalker = 99;

  @Test
  public void aWalkerBouncesHurtsAndDropsHealthAndAnAimedShotHurts() {
    GameCanvas canvas = Harness.toLevel();
    Actor player = Harness.player();
    int score = GameConfig.midlet.getScore();
    canvas.keyPressed(Harness.RIGHT);
    Harness.waitFor("the walker", () -> Harness.find(2) != null);
    Actor walker = Harness.find(2);
    // 32 is the rightward heading and 96 the leftward one, so a bounce turns 32 into 96.
    assertEquals(32, walker.direction);
    // With 16-pixel tiles, 11 * 16 - 1 is the last pixel before the wall block in column 11, where
    // the player halts.
    Harness.waitFor("the wall", () -> Harness.mapX(player) == 11 * 16 - 1);
    Harness.press(Harness.UP, "a jump", () -> player.waitTicks > 0);
    Harness.waitFor("the landing past the wall", () -> Harness.mapX(player) > 12 * 16 && player.waitTicks == 0 && player.stepTicks == 0);
    canvas.keyReleased(Harness.RIGHT);

    Harness.waitFor("the walker to bounce off the other wall", () -> walker.direction == 96);
    // The minima are sampled on each 10 ms poll, so they show that both sides lost points during
    // the fight, even if the player is healed later.
    Harness.waitFor("the walker to die of the fight", () -> {
      lowestPlayer = Math.min(lowestPlayer, player.appearance);
      lowestWalker = Math.min(lowestWalker, walker.appearance);
      return walker.state == 0;
    });
    assertTrue(lowestPlayer < 16);
    assertTrue(lowestWalker < 3);
    assertEquals(score + 10, GameConfig.midlet.getScore());
    // its death action dropped a health item where it stood
    Harness.waitFor("the dropped health item", () -> Harness.find(7) != null);
    // Walking right onto the dropped item takes it: hint 7 opens and the player's points are back
    // to 16.
    Harness.press(Harness.RIGHT, "the health hint", () -> MenuPanel.pendingIndex == 7);
    assertEquals(16, player.appearance);
    Harness.waitFor("the hint to close", () -> MenuPanel.pendingIndex == -1);

    // Type 3 with script 5 is spawned 48 pixels ahead; its shot must head between 64 and 128,
    // around 96, which is left, toward the player.
    Harness.dispatchAtPlayer(3, 5, 48, 0);
    Harness.waitFor("the shooter's shot", () -> Harness.find(10) != null);
    Actor shot = Harness.find(10);
    assertTrue("aimed left, at the player: " + shot.direction, shot.direction > 64 && shot.direction < 128);
    // A shot takes 3 points, so 16 drops to 13, and the hit uses the shot up.
    Harness.waitFor("the hit", () -> player.appearance == 13);
    assertEquals(0, shot.state);
  }
}
