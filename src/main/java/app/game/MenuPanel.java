package app.game;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class MenuPanel {

  static Font font; // Font used for the menu
  static int index; // Global index for our loops etc.
  static int lineCount; // Number of text lines loaded for the current menu
  static String[][] lines = new String[20][20]; // Contains all menu text strings
  static short[] itemY = new short[20]; // Pixel Y-position of all menu items (vertical alignment)
  static boolean[] scrollable = new boolean[20]; // If a menu is scrollable, set to 'true' during the load() method
  static int[] initialRow = new int[20]; // Initial countdown value of each menu
  static int[] currentRow = new int[20]; // Remaining countdown of each menu
  static byte[] scrollOffset = new byte[20]; // Selected row of each menu
  static short[] itemWidth = new short[20]; // Menu width for each menu (of the longest string, usually the header)
  static byte[] visibleRows = new byte[20]; // Amount of rows visible at 100% size. If over, menu will scroll!
  static byte[] rowsUsed = new byte[20]; // Amount of rows taken up by a menu
  static short panelHeight = 0; // Height of the menu body being processed
  static short pendingIndex = -1; // Currently active menu, -1 if none
  static byte lineHeight = 0; // Height of one text line for the font used
  static short itemX; // Horisontal positining (alignment)
  static short itemTop; // The temporary Y position of each menu
  static short itemTopBase; // Base Y display position used by the up/down arrows of the menu, to position the arrows alongside the scrolling one.
  // See MenuPanel.paintItem() method for practical application...
  static int innerWidth; // Clip width of the menu body
  static int innerHeight; // Clip height of the menu body
  static int savedClipX; // Saves the original clip X, Y, width and height settings
  static int savedClipY;
  static int savedClipW;
  static int savedClipH;
  static short scrollPixels; // How many pixels-per-line a scrollable menu is currently offset
  String lastLine; // Last line of text loaded from a menu text file, used as an exit indicator when it displays "_END"
  static Image arrowUp;
  static Image arrowDown;

  /**
   * Loads the arrow images and the menu font, then reads every menu resource once, so select() and
   * paintItem() only index arrays afterwards.
   */
  public MenuPanel() {
    GameConfig.menuPanel = this; // Register the shared instance
    // A missing arrow image is swallowed here and leaves the field null, which paintItem() later
    // passes to drawImage when a menu shows arrows.
    try {
      arrowUp = Image.createImage("/pres/au.png");
      arrowDown = Image.createImage("/pres/ad.png");
    } catch (Exception e) {
    }
    font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    lineHeight = (byte) font.getHeight();
    load();
    System.gc();
  }

  // *****************
  // *****************
  // *****************

  public static void clearScroll() { // Restore the scrolling pos of all loaded menu elements
    // Only slots whose first line was loaded are reset; unused menu slots keep whatever is in
    // them.
    for (index = 0; index < 20; index++) {
      if (lines[index][0] != null) {
        scrollOffset[index] = 0;
      }
    }
  }

  // *****************
  // *****************
  // *****************

  public void load() {
    // These defaults survive into a menu whose header file is missing, and a value read for one
    // menu carries over to the next menu if that menu's header fails to open.
    byte rowStart = -1;
    byte rowCount = 1;
    byte align = 0;
    byte scroll = 0;
    int fontSize = 60;
    for (index = 0; index < 20; index++) {
      itemWidth[index] = 0;
      try {
        // The header is four single bytes (start row, visible rows, scroll flag, align) followed
        // by a big-endian 16-bit value that is assembled but never stored.
        InputStream header = getClass().getResourceAsStream(new StringBuffer().append("/text/ta").append(index).append(".a2s").toString());
        rowStart = (byte) header.read();
        rowCount = (byte) header.read();
        scroll = (byte) header.read();
        align = (byte) header.read();
        short high = (byte) header.read();
        short low = (byte) header.read();
        // read() returns 0..255, but the byte cast turns 128..255 negative; adding 256 undoes
        // that, e.g. 0xC8 becomes -56 and then 200.
        if (high < 0) {
          high = (short) (256 + high);
        }
        if (low < 0) {
          low = (short) (256 + low);
        }
        short dummyShort = (short) ((high << 8) + low);
        header.close();
      } catch (Exception e) {
      }
      lastLine = "";
      lineCount = 0;
      try {
        // The text file name also carries GameConfig.cursorIndex, so each menu has one text file per
        // value of that index; the header is shared by all of them.
        DataInputStream text = new DataInputStream(getClass().getResourceAsStream(new StringBuffer().append("/text/t").append(index).append("l").append(GameConfig.cursorIndex)
            .append(".a2s").toString()));
        // Strings are read until the literal "_END"; a file that ends without it throws
        // EOFException, which the catch absorbs, so whatever lines were read before that still
        // count.
        while (!lastLine.equals("_END")) {
          lastLine = text.readUTF();
          if (!lastLine.equals("_END")) {
            // Each menu holds at most 20 strings; a 21st line throws out of the loop and the loop
            // stops there.
            lines[index][lineCount] = lastLine;
            if (font.stringWidth(lines[index][lineCount]) > itemWidth[index]) {
              itemWidth[index] = (short) font.stringWidth(lines[index][lineCount]);
            }
            lineCount += 1;
          } // If
        } // while
        text.close();
      } catch (Exception e) {
      }
      // lastLine stays "" only when the text file could not be opened or held nothing, so only
      // menus that loaded at least one string get layout values.
      if (!lastLine.equals("")) { // If there WAS info loaded for this item, store its parameters
        // The 16 pixels of padding are added once to the width of the widest line, header
        // included.
        itemWidth[index] += 16;
        if (align == 0) { // Top align
          itemY[index] = 2;
          // For a top-aligned menu, the visible rows are capped so the body plus a header line and
          // margins fit the view; e.g. a view height of 120 with lineHeight 12 allows
          // (120-4-24)/12 = 7 rows.
          if ((rowCount * lineHeight) >= GameConfig.viewHeight - (lineHeight << 1) - 4) {
            rowCount = (byte) ((GameConfig.viewHeight - 4 - (lineHeight << 1)) / lineHeight);
          }
        } else if (align == 1) {
          // Centres the header and the body together (rowCount + 2 lines) in the view; with an
          // align value other than 0, 1 or 2 the menu keeps its previous itemY.
          itemY[index] = (short) ((GameConfig.viewHeight >> 1) - (lineHeight * (rowCount + 2) >> 1) - 2);
        } // Center align
        else if (align == 2) {
          itemY[index] = (short) (GameConfig.viewHeight - (lineHeight * (rowCount + 2)) - 4);
        } // Bottom align
        initialRow[index] = rowStart;
        currentRow[index] = rowStart; // Initial
        scrollOffset[index] = 0; // Initial
        visibleRows[index] = rowCount;
        rowsUsed[index] = (byte) lineCount;
        if (scroll == 1) {
          scrollable[index] = true;
        } // If
        else {
          scrollable[index] = false;
        }
      } // If
    } // For
    System.gc();
  }

  // *****************
  // *****************
  // *****************

  public void select(int menuIndex) { // Sets the currently shown menu; it is displayed by the next paintItem() call
    // The byte cast limits the index to -128..127; the arrays only hold 20 menus anyway.
    pendingIndex = (byte) menuIndex;
    scrollOffset[menuIndex] = 0; // Start the menu at the top row
    scrollPixels = 0;
    currentRow[menuIndex] = initialRow[menuIndex];
  }

  // *****************
  // *****************
  // *****************

  public static void paintItem(Graphics graphics, int menuIndex) { // Displays the menu item (header only if it's not a "-")
    // Body height is the visible rows only; the header line, if present, is drawn above it in a
    // separate box.
    panelHeight = (short) (visibleRows[menuIndex] * lineHeight);
    itemTop = itemY[menuIndex];
    graphics.setFont(font);
    itemX = (short) ((GameConfig.viewWidth >> 1) - (itemWidth[menuIndex] >> 1));
    // A first line of exactly "-" means no header box is drawn, and the body starts at itemY
    // itself.
    if (!lines[menuIndex][0].equals("-")) {
      graphics.setColor(GameConfig.panelWidth);
      graphics.fillRect(itemX, itemTop, itemWidth[menuIndex], lineHeight + 4);
      graphics.setColor(GameConfig.panelX);
      graphics.drawRect(itemX, itemTop, itemWidth[menuIndex], lineHeight + 4);
      graphics.setColor(GameConfig.colorWhite);
      graphics.drawString(lines[menuIndex][0], itemX + 2, itemTop + 2, Graphics.TOP | Graphics.LEFT);
      itemTop += lineHeight + 4;
    }
    itemTopBase = itemTop;

    graphics.setColor(GameConfig.iconSize);
    graphics.fillRect(itemX, itemTop, itemWidth[menuIndex], panelHeight + 4);
    graphics.setColor(GameConfig.panelHeight);
    graphics.drawRect(itemX, itemTop, itemWidth[menuIndex], panelHeight + 4);

    savedClipX = graphics.getClipX();
    savedClipY = graphics.getClipY();
    savedClipW = graphics.getClipWidth();
    savedClipH = graphics.getClipHeight();
    innerWidth = itemWidth[menuIndex] - 1;
    innerHeight = panelHeight + 2;
    // The clip is cut back so the body never draws outside the current clip; the rows drawn below
    // are then clipped to the inside of the frame.
    if (itemX + 1 + innerWidth > savedClipW) {
      innerWidth = savedClipW - (itemX + 1);
    }
    if (itemTop + 1 + innerHeight > savedClipH) {
      innerHeight = savedClipH - (itemTop + 1);
    }
    graphics.setClip(itemX + 1, itemTop + 1, innerWidth, innerHeight);

    itemX++;
    itemTop++;
    // panelHeight is reused from here on to mean the height of all body rows after the first; the
    // minus 2 leaves out the header and one row.
    panelHeight = (short) ((rowsUsed[menuIndex] - 2) * lineHeight);
    if (!scrollable[menuIndex] || GameConfig.fadeLevel == 0) {
    } else {
      graphics.setColor(GameConfig.fadeLevel);
      // While the list is not scrolled, the highlight follows the selected row; once it scrolls,
      // the highlight stays on the last visible row and the text moves under it.
      if (scrollPixels == 0) {
        graphics.fillRect(itemX, itemTop + 1 + scrollOffset[menuIndex] * lineHeight, itemWidth[menuIndex], lineHeight + (byte) 2);
      } else {
        graphics.fillRect(itemX, itemTop + (1 + (visibleRows[menuIndex] - 1) * lineHeight), itemWidth[menuIndex], lineHeight + (byte) 2);
      }
    } // If
    // Shifting the text up by scrollPixels makes the rows above the window fall outside the clip
    // set above.
    itemTop -= scrollPixels;
    for (index = 1; index < rowsUsed[menuIndex]; index++) {
      graphics.setColor(GameConfig.colorWhite);
      graphics.drawString(lines[menuIndex][index], itemX + 1, itemTop + 1, Graphics.TOP | Graphics.LEFT);
      itemTop += lineHeight;
    } // For

    // The clip must be restored before the arrows are drawn, because they sit on the frame edge
    // outside the body clip.
    graphics.setClip(savedClipX, savedClipY, savedClipW, savedClipH);

    if (scrollable[menuIndex]) {
      scrollPixels = 0;
      // A row starts the scroll once it passes the last visible row, e.g. visibleRows 5 and
      // selected row 6 scroll by (6+1-5) lines.
      if (scrollOffset[menuIndex] + 1 >= visibleRows[menuIndex]) {
        scrollPixels = (short) ((scrollOffset[menuIndex] + 1 - visibleRows[menuIndex]) * lineHeight);
      }
      if (scrollPixels >= 0 && scrollOffset[menuIndex] < (panelHeight / lineHeight) && (panelHeight / lineHeight) >= visibleRows[menuIndex]) {
        graphics.drawImage(arrowDown, itemX + itemWidth[menuIndex] - 6, itemTopBase - 6 + (visibleRows[menuIndex] * lineHeight), Graphics.TOP | Graphics.LEFT);
      }
      if (scrollPixels > 0 && (panelHeight / lineHeight) > visibleRows[menuIndex]) {
        graphics.drawImage(arrowUp, itemX + itemWidth[menuIndex] - 6, itemTopBase + 1, Graphics.TOP | Graphics.LEFT);
      }
    } else if ((panelHeight / lineHeight) >= visibleRows[menuIndex]) {
      if (scrollPixels >= 0 && scrollPixels < panelHeight - (visibleRows[menuIndex] * lineHeight)) {
        graphics.drawImage(arrowDown, itemX + itemWidth[menuIndex] - 6, itemTopBase - 6 + (visibleRows[menuIndex] * lineHeight), Graphics.TOP | Graphics.LEFT);
      }
      if (scrollPixels > 0) {
        graphics.drawImage(arrowUp, itemX + itemWidth[menuIndex] - 6, itemTopBase + 1, Graphics.TOP | Graphics.LEFT);
      }
    }
  }

  // *****************
  // *****************
  // *****************

  public static int step(int index) {
    // Returns 0 when the countdown is already over, the selected row on a confirm key, 99 while a
    // non-scrollable menu is still counting down, and -1 otherwise.
    if (currentRow[index] == 0) {
      return 0;
    } // Countdown finished, nothing to do
    else {
      if (GameConfig.firePressed || GameConfig.softLeftPressed) { // A confirm key was pressed: consume it and return the selected row
        GameConfig.firePressed = false;
        GameConfig.softLeftPressed = false;
        return scrollOffset[index];
      } else {
        panelHeight = (short) ((rowsUsed[index] - 2) * lineHeight);
        if (scrollable[index]) {
          if (GameConfig.upPressed && scrollOffset[index] > 0) {
            scrollOffset[index]--;
          }
          // The selection can move down until its offset reaches the bottom of the list; it cannot
          // move above row 0.
          if (scrollOffset[index] * lineHeight <= panelHeight - 4 && GameConfig.downPressed) {
            scrollOffset[index]++;
          }
          scrollPixels = 0;
          if (scrollOffset[index] + 1 >= visibleRows[index]) {
            scrollPixels = (short) ((scrollOffset[index] + 1 - visibleRows[index]) * lineHeight);
          }
          return -1;
        } // If
        else {
          // A non-scrollable menu that is taller than its window scrolls smoothly, 2 pixels per
          // frame, while the scroll keys are held.
          if (panelHeight / lineHeight >= visibleRows[index]) {
            if (scrollPixels >= 0 && scrollPixels < panelHeight - (visibleRows[index] - 1) * lineHeight && GameConfig.downKey) {
              scrollPixels += 2;
            }
            if (scrollPixels > 0 && GameConfig.upKey) {
              if (scrollPixels > 0) {
                scrollPixels -= 2;
              }
            }
          } // If
          // Every call to a non-scrollable menu uses up one tick of its countdown, so initialRow
          // sets how many frames it stays open.
          currentRow[index]--;
          if (currentRow[index] > 0) {
            return 99;
          } // Countdown still running
          return -1;
        }
      } // If
    } // If
  }

  // *****************
  // *****************
  // *****************

  public static void paint(Graphics graphics, int index) { // Paints the given menu, or the active one when index is -1
    if (index == -1) {
      if (pendingIndex == -1) {
        return;
      }
      paintItem(graphics, pendingIndex);
    } else {
      paintItem(graphics, index);
    }
  }

  // *****************
  // *****************
  // *****************

  public static int update(int menuIndex) { // Updates the given menu, or the active one when menuIndex is -1
    if (menuIndex == -1) {
      if (pendingIndex == -1) {
        return 0;
      }
      // A result of 99 keeps the menu open; any other result except -1 is passed to onKeyEvent
      // with the menu number and closes the menu.
      if ((index = step(pendingIndex)) != -1) {
        if (index == 99) {
          return 1;
        }
        GameConfig.midlet.onKeyEvent(pendingIndex, index);
        pendingIndex = -1;
        return 0;
      } else {
        return 1;
      }
    } else {
      return step(menuIndex);
    }
  }

}
