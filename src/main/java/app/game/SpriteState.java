/*
 * Plain record of one sprite's byte-sized attributes and a six-byte parameter array; the
 * constructor zeroes state and frames.
 */
package app.game;

class SpriteState {

    byte state;
    byte frames;
    byte animFrame;
    byte kind;
    byte points;
    byte flags;
    byte variant;
    byte priority;
    byte member;
    byte health;
    byte typeIndex;
    byte visEntity;
    byte angle;
    byte group;

    byte[] params = new byte[6];

    public SpriteState() {
        state = 0;
        frames = 0;


        for (int i = 0; i < 5; i++) {
            params[i] = 0;
        }


    }
}
