package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** Level.resolveCollision: what a touch does, by the two types' priorities (1 shot, 2 unit, 4 item). */
public class LevelRulesTest {

  static final int PLAYER = 0, THROWN = 1, WALKER = 2, KEY = 4, DOOR = 5, STEP = 9, SHOT = 10;

  @Test
  public void priorityPairs() {
    Harness.pausedLevel();
    Level level = GameConfig.level;
    Actor player = Harness.player();

    // unit and unit: a point off each
    Actor walker = Harness.spawn(WALKER, 0, 120, 100, 0, 0);
    level.resolveCollision(player, walker);
    assertEquals(15, player.appearance);
    assertEquals(2, walker.appearance);

    // shot and unit, either way: the unit loses the shot's points, the shot is used up; a unit at 0
    // dies, runs its death action and scores
    int score = GameConfig.score;
    Actor thrown = Harness.spawn(THROWN, 0, 120, 100, 0, 0);
    level.resolveCollision(thrown, walker);
    assertEquals(0, thrown.state);
    assertEquals(0, walker.state);
    assertNotNull(Harness.find(7));
    assertEquals(score + 10, GameConfig.score);
    Actor shot = Harness.spawn(SHOT, 0, 120, 100, 0, 0);
    level.resolveCollision(player, shot);
    assertEquals(12, player.appearance);
    assertEquals(0, shot.state);

    // shot and shot cancel
    thrown = Harness.spawn(THROWN, 0, 120, 100, 0, 0);
    shot = Harness.spawn(SHOT, 0, 120, 100, 0, 0);
    level.resolveCollision(thrown, shot);
    assertEquals(0, thrown.state);
    assertEquals(0, shot.state);

    // unit and item: an item with health is taken, one without stays; the game hears of both
    Actor key = Harness.spawn(KEY, 0, 120, 100, 0, 0);
    level.resolveCollision(player, key);
    assertEquals(0, key.state);
    assertEquals(6, MenuPanel.pendingIndex);
    Actor door = Harness.spawn(DOOR, 0, 120, 100, 0, 0);
    level.resolveCollision(player, door);
    assertEquals(1, door.state);
    assertEquals(1, door.frame);

    // unit and a stand-on item: lifted onto it from at most 8 pixels below, not from further
    Actor step = Harness.spawn(STEP, 0, 120, 100, 0, 0);
    player.pos[1] = step.pos[1] + (8 << 4);
    level.resolveCollision(player, step);
    assertEquals(step.pos[1], player.pos[1]);
    player.pos[1] = step.pos[1] + (9 << 4);
    level.resolveCollision(player, step);
    assertEquals(step.pos[1] + (9 << 4), player.pos[1]);
    assertEquals(1, step.state);

    // the player at 0 is removed and the game-over countdown starts
    player.appearance = 1;
    level.resolveCollision(player, Harness.spawn(WALKER, 0, 120, 100, 0, 0));
    assertEquals(0, player.state);
    assertEquals(75, GameConfig.countdown);
  }
}
