package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** ScriptRunner's opcodes, run on actors of the level with scripts put in by setScript. */
public class ScriptRunnerRulesTest {

  static final int SLOT = 30, SHOOTER = 3, WALKER = 2;

  Actor actor;

  /** Puts the code in and runs the actor's script from its start, up to a yield or the end. */
  void run(int... code) {
    byte[] bytes = new byte[code.length];
    for (int i = 0; i < code.length; i++) {
      bytes[i] = (byte) code[i];
    }
    GameConfig.screenManager.setScript(SLOT, bytes, bytes.length);
    actor.motion.reset();
    GameConfig.screenManager.updateActor(SLOT, actor);
  }

  /** Runs on from where the script stopped. */
  void resume() {
    GameConfig.screenManager.updateActor(SLOT, actor);
  }

  @Test
  public void opcodes() {
    Harness.pausedLevel();
    actor = Harness.spawn(SHOOTER, SLOT, 120, 191, 0, 0);

    // set (0) and add (1): x, y, direction, alternative direction, speed, frame set
    run(0, 0, 5, 1, 0, 3, 0, 1, 2, 1, 1, 4, 0, 2, 10, 1, 2, 2, 0, 3, 5, 1, 3, 1, 0, 4, 7, 1, 4, 1, 0, 5, 1);
    assertEquals(5 * 16 + 3, actor.pos[0]);
    assertEquals(2 * 16 + 4, actor.pos[1]);
    assertEquals(12, actor.direction);
    assertEquals(6, actor.altDirection);
    assertEquals(8, actor.speed);
    assertEquals(1, actor.frame);

    // flags (2 sets, 3 clears), gravity off and on, a jump (7)
    run(2, 6, 3);
    assertTrue(GameConfig.keysDown[3]);
    run(3, 6, 3, 3, 25, 0);
    assertFalse(GameConfig.keysDown[3]);
    assertEquals(-99, actor.stepTicks);
    run(2, 25, 0, 7, 18, 40);
    assertEquals(0, actor.stepTicks);
    assertEquals(40, actor.waitTicks);

    // a counted loop runs its block that often and goes on after it
    run(0, 0, 0, 4, 11, 3, 8, 1, 0, 1, 9, 1, 4, 1);
    assertEquals(3, actor.pos[0]);
    assertEquals(9, actor.speed);

    // an endless loop with a yield: one pass a run, never past its end
    run(0, 0, 0, 4, 11, 0, 8, 1, 0, 1, 11, 9, 0, 4, 0);
    resume();
    resume();
    assertEquals(3, actor.pos[0]);
    assertEquals(9, actor.speed);

    // a yield stops the run; the next run goes on after it; an ended script does nothing
    run(0, 0, 0, 1, 0, 1, 11, 1, 0, 1);
    assertEquals(1, actor.pos[0]);
    resume();
    resume();
    assertEquals(2, actor.pos[0]);

    // if: a true condition runs the block once, a false one skips it with any block inside it
    run(0, 2, 10, 0, 4, 0, 12, 2, 10, 8, 1, 4, 1, 9, 1, 4, 10);
    assertEquals(11, actor.speed);
    run(0, 2, 11, 0, 4, 0, 12, 2, 10, 8, 1, 4, 1, 4, 11, 2, 8, 1, 4, 1, 9, 11, 9, 1, 4, 10);
    assertEquals(10, actor.speed);

    // fire an action: the shooter's action 0 spawns a shot aimed at the player, who stands left of it
    actor.pos[0] = Harness.player().pos[0] + (60 << 4);
    actor.pos[1] = Harness.player().pos[1];
    run(4, 7, 0);
    Actor shot = Harness.find(10);
    assertNotNull(shot);
    assertTrue(shot.direction > 64);

    // turn toward the player: one step, the short way round
    run(0, 2, 64, 1, 12, 0);
    assertEquals(65, actor.direction);
    run(0, 2, 120, 1, 12, 0);
    assertEquals(119, actor.direction);

    // game over, removal, and death with its actions
    run(6, 17, 0);
    assertTrue(GameConfig.isGameOver);
    GameConfig.isGameOver = false;
    run(6, 10, 0);
    assertEquals(0, actor.state);
    actor = Harness.spawn(WALKER, SLOT, 120, 191, 0, 0);
    run(6, 10, 1);
    assertEquals(0, actor.state);
    assertNotNull("the walker's death action dropped its item", Harness.find(7));
  }
}
