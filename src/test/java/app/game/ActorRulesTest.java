package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Actor's collision modes, edge rules, kinds and animation play modes, on level 0 with the loop paused. */
public class ActorRulesTest {

  static final int THROWN = 1, WALKER = 2, SHOOTER = 3, SHOT = 10, PLAIN = 11, RIDER = 12;

  static void update(Actor actor, int times) {
    for (int i = 0; i < times; i++) {
      actor.update();
    }
  }

  @Test
  public void collisionModesEdgeRulesKindsAndPlayModes() {
    Harness.pausedLevel();
    Level level = GameConfig.level;
    int wall = 11 * 16; // column 11 of row 11 is a wall block

    // collision modes against the wall, moving right at 2 pixels a tick: bounce, halt, die, none
    Actor walker = Harness.spawn(WALKER, 0, wall - 4, 191, 32, 32);
    update(walker, 4);
    assertEquals(96, walker.direction);
    assertTrue(Harness.mapX(walker) < wall);
    Actor shooter = Harness.spawn(SHOOTER, 0, wall - 4, 191, 32, 32);
    update(shooter, 4);
    assertEquals(32, shooter.direction);
    assertEquals(wall - 2, Harness.mapX(shooter));
    Actor shot = Harness.spawn(SHOT, 0, wall - 4, 188, 32, 32);
    update(shot, 4);
    assertEquals(0, shot.state);
    Actor plain = Harness.spawn(PLAIN, 0, wall - 4, 188, 32, 32);
    update(plain, 4);
    assertEquals(wall + 4, Harness.mapX(plain));

    // edge rules: far off the view, 1 frees and 2 parks until the actor is near again
    Actor thrown = Harness.spawn(THROWN, 0, 100, 100, 0, 0);
    thrown.pos[0] = 300 << 4;
    update(thrown, 1);
    assertEquals(0, thrown.state);
    walker.pos[0] = 300 << 4;
    update(walker, 1);
    assertEquals(2, walker.state);
    walker.pos[0] = 0;
    update(walker, 1);
    assertEquals(1, walker.state);

    // kinds: 2 moves with the scroll, 0 stays on the screen, 1 rides its parent until the parent is respawned
    GameConfig.shakeX = 5 << 4;
    int walkerX = walker.pos[0];
    int plainX = plain.pos[0];
    walker.updateLink();
    plain.updateLink();
    GameConfig.shakeX = 0;
    assertEquals(walkerX + (5 << 4), walker.pos[0]);
    assertEquals(plainX, plain.pos[0]);
    level.animations[RIDER].kind = 1;
    level.spawn((byte) RIDER, (byte) 0, (short) 0, (short) 0, (byte) 0, (byte) 0, shooter);
    Actor rider = Harness.newest();
    int riderX = rider.pos[0];
    shooter.pos[0] += 3 << 4;
    update(rider, 1);
    assertEquals(riderX + (3 << 4), rider.pos[0]);
    shooter.spawn((byte) SHOOTER, (byte) 0, 0, 0, (byte) 0, (byte) 0, null);
    update(rider, 1);
    assertEquals(0, rider.state);

    // play modes, one tick an image: still, loop, ping-pong, vanish at the end, hold the last
    SpriteData sprite = level.characters[thrown.typeIndex];
    byte[][] sets = { { 0, 1, 0, 2 }, { 0, 1, 1, 2 }, { 0, 1, 2, 2 }, { 0, 1, 3, 2 }, { 0, 1, 4, 2 } };
    int[][] images = { { 0, 0, 0, 0, 0 }, { 1, 2, 0, 1, 2 }, { 1, 2, 2, 1, 0 }, { 1, 2 }, { 1, 2, 2, 2, 2 } };
    thrown.spawn((byte) THROWN, (byte) 0, 0, 0, (byte) 0, (byte) 0, null);
    for (int set = 0; set < sets.length; set++) {
      sprite.frames[set] = sets[set][0];
      sprite.timers[set] = sets[set][1];
      sprite.axis[set] = sets[set][2];
      sprite.limit[set] = sets[set][3];
      thrown.setFrame((byte) set);
      for (int image : images[set]) {
        thrown.advanceAnimation();
        assertEquals("play mode " + set, image, thrown.frameNo);
      }
    }
    thrown.advanceAnimation();
    assertEquals(1, thrown.state);
    thrown.setFrame((byte) 3);
    for (int i = 0; i < 3; i++) {
      thrown.advanceAnimation();
    }
    assertEquals(0, thrown.state);
  }
}
