package app.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** PlayerController.updateActor: the player's heading from the held keys, jumps and the ladder step. */
public class PlayerControllerRulesTest {

  Actor player;

  /** Sets the held (UP, DOWN, LEFT, RIGHT) and just-pressed (UP, DOWN) flags, then runs one update. */
  void keys(boolean up, boolean down, boolean left, boolean right, boolean upNow, boolean downNow, boolean onLadder) {
    GameConfig.upKey = up;
    GameConfig.downKey = down;
    GameConfig.leftKey = left;
    GameConfig.rightKey = right;
    GameConfig.upPressed = upNow;
    GameConfig.downPressed = downNow;
    GameConfig.playerController.updateActor(player, onLadder);
  }

  void heading(int direction) {
    assertEquals(direction, player.direction);
    assertEquals(GameConfig.walkSpeed, player.speed);
  }

  @Test
  public void platformAndFourWayHeadingsJumpAndLadderStep() {
    Harness.pausedLevel();
    player = Harness.player();

    // platform mode, as configured: LEFT and RIGHT walk, UP pressed at rest jumps, nothing held stops
    keys(false, false, false, true, false, false, false);
    heading(32);
    keys(false, false, true, false, false, false, false);
    heading(96);
    keys(false, false, false, false, false, false, false);
    assertEquals(0, player.speed);
    player.stepTicks = 4;
    keys(true, false, false, false, true, false, false);
    assertEquals(0, player.waitTicks);
    player.stepTicks = 0;
    keys(true, false, false, false, true, false, false);
    assertEquals(GameConfig.jumpSpeed, player.waitTicks);
    player.waitTicks = 0;

    // the ladder step: DOWN pressed at rest over a ladder steps 5 pixels down and starts the fall
    int y = player.pos[1];
    keys(false, true, false, false, false, true, false);
    assertEquals(y, player.pos[1]);
    keys(false, true, false, false, false, true, true);
    assertEquals(y + 80, player.pos[1]);
    assertEquals(GameConfig.maxSteps, player.stepTicks);

    // four-way mode: UP and DOWN walk too, and turn LEFT and RIGHT into diagonals
    GameConfig.controlMode = 1;
    GameConfig.downWalks = 1;
    keys(true, false, false, false, false, false, false);
    heading(64);
    keys(true, false, true, false, false, false, false);
    heading(80);
    keys(true, false, false, true, false, false, false);
    heading(48);
    keys(false, true, false, false, false, false, false);
    heading(0);
    keys(false, true, true, false, false, false, false);
    heading(112);
    keys(false, true, false, true, false, false, false);
    heading(16);
  }
}
