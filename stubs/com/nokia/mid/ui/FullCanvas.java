/*
 * Stand-in for Nokia's full-screen canvas, which no registry serves: an abstract MIDP Canvas that
 * turns on full-screen mode, nothing more.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

  protected FullCanvas() {
    setFullScreenMode(true);
  }
}
