/*
 * Per-actor interpreter state for ScriptRunner: a program counter plus a ten-deep stack of block
 * return addresses and loop counts, indexed by depth.
 */
package app.game;

class ScriptContext {
   int pc = 0;
   int depth = 0;
   int[] returnAddrs = new int[10];
   byte[] loopCounts = new byte[10];

   public ScriptContext() {
   }

   public void reset() {
      this.depth = 0;
      this.pc = 0;

      for(int i = 0; i < 10; ++i) {
         this.returnAddrs[i] = 0;
         this.loopCounts[i] = 0;
      }

   }
}
