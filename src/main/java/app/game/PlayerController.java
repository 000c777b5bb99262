/*
 * Turns the current key flags into the player actor's heading and speed, fires the midlet's move,
 * idle and soft-key callbacks, and may start a jump wait, a ladder step or a teleport with its
 * fade. It ends by copying the actor's position to GameConfig.playerX and playerY, which
 * ScriptRunner conditions 21 to 24 compare against.
 */
package app.game;

class PlayerController {
   int animState = 0;

   public PlayerController() {
      // The newest instance becomes the one GameConfig points to.
      GameConfig.playerController = this;
   }

   public void updateActor(Actor actor, boolean active) {
      actor.speed = 0;
      actor.direction = 0;
      this.animState = -1;
      // Left takes priority: with left held and sideWalks not 1, right is never checked and the
      // heading stays -1.
      if(GameConfig.leftKey) {
         if(GameConfig.sideWalks == 1) {
            this.animState = 96;
            GameConfig.midlet.onMove(actor, 0);
         }
      } else if(GameConfig.rightKey && GameConfig.sideWalks == 1) {
         this.animState = 32;
         GameConfig.midlet.onMove(actor, 1);
      }

      if(GameConfig.upKey) {
         if(GameConfig.controlMode == 1) {
            // Headings are steps of 16 on the 0..127 circle that ScriptRunner.stepDirection wraps:
            // down 0, right 32, up 64, left 96, with diagonals between. For example, left plus up
            // gives 80.
            if(this.animState == 96) {
               this.animState = 80;
            } else if(this.animState == 32) {
               this.animState = 48;
            } else {
               this.animState = 64;
            }
         } else if(GameConfig.controlMode == 2 && GameConfig.upPressed && actor.stepTicks == 0 && actor.waitTicks == 0) {
            actor.waitTicks = GameConfig.jumpSpeed;
         }

         // Teleport runs only at rest and only when the midlet enables this pair; it starts the fade by
         // setting temp to 0.
         if(GameConfig.upPressed && GameConfig.teleports == 1 && actor.stepTicks == 0 && Teleporter.checkTeleport(actor.pos[0], actor.pos[1]) && GameConfig.midlet.isEnabled(Teleporter.telLev)) {
            actor.waitTicks = 0;
            Teleporter.shiftPosition(actor, actor.pos[0], actor.pos[1]);
            Teleporter.temp = 0;
         }

         GameConfig.midlet.onMove(actor, 2);
      } else if(GameConfig.downKey) {
         if(GameConfig.downWalks == 1) {
            if(this.animState == 96) {
               this.animState = 112;
            } else if(this.animState == 32) {
               this.animState = 16;
            } else {
               this.animState = 0;
            }
         } else if(GameConfig.downWalks == 2) {
            ;
         }

         if(GameConfig.downPressed && GameConfig.ladderStep == 1 && active && actor.stepTicks == 0 && actor.waitTicks == 0) {
            // Positions carry four fractional bits, so 80 moves down five whole units. A nonzero
            // stepTicks blocks the next step, jump or teleport until it is back to 0.
            actor.pos[1] += 80;
            actor.stepTicks = GameConfig.maxSteps;
         }

         GameConfig.midlet.onMove(actor, 3);
      }

      if(this.animState != -1) {
         actor.direction = (byte)this.animState;
         actor.speed = GameConfig.walkSpeed;
      } else {
         GameConfig.midlet.onIdle(actor);
      }

      if(GameConfig.softLeftKey) {
         GameConfig.midlet.onSoftKey(actor);
      }

      GameConfig.playerX = actor.pos[0];
      GameConfig.playerY = actor.pos[1];
   }
}
