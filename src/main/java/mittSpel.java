/*
 * Supplies the game-specific hooks of a GameMidlet: a bar drawn from the player's appearance
 * value, frame selection for walking, idling and the soft-key action, and reactions to touched
 * actors by type. onMove records facing, which onIdle and onSoftKey read. A type-4 contact arms
 * jumpPending for a later type-5 contact to consume, and a type-24 contact sets finished, which
 * makes getNext return -1 until onTimer clears it.
 */
import app.game.Actor;
import app.game.GameMidlet;

import javax.microedition.lcdui.Graphics;

public class mittSpel extends GameMidlet {


    final byte defaultState = 16;

    boolean finished = false;
    int stepCount = 0;
    boolean jumpPending = false;
    int facing = 0;
    boolean pendingStart = false;
    boolean startedFlag = false;
    boolean warnedFlag = false;
    int lastResult = 0;

    /**
     * getNext restores defaultState when getResult is -1; 16 is also the level that type-7
     * contacts raise appearance to.
     */
    byte state = defaultState;

    int idleTicks = 0;

    public mittSpel() {
    }

    /**
     * Maps getResult -1 to 0 and 0..2 to 1..3; 3, any other value, or a finished game give -1.
     * Unfinished calls first clear flags and counters.
     */
    public int getNext() {


        if (!finished) {
            resetFlags();
            stepCount = 0;
            lastResult = 0;
            facing = 0;
            idleTicks = 0;
            if (getResult() == -1) {
                state = defaultState;
            }

            if (getResult() == -1) {
                return 0;
            }


            if (getResult() == 0) {
                return 1;
            }

            if (getResult() == 1) {
                return 2;
            }

            if (getResult() == 2) {
                return 3;
            }

            if (getResult() == 3) {
                return -1;
            }
        }


        return -1;
    }


    public void paintOverlay(Graphics g, Actor player) {
        g.setColor(0);
        g.fillRect(1, 1, 18, 7);


        // Green from 12 up, yellow for 5 to 11, red below 5; the bar is appearance pixels wide
        // from x 2, so 16 ends at x 17 inside the 18-wide box.
        if (player.appearance >= 12) {
            g.setColor(0, 255, 0);
        }
        if (player.appearance >= 5 && player.appearance < 12) {
            g.setColor(255, 255, 0);
        }
        if (player.appearance < 5) {
            g.setColor(255, 0, 0);
        }
        g.fillRect(2, 2, player.appearance, 5);

    }


    public void onPlayerKilled(Actor player) {

        setTimer(75);

    }


    public void onTimer() {


        if (getResult() != -1) {
            selectRow(9);
        } else {
            selectRow(10);
        }

        finished = false;

    }


    public void onKeyEvent(int key, int type) {
        if (key == 4 && type == 1) {
            setTimer(25);
        }
    }

    public void onGameEnd() {

        setTimer(75);
    }

    public boolean isEnabled(int state) {

        return true;
    }

    public void onPlayerTouch(Actor player, Actor a2) {


        // a2.type holds one value and the tested types differ, so at most one branch runs per
        // call.
        if (a2.type == 4) {
            jumpPending = true;
            if (!startedFlag) {
                startedFlag = true;


                selectRow(6);

            }
        }

        if (a2.type == 5) {


            // Without a prior type-4 contact, row 8 is shown once; warnedFlag also suppresses it
            // after a successful use.
            if (jumpPending) {


                setFlag(1);
                setFlag(4);

                a2.setFrame((byte) 1);

                jumpPending = false;

                warnedFlag = true;

            } else {
                if (!warnedFlag) {
                    selectRow(8);
                    warnedFlag = true;
                }
            }

        }

        if (a2.type == 6) {
            clearFlag(1);
        }

        if (a2.type == 7) {


            // Row 7 only when appearance is not already 16; the loop lifts lower values to 16 and
            // leaves higher ones unchanged.
            if (player.appearance != defaultState) {


                selectRow(7);
            }
            while (player.appearance < defaultState) {
                player.appearance++;
            }
            clearFlag(2);

        }

        if (a2.type == 8) {

            // The return value is discarded; unless finished is set, the call still clears flags
            // and counters.
            getNext();
        }


        if (a2.type == 24) {
            finished = true;
        }
    }

    /**
     * After more than two calls with no step or wait ticks pending, switches to idle frame 4 or 5
     * for the current facing. onSoftKey resets the counter.
     */
    public void onIdle(Actor actor) {
        idleTicks++;
        if (idleTicks > 2 && actor.stepTicks == 0 && actor.waitTicks == 0) {
            // facing 0 follows input 1 and facing 1 follows input 0 in onMove.
            if (facing == 0 && actor.frame != 4) {
                actor.setFrame((byte) 4);
            } else {
                if (facing == 1 && actor.frame != 5) {
                    actor.setFrame((byte) 5);
                }
            }
        }
    }


    public void onMove(Actor actor, int input) {

        if (input == 1) {
            facing = 0;
        }
        if (input == 0) {
            facing = 1;
        }

        // While stepTicks or waitTicks run, inputs 1 and 0 pick frames 2 and 3, and inputs 2 and 3
        // turn frame 0/4 into 2 and 1/5 into 3; otherwise inputs 1 and 0 pick frames 0 and 1.
        if (actor.stepTicks != 0 || actor.waitTicks != 0) {
            if (input == 1 && actor.frame != 2) {
                actor.setFrame((byte) 2);
            } else {
                if (input == 0 && actor.frame != 3) {
                    actor.setFrame((byte) 3);
                }
            }
            if (input == 2 || input == 3) {
                if (actor.frame == 0 || actor.frame == 4) {
                    actor.setFrame((byte) 2);
                } else {
                    if (actor.frame == 1 || actor.frame == 5) {
                        actor.setFrame((byte) 3);
                    }
                }
            }
        } else {
            if (input == 1 && actor.frame != 0) {
                actor.setFrame((byte) 0);
            } else if (input == 0 && actor.frame != 1) {
                actor.setFrame((byte) 1);
            }
        }


    }


    public void onSoftKey(Actor player) {
        idleTicks = 0;
        if (facing == 0) {
            player.setFrame((byte) 6);
        }
        if (facing == 1) {
            player.setFrame((byte) 7);
        }


        // Spawns 12 ahead on the facing side and 8 above the shifted position: pos[0] 1600 gives x
        // 112 facing 0, 88 facing 1.
        if (facing == 0) {
            dispatch(1, 9, (player.pos[0] >> 4) + 12, (player.pos[1] >> 4) - 8, 32, 96);
        } else {

            dispatch(1, 9, (player.pos[0] >> 4) - 12, (player.pos[1] >> 4) - 8, 96, 96);
        }
    }
}
