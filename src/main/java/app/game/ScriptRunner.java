/*
 * Loads forty byte-coded scripts and interprets them per actor. updateActor calls executeOpcode
 * until it yields, and each step reads an opcode and two argument bytes at the pc in the actor's
 * own ScriptContext. Instructions set or add to actor fields and toggle shared key flags. Block
 * openers push a return address and loop count, and opcode 9 decides whether to jump back, count
 * down or pop.
 */
package app.game;

import java.io.DataInputStream;
import java.io.InputStream;

public class ScriptRunner {
   byte opcode;
   byte arg1;
   byte arg2;
   byte direction;
   int scriptResult;
   byte cbyte;
   byte btemp1;
   byte btemp2;
   byte etemp2;
   boolean booltemp;
   Script[] scripts;

   public ScriptRunner() {
      // Every slot gets an empty Script first, so a script that fails to load keeps length 0 and
      // executeOpcode ends it at once.
      this.scripts = new ScriptRunner.Script[40];
      GameConfig.screenManager = this;

      for(int i = 0; i < 40; ++i) {
         this.scripts[i] = new ScriptRunner.Script();
      }

      this.loadScripts();
   }

   public void loadScripts() {
      byte[] byteArr1 = new byte[1];
      byte[] byteArr2 = new byte[1];

      for(int i = 0; i < 40; ++i) {
         try {
            InputStream resourceStream = this.getClass().getResourceAsStream(new StringBuffer().append("/scr/s").append(i).append(".a2s").toString());
            // two header bytes give the script length
            resourceStream.read(byteArr1, 0, 1);
            resourceStream.read(byteArr2, 0, 1);
            // A negative first byte is folded into 0..127 and the second byte is dropped. For
            // example, -100 becomes 27, giving a 27-byte script.
            if(byteArr1[0] < 0) {
               byteArr1[0] = (byte)(byteArr1[0] + 127);
               byteArr2[0] = 0;
            }

            // Two spare bytes past the code let an instruction at the very end still read arg1 and
            // arg2 in bounds.
            this.scripts[i].code = new byte[byteArr1[0] + byteArr2[0] + 2];
            new DataInputStream(resourceStream).readFully(this.scripts[i].code, 0, byteArr1[0] + byteArr2[0]);
            resourceStream.close();
            // Length is set only after readFully succeeds, so a failed read leaves the script at
            // length 0.
            this.scripts[i].length = byteArr1[0] + byteArr2[0];
         } catch (Exception ex) {
         }
      }

   }

   // Returns the one-unit turn (-1 or 1) toward the target direction.
   public byte stepDirection(int targetDirection, byte currentDirection) {
      // The difference is wrapped into 0..127, and anything past half a turn (64) steps down. For
      // example, target 0 from 32 gives -32, which wraps to 96, so the step is -1. A difference of
      // 0 or exactly 64 gives 1, so the result is never 0.
      this.scriptResult = targetDirection - currentDirection;
      this.direction = (byte)this.scriptResult;
      if(this.direction < 0) {
         this.direction = (byte)(this.direction + 128);
      }

      if(this.direction > 127) {
         this.direction = (byte)(this.direction - 128);
      }

      return this.direction > 64?(byte)-1:(byte)1;
   }

   public void updateActor(int id, Actor actor) {
      // Runs until a yield, the script's end or an unknown opcode. A block that repeats without
      // reaching opcode 11 keeps this loop going inside one call.
      while(!this.executeOpcode(id, actor)) {
         ;
      }

   }

