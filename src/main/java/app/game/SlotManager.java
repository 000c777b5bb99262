package app.game;

public class SlotManager {

  /**
   * One slot per sprite; the array size is read from GameConfig.hudHeight when the object is made, so
   * that value must already be loaded from the config.
   */
  CharImageSet[] slots = new CharImageSet[GameConfig.hudHeight]; // Sprite slots
  int index; // Used as local loop index for this entire class

  public SlotManager() {
    GameConfig.spriteSet = this;
    for (index = 0; index < GameConfig.hudHeight; index++) {
      slots[index] = new CharImageSet();
    }
  }

  // *****************
  // *****************
  // *****************

  public void clearAll() { // Clears all slots currently 'in use'
    for (index = 0; index < GameConfig.hudHeight; index++) {
      if (slots[index].loaded[0]) {
        slots[index].unloadImages();
      }
    }
  }

  // *****************
  // *****************
  // *****************

  public void refresh() { // Fills or clears each slot depending on its sprite's flags
    for (index = 0; index < GameConfig.hudHeight; index++) {
      // A slot is kept filled only while every bit of speedScale is also set in its sprite's
      // stepTicks; clearing and filling happen only when that state changes.
      if ((GameConfig.level.characters[index].numFrames & GameConfig.speedScale) == GameConfig.speedScale) {
        if (!slots[index].loaded[0]) {
          slots[index].loadImages(index);
        } // If, not in use, fill it
      }
      else if (slots[index].loaded[0]) {
        slots[index].unloadImages();
      } // If, in use, clear it
    } // For
  }

}
