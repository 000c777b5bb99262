package app.game;

import org.junit.Test;

public class StandOnTest {

  static final int STEP = 9, STEP_SCRIPT = 7;

  @Test
  public void aUnitWalkingIntoAStandOnItemIsLiftedOntoIt() {
    Harness.toLevel();
    Actor player = Harness.player();
    // on the flat ground left of the start, a step whose top lies 7 pixels above the ground
    Harness.dispatchAtPlayer(STEP, STEP_SCRIPT, -24, -7);
    Harness.press(Harness.LEFT, "the player on the step", () -> Harness.mapY(player) == 191 - 7);
  }
}
