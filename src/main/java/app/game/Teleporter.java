/*
 * Keeps up to eight two-way teleport pairs for the level in static state. checkTeleport tests
 * whether a position lies in either end's box, then records the other end as the destination and
 * the slot in telLev. shiftPosition then moves the actor there, and drawFade plays the transition
 * once temp is 0.
 */
package app.game;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

class Teleporter {
   static byte lvlTileLength = 0;
   static byte lvlTileHeight = 0;
   /**
    * Indexed as [end][axis][pair], where axis 0 is tile x and axis 1 is tile y. An end whose tile
    * x is 0 never matches.
    */
   static byte[][][] lvlTeleportData = new byte[2][2][8];
   static int i;
   static int[] teleportDestination = new int[2];
   static int telLev = -1;
   static int temp = -1;

   public Teleporter() {
      // Because the data is static, constructing a Teleporter clears the pairs for every user.
      i = 0;

      while(i < 8) {
         lvlTeleportData[0][0][i] = 0;
         lvlTeleportData[0][1][i] = 0;
         lvlTeleportData[1][0][i] = 0;
         lvlTeleportData[1][1][i] = 0;
         ++i;
      }

   }

   public static void drawFade(Graphics g) {
      if(temp >= 0) {
         g.setColor(0);
         // The two black half-screen panels slide apart by 2 per call. With viewWidth 240, they
         // are drawn at temp 0, 2 … 120 (61 calls), and then temp becomes -1.
         g.fillRect(-temp, 0, GameConfig.viewWidth >> 1, GameConfig.viewHeight);
         g.fillRect((GameConfig.viewWidth >> 1) + temp, 0, GameConfig.viewWidth >> 1, GameConfig.viewHeight);
         temp += 2;
         if(temp > GameConfig.viewWidth >> 1) {
            temp = -1;
         }

      }
   }

   public void loadTeleports() {
      try {
         InputStream resourceStream = this.getClass().getResourceAsStream(new StringBuffer().append("/data/dr").append(GameConfig.levelIndex).append(".a2s").toString());
         // Reads the box width and height, then eight x and eight y values for end 0 and then for
         // end 1. A failed read keeps the old array contents.
         lvlTileLength = (byte)resourceStream.read();
         lvlTileHeight = (byte)resourceStream.read();
         new DataInputStream(resourceStream).readFully(lvlTeleportData[0][0], 0, 8);
         new DataInputStream(resourceStream).readFully(lvlTeleportData[0][1], 0, 8);
         new DataInputStream(resourceStream).readFully(lvlTeleportData[1][0], 0, 8);
         new DataInputStream(resourceStream).readFully(lvlTeleportData[1][1], 0, 8);
         resourceStream.close();
      } catch (Exception ex) {
      }

   }

   static void shiftPosition(Actor entity, int x, int y) {
      // Only the whole-unit part moves, so the four fractional bits survive. For example, pos 1000
      // (62 units plus 8) with offsets 10 and destination 60 gives dx 12, so pos becomes 808 (50
      // units plus 8), and 50 plus 10 is 60. It needs the teleportDestination set by a prior
      // match.
      int dx = (x >> 4) + (GameConfig.scrollOffsetX + GameConfig.cameraOffsetX) - teleportDestination[0];
      int dy = (y >> 4) + (GameConfig.scrollOffsetY + GameConfig.cameraOffsetY) - teleportDestination[1];
      int shiftX = dx << 4;
      dy <<= 4;
      entity.pos[0] -= shiftX;
      entity.pos[1] -= dy;
   }

   public static boolean checkTeleport(int x, int y) {
      x = (x >> 4) + (GameConfig.scrollOffsetX + GameConfig.cameraOffsetX);
      y = (y >> 4) + (GameConfig.scrollOffsetY + GameConfig.cameraOffsetY);

      for(i = 0; i < 8; ++i) {
         // Boxes exclude their top-left edge. With tile x 3, tileSize 16 and length 24, x matches
         // 49..72. The first match wins, with end 0 tested before end 1.
         if(lvlTeleportData[0][0][i] != 0 && x > lvlTeleportData[0][0][i] * GameConfig.tileSize && x <= lvlTeleportData[0][0][i] * GameConfig.tileSize + lvlTileLength && y > lvlTeleportData[0][1][i] * GameConfig.tileSize && y <= lvlTeleportData[0][1][i] * GameConfig.tileSize + lvlTileHeight) {
            teleportDestination[0] = lvlTeleportData[1][0][i] * GameConfig.tileSize + (lvlTileLength >> 1);
            teleportDestination[1] = lvlTeleportData[1][1][i] * GameConfig.tileSize + lvlTileHeight;
            // telLev keeps the matched pair slot for the midlet's check done by the caller.
            telLev = i;
            return true;
         }

         if(lvlTeleportData[1][0][i] != 0 && x > lvlTeleportData[1][0][i] * GameConfig.tileSize && x <= lvlTeleportData[1][0][i] * GameConfig.tileSize + lvlTileLength && y > lvlTeleportData[1][1][i] * GameConfig.tileSize && y <= lvlTeleportData[1][1][i] * GameConfig.tileSize + lvlTileHeight) {
            teleportDestination[0] = lvlTeleportData[0][0][i] * GameConfig.tileSize + (lvlTileLength >> 1);
            teleportDestination[1] = lvlTeleportData[0][1][i] * GameConfig.tileSize + lvlTileHeight;
            telLev = i;
            return true;
         }
      }

      return false;
   }
}
