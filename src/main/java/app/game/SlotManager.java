package app.game;

public class SlotManager {

  /**
   * One slot per sprite; the array size is read from Globals.hudHeight when the object is made, so
   * that value must already be loaded from the config.
   */
  Slot[] slots = new Slot[Globals.hudHeight]; // Sprite slots
  int index; // Used as local loop index for this entire class

  public SlotManager() {
    Globals.spriteSet = this;
    for (index = 0; index < Globals.hudHeight; index++) {
      slots[index] = new Slot();
    }
  }

  // *****************
  // *****************
  // *****************

  public void clearAll() { // Clears all slots currently 'in use'
    for (index = 0; index < Globals.hudHeight; index++) {
      if (slots[index].inUse[0]) {
        slots[index].clear();
      }
    }
  }

  // *****************
  // *****************
  // *****************

  public void refresh() { // Fills or clears each slot depending on its sprite's flags
    for (index = 0; index < Globals.hudHeight; index++) {
      // A slot is kept filled only while every bit of speedScale is also set in its sprite's
      // stepTicks; clearing and filling happen only when that state changes.
      if ((Globals.level.sprites[index].stepTicks & Globals.speedScale) == Globals.speedScale) {
        if (!slots[index].inUse[0]) {
          slots[index].fill(index);
        } // If, not in use, fill it
      }
      else if (slots[index].inUse[0]) {
        slots[index].clear();
      } // If, in use, clear it
    } // For
  }

}
