package app.game;

/**
 * Plain holder; advanceState always has two entries.
 */
class ActorStats {
   byte direction;
   byte state;
   byte pendingDir;
   byte animIndex;
   byte[] advanceState;
   byte animSpeed;
   byte busy;
   byte param;

   public ActorStats() {
      this.pendingDir = 0;
      this.state = 0;
      this.param = 0;
      this.advanceState = new byte[2];
   }
}
