package app.game;

/**
 * Plain holder; buffer always has two entries.
 */
class ActorStats {
   byte speed;
   byte state;
   byte timer;
   byte facing;
   byte[] buffer;
   byte health;
   byte trigger;
   byte param;

   public ActorStats() {
      this.timer = 0;
      this.state = 0;
      this.param = 0;
      this.buffer = new byte[2];
   }
}