   // Executes one instruction; returns true when the script yields or ends.
   public boolean executeOpcode(int id, Actor actor) {
      // pc is left at or past the end, so later calls return at once until the context is reset.
      if(actor.motion.pc >= this.scripts[id].length) {
         return true;
      } else {
         this.opcode = this.scripts[id].code[actor.motion.pc];
         this.arg1 = this.scripts[id].code[actor.motion.pc + 1];
         this.arg2 = this.scripts[id].code[actor.motion.pc + 2];
         // Opcodes 2 and 3 set and clear. arg1 25 sets stepTicks to 0 or -99, and arg1 6 sets or
         // clears keysDown[arg2], which any script can test with condition 6. arg2 must be a valid
         // index.
         if(this.opcode == 2) {
            if(this.arg1 == 25) {
               actor.stepTicks = 0;
            } else if(this.arg1 == 6) {
               GameConfig.keysDown[this.arg2] = true;
            }

            actor.motion.pc += 3;
            return false;
         } else if(this.opcode == 3) {
            if(this.arg1 == 25) {
               actor.stepTicks = -99;
            } else if(this.arg1 == 6) {
               GameConfig.keysDown[this.arg2] = false;
            }

            actor.motion.pc += 3;
            return false;
         } else if(this.opcode == 6) {
            // Opcode 6: arg1 10 halts the actor when arg2 is 1 and zeroes its state when arg2 is
            // 0, and arg1 17 flags game over.
            if(this.arg1 == 10 && this.arg2 == 1) {
               actor.halt();
            }

            if(this.arg1 == 10 && this.arg2 == 0) {
               actor.state = 0;
            }

            if(this.arg1 == 17) {
               GameConfig.isGameOver = true;
            }

            actor.motion.pc += 3;
            return false;
         } else if(this.opcode == 11) {
            // Opcode 11 is a one-byte yield.
            ++actor.motion.pc;
            return true;
         } else if(this.opcode != 4 && this.opcode != 5 && this.opcode != 10 && this.opcode != 12) {
            if(this.opcode == 9) {
               // Opcode 9 is a one-byte block end, and the top loop count decides the exit: 0
               // repeats forever, a positive count counts down, and -1 re-tests the opener.
               // returnAddrs[0] is only ever 0, so a 9 at depth 0 restarts the script.
               if(actor.motion.loopCounts[actor.motion.depth] == 0) {
                  actor.motion.pc = actor.motion.returnAddrs[actor.motion.depth];
               } else if(actor.motion.loopCounts[actor.motion.depth] > 0) {
                  // A count of n runs the body n times. With 3, the first two ends jump back (3 to
                  // 2, then 2 to 1), and the third reaches 0, pops and steps past this byte.
                  --actor.motion.loopCounts[actor.motion.depth];
                  if(actor.motion.loopCounts[actor.motion.depth] == 0) {
                     ++actor.motion.pc;
                     --actor.motion.depth;
                  } else {
                     actor.motion.pc = actor.motion.returnAddrs[actor.motion.depth];
                  }
               } else {
                  this.booltemp = false;
                  // The opener sits just before the return address: opcode at -4, arg1 at -3 and
                  // arg2 at -2. An if (opcode 12) always leaves here, so it runs once. Other -1
                  // openers loop until the test holds, always after one full pass.
                  this.opcode = this.scripts[id].code[actor.motion.returnAddrs[actor.motion.depth] - 4];
                  if(this.opcode == 12) {
                     this.booltemp = true;
                  } else {
                     this.arg1 = this.scripts[id].code[actor.motion.returnAddrs[actor.motion.depth] - 3];
                     this.arg2 = this.scripts[id].code[actor.motion.returnAddrs[actor.motion.depth] - 2];
                     if(this.arg1 == 13 && actor.pos[0] >> 4 > this.arg2) {
                        this.booltemp = true;
                     } else if(this.arg1 == 14 && actor.pos[0] >> 4 < this.arg2) {
                        this.booltemp = true;
                     } else if(this.arg1 == 15 && actor.pos[1] >> 4 > this.arg2) {
                        this.booltemp = true;
                     } else if(this.arg1 == 16 && actor.pos[1] >> 4 < this.arg2) {
                        this.booltemp = true;
                     } else if(this.arg1 == 17 && actor.pos[1] >> 4 > this.arg2) {
                        this.booltemp = true;
                     } else if(this.arg1 == 19 && (actor.stepTicks != 0 || actor.waitTicks != 0)) {
                        this.booltemp = true;
                     } else if(this.arg1 == 20 && actor.waitTicks == 0 && actor.stepTicks == 0) {
                        this.booltemp = true;
                     } else if(this.arg1 == 21 && actor.pos[0] < GameConfig.playerX) {
                        this.booltemp = true;
                     } else if(this.arg1 == 22 && actor.pos[0] > GameConfig.playerX) {
                        this.booltemp = true;
                     } else if(this.arg1 == 23 && actor.pos[1] < GameConfig.playerY) {
                        this.booltemp = true;
                     } else if(this.arg1 == 24 && actor.pos[1] > GameConfig.playerY) {
                        this.booltemp = true;
                     } else if(this.arg1 == 6 && GameConfig.keysDown[this.arg2]) {
                        this.booltemp = true;
                     }
                  }

                  if(this.booltemp) {
                     ++actor.motion.pc;
                     --actor.motion.depth;
                  } else {
                     actor.motion.pc = actor.motion.returnAddrs[actor.motion.depth];
                  }
               }

               return false;
            } else if(this.opcode == 1) {
               // Opcode 1 adds arg2 to the field chosen by arg1 (0 x, 1 y, 2 direction, 3
               // altDirection, 4 speed). x and y are added raw, in sixteenths of a unit.
               if(this.arg1 == 0) {
                  actor.pos[0] += this.arg2;
               } else if(this.arg1 == 1) {
                  actor.pos[1] += this.arg2;
               } else if(this.arg1 == 2) {
                  actor.direction += this.arg2;
               } else if(this.arg1 == 3) {
                  actor.altDirection += this.arg2;
               } else if(this.arg1 == 4) {
                  actor.speed += this.arg2;
               } else if(this.arg1 == 12) {
                  // arg1 12 moves direction one step toward what computeDirection returns for the
                  // player's position minus its character anchor (shifted into fixed point) and
                  // this actor's position.
                  this.scriptResult = GameConfig.physics.computeDirection(GameConfig.level.players[0].pos[0] - (GameConfig.level.characters[GameConfig.level.players[0].typeIndex].anchor[0] << 4), GameConfig.level.players[0].pos[1] - (GameConfig.level.characters[GameConfig.level.players[0].typeIndex].anchor[1] << 4), actor.pos[0], actor.pos[1]);
                  actor.direction += this.stepDirection(this.scriptResult, actor.direction);
               }

               actor.motion.pc += 3;
               return false;
            } else if(this.opcode == 0) {
               if(this.arg1 == 0) {
                  // Opcode 0 sets the field instead. x and y take arg2 in whole units, so arg2 5
                  // stores 80.
                  actor.pos[0] = this.arg2 << 4;
               } else if(this.arg1 == 1) {
                  actor.pos[1] = this.arg2 << 4;
               } else if(this.arg1 == 2) {
                  actor.direction = this.arg2;
               } else if(this.arg1 == 3) {
                  actor.altDirection = this.arg2;
               } else if(this.arg1 == 4) {
                  actor.speed = (short)this.arg2;
               } else if(this.arg1 == 5) {
                  actor.setFrame(this.arg2);
               }

               actor.motion.pc += 3;
               return false;
            } else if(this.opcode == 7) {
               if(this.arg1 == 18) {
                  actor.waitTicks = this.arg2;
               }

               actor.motion.pc += 3;
               return false;
            } else {
               // An unknown opcode yields without advancing pc, so every later call stops on the
               // same byte.
               return true;
            }
         } else if(this.arg1 == 7) {
            // An opener whose arg1 is 7 opens no block: it advances three bytes, not four, and
            // passes arg2 to runAction.
            actor.motion.pc += 3;
            actor.runAction(this.arg2);
            return false;
         } else if(this.opcode == 12) {
            this.booltemp = false;
            // Position codes 13 to 17 compare whole units (pos >> 4) with the signed arg2. Codes
            // 21 to 24 compare raw positions with the player's.
            if(this.arg1 == 5 && actor.frame == this.arg2) {
               this.booltemp = true;
            } else if(this.arg1 == 2 && actor.direction == this.arg2) {
               this.booltemp = true;
            } else if(this.arg1 == 13 && actor.pos[0] >> 4 > this.arg2) {
               this.booltemp = true;
            } else if(this.arg1 == 14 && actor.pos[0] >> 4 < this.arg2) {
               this.booltemp = true;
            } else if(this.arg1 == 15 && actor.pos[1] >> 4 > this.arg2) {
               this.booltemp = true;
            } else if(this.arg1 == 16 && actor.pos[1] >> 4 < this.arg2) {
               this.booltemp = true;
            } else if(this.arg1 == 17 && actor.pos[1] >> 4 > this.arg2) {
               this.booltemp = true;
            } else if(this.arg1 == 19 && actor.stepTicks == 0 && actor.waitTicks == 0) {
               this.booltemp = true;
            } else if(this.arg1 == 20 && (actor.waitTicks != 0 || actor.stepTicks != 0)) {
               this.booltemp = true;
            } else if(this.arg1 == 21 && actor.pos[0] < GameConfig.playerX) {
               this.booltemp = true;
            } else if(this.arg1 == 22 && actor.pos[0] > GameConfig.playerX) {
               this.booltemp = true;
            } else if(this.arg1 == 23 && actor.pos[1] < GameConfig.playerY) {
               this.booltemp = true;
            } else if(this.arg1 == 24 && actor.pos[1] > GameConfig.playerY) {
               this.booltemp = true;
            } else if(this.arg1 == 6 && GameConfig.keysDown[this.arg2]) {
               this.booltemp = true;
            }

            if(!this.booltemp) {
               // skip forward to the matching block end
               this.etemp2 = 0;
               // Stepping three bytes over the failed opener lands on its skipped fourth byte,
               // which the scan counts as an 8 to reach depth 1. Each 8 nests deeper and each 9
               // closes one level, and the scan stops just past the 9 that brings the count back
               // to 0.
               actor.motion.pc += 3;

               while(this.opcode != 9 || this.etemp2 != 0) {
                  this.opcode = this.scripts[id].code[actor.motion.pc];
                  this.arg1 = this.scripts[id].code[actor.motion.pc + 1];
                  this.arg2 = this.scripts[id].code[actor.motion.pc + 2];
                  if(this.opcode == 8) {
                     ++this.etemp2;
                     ++actor.motion.pc;
                  } else if(this.opcode == 9) {
                     --this.etemp2;
                     ++actor.motion.pc;
                  } else if(this.opcode == 11) {
                     ++actor.motion.pc;
                  } else {
                     actor.motion.pc += 3;
                  }
               }

               return false;
            } else {
               // The pushed return address lies just past the four-byte opener, so the closing 9
               // can find the opener at -4.
               ++actor.motion.depth;
               actor.motion.loopCounts[actor.motion.depth] = -1;
               actor.motion.pc += 4;
               actor.motion.returnAddrs[actor.motion.depth] = actor.motion.pc;
               return false;
            }
         } else {
            // Opcodes 4, 5 and 10 always enter the body. arg1 11 makes a repeat of arg2 passes,
            // where 0 means forever, and anything else makes a -1 loop that the closing 9 tests.
            ++actor.motion.depth;
            if(this.arg1 == 11) {
               actor.motion.loopCounts[actor.motion.depth] = this.arg2;
               actor.motion.pc += 4;
               actor.motion.returnAddrs[actor.motion.depth] = actor.motion.pc;
            } else {
               actor.motion.loopCounts[actor.motion.depth] = -1;
               actor.motion.pc += 4;
               actor.motion.returnAddrs[actor.motion.depth] = actor.motion.pc;
            }

            return false;
         }
      }
   }

   /**
    * Stores the script with the same two zero pad bytes that loadScripts leaves. bytes must hold
    * at least byteCount entries, and actors' pc values are left as they are.
    */
   public void setScript(int index, byte[] bytes, int byteCount) {
      this.scripts[index].length = byteCount;
      this.scripts[index].code = new byte[byteCount + 2];

      int i;
      for(i = 0; i < byteCount; ++i) {
         this.scripts[index].code[i] = bytes[i];
      }

      this.scripts[index].code[i] = 0;
      this.scripts[index].code[i + 1] = 0;
   }

   public int getScriptLength(int index) {
      return this.scripts[index].length;
   }

   /**
    * Returns the live array, pad bytes included, so writes to it change the script.
    */
   public byte[] getScriptBytes(int index) {
      return this.scripts[index].code;
   }

   class Script {
      int length = 0;
      byte[] code;

      public Script() {
         this.length = 0;
      }
   }
}
