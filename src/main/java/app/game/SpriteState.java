package app.game;

/**
 * Plain per-sprite byte record; every field starts at zero.
 */
class SpriteState {

    byte state;
    byte phase;
    byte frame;
    byte kind;
    byte layer;
    byte flags;
    byte variant;
    byte priority;
    byte team;
    byte health;
    byte typeId;
    byte subtype;
    byte angle;
    byte group;

    byte[] slots = new byte[6];

    public SpriteState() {
        state = 0;
        phase = 0;


        // Clears only the first five of the six slots; the sixth keeps its zero from array
        // creation.
        for (int i = 0; i < 5; i++) {
            slots[i] = 0;
        }


    }
}
