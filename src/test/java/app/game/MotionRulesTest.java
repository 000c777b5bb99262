package app.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Motion.computeDirection: from the second point toward the first, 16 steps an octant. */
public class MotionRulesTest {

  @Test
  public void octantsDiagonalsAndAxes() {
    Harness.start();
    Motion motion = GameConfig.physics;
    int[][] cases = {
        // dx, dy (second point minus first), direction
        { -1, -10, 1 }, { -10, -1, 30 }, { -5, -5, 15 },
        { -10, 1, 33 }, { -1, 10, 62 }, { -5, 5, 47 },
        { 1, 10, 65 }, { 10, 1, 94 }, { 5, 5, 79 },
        { 10, -1, 97 }, { 1, -10, 126 }, { 5, -5, 111 },
        { -5, 0, 31 }, { 5, 0, 95 }, { 0, -5, 0 }, { 0, 5, 63 }, { 0, 0, 63 } };
    for (int[] c : cases) {
      assertEquals("dx " + c[0] + ", dy " + c[1], c[2], motion.computeDirection(100, 100, 100 + c[0], 100 + c[1]));
    }
    // the shot's use: from (20, 0) toward (0, 0) is about direction 96, whose step in the table is left
    int direction = motion.computeDirection(0, 0, 20, 0);
    assertEquals(-16, Motion.angleTable[direction << 1], 1);
  }
}
