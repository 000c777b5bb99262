/*
 * Loads 64 bytes from /data/ti.a2s into jData at construction. On any failure, the bytes not read
 * stay zero.
 */
package app.game;

import java.io.DataInputStream;
import java.io.InputStream;

class TitleData {
   byte[] jData = new byte[64];

   public TitleData() {
      try {
         InputStream resourceStream = this.getClass().getResourceAsStream("/data/ti.a2s");
         new DataInputStream(resourceStream).readFully(this.jData, 0, 64);
         resourceStream.close();
      } catch (Exception ex) {
      }

   }
}
