/*
 * Simulates one game object per instance: it spawns from the level's animation and character
 * tables, moves in 1/16-pixel fixed point along a 128-direction angle table, resolves tile
 * collisions, falls and rises, animates its frames and draws itself. update() runs a fixed order
 * each tick. updateLink first turns a linked actor's position into an offset from its parent. Only
 * while state is 1, advanceAnimation, move, checkCollision, updateWait and syncParent then run,
 * and updateTerrain finally suspends or removes the actor by its distance from the view. The
 * static dx, dy, action, lastPos and tileCode are scratch shared by every actor, so one actor's
 * move and checkCollision must run back to back.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public class Actor
{
    /**
     * Scratch values shared by all actors; every method that reads them sets them first, so they
     * carry nothing between calls.
     */
    static int dx, dy, action;        

    /**
     * Taken from nextId at spawn; children compare it with parentId to notice that their parent
     * object has been spawned again as a new actor.
     */
    int uid = 0;	

    Actor parent;		

    /**
     * Parent's uid recorded at spawn; a mismatch in updateLink or syncParent sets state to 0.
     */
    int parentId;		

    /**
     * Parent position last added to pos; updateLink subtracts it and syncParent replaces it with
     * the parent's current position, so the child follows the parent's motion.
     */
    int[] parentOffset = new int[2]; 

    static int nextId = 0;

    public byte frame;	    	

    public byte frameTimer;  	

    public byte frameNo;    	

    byte frameStep = 1;	

    public byte layer;			

    /**
     * One flag per action slot; runActions fires slot i only when it is set, unless alwaysRun is
     * passed.
     */
    boolean[] slotUsed = new boolean[6]; 


    byte[] slotTimer = new byte[6];

	
    /**
     * Falling amount in 1/16 pixels, added to y by move while positive; snapToGrid grows it and
     * landing sets it to 0.
     */
    public byte stepTicks; 

    /**
     * Rising amount, subtracted from y by move while stepTicks is 0; updateWait lowers it by
     * maxSteps and starts a fall when it runs out.
     */
    public byte waitTicks;    

    /**
     * 0 inactive, 1 simulated, 2 suspended: update only runs movement for 1, and updateTerrain or
     * a suspended parent sets 2.
     */
    byte state; 		

	/**
	 * Index into the angle table, kept within 0..127 by move; each direction uses two table
	 * entries, x then y.
	 */
	public byte direction = 0;

    /**
     * Set by move and read by checkCollision to restore x or y when blocked.
     */
    static int[] lastPos = new int[2]; 

    static int tileCode;
    
    static byte scratch;
    

    ScriptContext motion;

	
	public byte altDirection = 0;

	
    /**
     * Scale for the angle table: each move adds table value * speed / 16 to each coordinate.
     */
    public short speed;		

    /**
     * Fixed point with 4 fractional bits: pixel = pos >> 4, so pixel 10 is stored as 160.
     */
    public int[] pos = new int[2];  

    public byte type; 	

    /**
     * Index into level.characters and spriteSet.slots, taken from the animation entry of type.
     */
    byte typeIndex; 

    public byte appearance; 

    /**
     * Starts inactive (state 0) until spawn is called.
     */
    public Actor()
    {
        state = 0; 
        motion = new ScriptContext();
        motion.reset();
    }

    
    /**
     * Reinitialises this object as a new actor; the new uid makes children of its previous life
     * detach. With a link, x and y are shifted by the scroll offset and the link's character
     * anchor, and only animations of kind 1 keep the link as parent.
     */
    public void spawn(byte type, byte layer, int x, int y,
    				  byte direction, byte speed, Actor link)
    {
        int msx, msy;
        
        motion.reset();
        
        state = 1;

        this.type = type;

        uid = nextId;
        nextId++;

        this.layer = layer;

        this.direction = direction; 
        this.speed = speed;

        appearance = GameConfig.level.animations[type].points;
        parent = null;

        if (link != null) {
        	
            // Example: x 5, scrollOffsetX 0 and a link anchor of 8 give x = -3.
            msx = x + GameConfig.scrollOffsetX;
            msy = y + GameConfig.scrollOffsetY;

            x = msx - GameConfig.level.characters[link.typeIndex].anchor[0];
            y = msy - GameConfig.level.characters[link.typeIndex].anchor[1];

            // The parent's current position becomes the offset that the first updateLink
            // subtracts.
            if (GameConfig.level.animations[type].kind == 1) {
                parent = link;
                parentId = parent.uid;
                parentOffset[0] = parent.pos[0];
                parentOffset[1] = parent.pos[1];
            } else {
                parent = null;	
            }
        }
        
        pos[0] = x << 4;
        pos[1] = y << 4;
        
        
        frame = 0; 
        typeIndex = GameConfig.level.animations[this.type].typeIndex;
        // Start on animation row 0 at its first frame and full timer.
        frameNo = GameConfig.level.characters[typeIndex].frames[0];
        frameTimer = GameConfig.level.characters[typeIndex].timers[0];
        frameStep = 1;

		// Clear all six action slots so the previous actor's triggers do not fire.
		for (msx = 0; msx < 6; msx++) {
	        slotUsed[msx] = false;
	        slotTimer[msx] = 0;
		}
		
  
        waitTicks = 0;  	
        stepTicks = 0;
    }

    public void move()
    {
        lastPos[0] = pos[0]; lastPos[1] = pos[1]; 
        
		// Fold negative directions into 0..127; a bounce can leave direction negative after its
		// byte cast, e.g. 152 is stored as -104 and becomes 24.
		if (this.altDirection < 0)
		    	altDirection += 128;
		if (this.direction < 0)
		    	direction += 128;

		if (this.altDirection > 127)
			altDirection -= 128;
		if (this.direction > 127)
			direction = (byte) (direction - 128);

		// Integer math: a table value of 16 at speed 32 moves 32 units, i.e. 2 pixels.
		pos[0] += GameConfig.physics.angleTable[direction << 1] * speed/16;
		pos[1] += GameConfig.physics.angleTable[(direction << 1) + 1] * speed/16;
		
		// A positive stepTicks falls, a zero one lets waitTicks rise, a negative one adds neither.
		if (stepTicks >= 0) { 
		    
		    if (stepTicks != 0) {
		    	
		    	pos[1] += stepTicks;
		    	
		    } else { 
		        
		        if (waitTicks != 0)
		        	
		        	pos[1] -= waitTicks;
		    }
		}
    }

    /**
     * Tests the tiles reached from lastPos, y first and then x. The animation's frames value picks
     * the response: 0 skips every check, 1 restores the blocked axis, 2 destroys the actor through
     * halt and 3 reflects direction. Tile codes 0, 3 and 4 are passable.
     */
    public void checkCollision()
    {
        
        if ((action = GameConfig.level.animations[type].frames) == 0)
            return;
        
        // dx and dy repeat the step move just applied, in 1/16 pixels.
        dx = (GameConfig.physics.angleTable[direction << 1] * speed) / 16;
		dy = (GameConfig.physics.angleTable[(direction << 1) + 1] * speed) / 16;

		// Gravity actors (flag 2) test y at the top of the body, twice the anchor height above the
		// feet.
		if ((GameConfig.level.animations[type].flags & 2) == 2) {

    		tileCode = GameConfig.tiles.tileCollisionCode(lastPos[0] >> 4,
    			((lastPos[1] + dy) >> 4) - (GameConfig.level.characters[typeIndex].anchor[1] << 1));
		    
    		// Head blocked: move one pixel down from the old y, cancel any rise and start a fall.
    		if (tileCode == 0 || tileCode == 3 || tileCode == 4) {
    			
    		} else {
    		    
    			lastPos[1] += 16;
    			pos[1] = lastPos[1];
    			if (waitTicks != 0) waitTicks = 0;
    			if (stepTicks == 0) stepTicks = 1;

    			if (action == 2){		
    				halt();	
    				return;
    			}
    		}
    		
		} else {
		    
			tileCode = GameConfig.tiles.tileCollisionCode(lastPos[0] >> 4,
					(lastPos[1] + dy) >> 4);
		    
			if (tileCode == 0 || tileCode == 4 || tileCode == 3) {
				
			} else {
			    
				if (action == 1){		// Halt
				    pos[1] = lastPos[1];
				}else if (action == 3){		// Bounce
				    pos[1] = lastPos[1];
				    // Stored as 192 - d, which move folds to 64 - d modulo 128, e.g. 40 becomes
				    // 24.
				    direction = (byte) (96 + (96 - direction));
				}else if (action == 2){		// Die
				    halt();	
				    return;
				}
			}
		}

		// Gravity actors test x at two heights. The first is 2 pixels above the feet, where code 2
		// is also passable so they can walk up low slopes. The second is at head height.
		if ((GameConfig.level.animations[type].flags & 2) == 2) {

			tileCode = GameConfig.tiles.tileCollisionCode((lastPos[0] + dx) >> 4,
					(lastPos[1] >> 4) - 2);
			
			if (tileCode == 0 || tileCode == 2 || tileCode == 3 || tileCode == 4) {
				
				tileCode = GameConfig.tiles.tileCollisionCode((lastPos[0] + dx) >> 4,
					(lastPos[1] >> 4) - (GameConfig.level.characters[typeIndex].anchor[1] << 1));
			    
				if (tileCode == 0 || tileCode == 3 || tileCode == 4) {
					
				} else {
					
					if (action == 1){		// Halt
					    pos[0] = lastPos[0];
					}else if (action == 3){		// Bounce
					    pos[0] = lastPos[0];
					    // 128 - d, e.g. 40 becomes 88; 0 gives 128, stored as -128 and folded back
					    // to 0 by move.
					    direction = (byte) (64 + (64 - direction));
					}else if (action == 2){		// Die
					    halt();	
					}
				}
			} else {
				
				if (action == 1){		// Halt
				    pos[0] = lastPos[0];
				}else if (action == 3){		// Bounce
				    pos[0] = lastPos[0];
				    direction = (byte) (64 + (64 - direction));
				}else if (action == 2){		// Die
				    halt();	
				}
			}
		} else {
			
			tileCode = GameConfig.tiles.tileCollisionCode((lastPos[0] + dx) >> 4,
					lastPos[1] >> 4);
			
			if (tileCode == 0 || tileCode == 4 || tileCode == 3) {
				
			} else {
			    
				if (action == 1){		// Halt
				    pos[0] = lastPos[0];
				}else if (action == 3){		// Bounce
				    pos[0] = lastPos[0];
				    direction = (byte) (64 + (64 - direction));
				}else if (action == 2){		// Die
				    halt();	
				}
			}
		}
    }

    /**
     * A kind-1 child's pos becomes an offset from its parent while movement runs, and syncParent
     * adds the parent position back afterwards. A suspended parent suspends the child, and a
     * parent whose uid changed removes it. Kind 2 actors are shifted by the screen shake each
     * tick.
     */
    public void updateLink()
    {
        
        if (GameConfig.level.animations[type].kind == 0) {
        	
            return;
        }
        
        if (GameConfig.level.animations[type].kind == 1 && parent != null) {
        	
            if (parent.uid == parentId) {
                // No subtraction here, and update skips syncParent for state 2, so pos stays
                // absolute.
                if (parent.state == 2) { 
                	
                    state = 2;
                    
                } else { 	
                	
                    state = 1;
                    
                    pos[0] -= parentOffset[0];
                    pos[1] -= parentOffset[1];
                }
            } else { 	
            	
                state = 0;
            }
        }
        if (GameConfig.level.animations[type].kind == 2) { 
        	pos[0] += GameConfig.shakeX;
        	pos[1] += GameConfig.shakeY;
        }
    }

    /**
     * Takes the parent's current position, stores it for the next updateLink and adds it so pos is
     * absolute again. Example: parent at 100 and child offset 20 give 120.
     */
    public void syncParent()
    {
        if (GameConfig.level.animations[type].kind == 1 && parent != null) {
        	
            if (parent.uid == parentId) {
            	
            	
                parentOffset[0] = parent.pos[0];
                parentOffset[1] = parent.pos[1];
                
                pos[0] += parentOffset[0];
                pos[1] += parentOffset[1];
            } else { 
            	
                state = 0;
            }
        }
    }
    
    /**
     * Restarts animation row newFrame at its first frame and full timer; newFrame must be a valid
     * row of the character's tables.
     */
    public void setFrame(byte newFrame)
    {
        frame = newFrame; 
        frameTimer = GameConfig.level.characters[typeIndex].timers[newFrame];
        frameNo = GameConfig.level.characters[typeIndex].frames[newFrame];
        frameStep = 1;
    }

    /**
     * axis[frame] selects the mode: 0 frozen, 1 loop, 2 ping-pong, 3 play once then deactivate, 4
     * hold the last frame. On each timer expiry frameNo moves by frameStep between frames[frame]
     * and limit[frame].
     */
    public void advanceAnimation()
    {
        if (GameConfig.level.characters[typeIndex].axis[frame] == 0)
            return; 
        
        frameTimer--;
        
        if (frameTimer == 0) {

            frameTimer = GameConfig.level.characters[typeIndex].timers[frame];
            
            frameNo += frameStep;

            // Ping-pong with frames 3 and limit 5 gives 3,4,5,5,4,3,3,4…, because 6 is clamped to
            // 5 and reversed and 2 is clamped to 3 and turned forward.
            if (frameNo > GameConfig.level.characters[typeIndex].limit[frame]) { 
            		
            	if (GameConfig.level.characters[typeIndex].axis[frame] == 4) { 
					
					// Undo the step so the last frame stays on screen.
					frameNo--;
					
				}else if (GameConfig.level.characters[typeIndex].axis[frame] == 3) {
					
                    state = 0;
                    
				}else if (GameConfig.level.characters[typeIndex].axis[frame] == 1) {
					frameNo = GameConfig.level.characters[typeIndex].frames[frame];
					
				}else if (GameConfig.level.characters[typeIndex].axis[frame] == 2) {
					frameNo = GameConfig.level.characters[typeIndex].limit[frame];
					frameStep = -1;
				} 
				
            }else if (frameNo < GameConfig.level.characters[typeIndex].frames[frame]) {
            	
                frameNo = GameConfig.level.characters[typeIndex].frames[frame];
                frameStep = 1;
            }
        }
    }
    
    /**
     * Fires every slot whose entry triggers on 2, whether or not the slot is marked used, then
     * deactivates.
     */
    public void halt()
    {
    	runActions(2, true); 
        state = 0; 
    }

    /**
     * Spawns the entry described by stats at this actor's pixel position plus stats.buffer, linked
     * to this actor, with stats.health as its speed. Its direction is stats.speed added to
     * direction, or to altDirection when timer is 4, or the bearing to player 0, without
     * stats.speed, when timer is 2.
     */
    public void emitHit(ActorStats stats)
    {
        dx = pos[0] >> 4;
        dy = pos[1] >> 4;

        action = stats.speed + direction;
        
        if (stats.timer == 4) {
			action = stats.speed + altDirection;
        }else if (stats.timer == 2){ 
		    action = GameConfig.physics.computeDirection(GameConfig.level.players[0].pos[0],
		    		GameConfig.level.players[0].pos[1], pos[0], pos[1]);
		}
        
        GameConfig.level.spawn(stats.facing, stats.state, (short) (dx + stats.buffer[0]),
			(short) (dy + stats.buffer[1]), (byte) action, stats.health, this);
    }

    /**
     * Fires one slot's entry without the trigger and slotUsed checks that runActions applies.
     */
    public void runAction(int slot)
    {
        if (GameConfig.level.entries[GameConfig.level.animations[type].params[slot]] != null) {
            emitHit(GameConfig.level.entries[GameConfig.level.animations[type].params[slot]]);
        }
    }

    /**
     * Emits the entry of each slot whose trigger equals stepValue, limited to used slots unless
     * alwaysRun is true.
     */
    public void runActions(int stepValue, boolean alwaysRun){
        
        
        for (int i = 0; i < 6; i++) { 
        	
        	if (slotUsed[i] || alwaysRun) {
        		
            	if (GameConfig.level.entries[GameConfig.level.animations[type].params[i]] != null) {
            		
            		if (GameConfig.level.entries[GameConfig.level.animations[type].params[i]].trigger == stepValue) { 
                		emitHit(GameConfig.level.entries[GameConfig.level.animations[type].params[i]]);
            		}
            	}
        	}
        }
    }

    /**
     * If a tile 2 pixels below the feet is solid, the fall stops and y is set on the slope
     * surface; otherwise falling speeds up.
     */
    public void snapToGrid()
    {
        dx = pos[0] >> 4;
        dy = pos[1] >> 4;
        
        tileCode = GameConfig.tiles.tileCollisionCode(dx, dy + 2);
        
        if (tileCode != 0 && tileCode != 4) {
        	
            tileCode = GameConfig.tiles.tileCollisionCode(dx, dy);
            
            if (tileCode != 4) {
            	
                stepTicks = 0;
                tileCode = GameConfig.tiles.tileIndexAt(dx, dy);
                // Drop the fractional part, then move by cornerOffset whole pixels, negative
                // meaning up.
                pos[1] -= pos[1] & 0x0f;
                pos[1] += GameConfig.tiles.cornerOffset(dx, dy, tileCode)<< 4;
            } else {
                stepTicks = 0;
                pos[1] -= pos[1] & 0x0F;
                // With slope 0, cornerOffset gives 0 for non-negative coordinates, so y is only
                // truncated to a whole pixel.
                pos[1] += GameConfig.tiles.cornerOffset(dx, dy, 0) << 4;
            }
        } else { 
        	
            // With maxSteps 4, a fall from 1 goes 5, 9 … 61, 65, which is then capped to stepCap
            // (64); a negative value is left alone.
            if (stepTicks >= 0) { 
            	
                stepTicks = (byte) (stepTicks + GameConfig.maxSteps);
            }
            if (stepTicks >= 64) { 
            	
                stepTicks = GameConfig.stepCap;
            }
        }
    }

    /**
     * Gravity actors that are not rising run the ground check. A rising actor instead loses
     * maxSteps of rise per tick and starts falling at 0, e.g. 10, 6, 2, then -2 becomes 0 with
     * stepTicks 1.
     */
    public void updateWait()
    {
        
    	if ((GameConfig.level.animations[type].flags & 2) == 2 && waitTicks == 0) { 
        	
            snapToGrid();
            
        } else { 
            
            if (waitTicks != 0) { 
                
                if (stepTicks > 0) { 
                    stepTicks = 0;
                }
                waitTicks = (byte) (waitTicks - GameConfig.maxSteps);
                
                if (waitTicks <= 0) {
                	
                    waitTicks = 0; 
                    stepTicks = 1; 
                }
            }
        }
    }

    /**
     * animFrame rules the horizontal test and member the vertical one. Value 1 removes an actor
     * out of range (state 0), and value 2 suspends it (state 2) and reactivates it once back in
     * range. Out of horizontal range the vertical test is skipped.
     */
    public void updateTerrain()
    {
        

        if (state == 0) {
        	
        	return;    
        } 

        if (!GameConfig.tiles.isNearView(0, this)) { //Horizontal

        	
        	if (GameConfig.level.animations[type].animFrame == 1) { 

        		
        		state = 0;
                
        	} else if (GameConfig.level.animations[type].animFrame == 2) {

        		
        		state = 2;
                return;
                
            }
        	return;
        	
        } else {
        	
            if (GameConfig.level.animations[type].animFrame == 2) {
            	
                state = 1;
                
            }
        }

        if (!GameConfig.tiles.isNearView(1, this)) { 

        	
            if (GameConfig.level.animations[type].member == 1) {
            	
                    state = 0; 
                    
            }else if (GameConfig.level.animations[type].member == 2) { 

            	
                state = 2; 
                return;
            } 
       		
        }else { 

        	if (GameConfig.level.animations[type].member == 2) { 
        		
                state = 1; 
                
        	}
        }
    }
    
    public void update()
    {
        updateLink();

        if (state == 1) {

            advanceAnimation();
            move();
            checkCollision();
            updateWait();
            syncParent();
        }

        updateTerrain();

    }

    /**
     * Flag 1 hides the actor. The sprite is centred on its pixel position minus the anchor plus
     * the camera offset, so pixel 0 with a zero anchor lands at (64, 64) with the default offsets.
     */
    public void draw(Graphics g)
    {
    	
        if ((GameConfig.level.animations[type].flags & 1) == 0) {
        	
            g.drawImage(GameConfig.spriteSet.slots[typeIndex].images[frameNo],
            		(pos[0] >> 4) - GameConfig.level.characters[typeIndex].anchor[0] + GameConfig.cameraOffsetX,
            		(pos[1] >> 4) - GameConfig.level.characters[typeIndex].anchor[1] + GameConfig.cameraOffsetY,
                    
            		Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /**
     * Pushes this actor by Level's static row and column values, which this method only reads.
     * With flag 8 it moves by the row difference, nudges one pixel sideways near the column edges
     * and snaps to whole pixels, with sortParam choosing between two mirrored rule sets. Without
     * flag 8 it moves vertically only when the gap is within 4 pixels, and otherwise tries
     * horizontally.
     */
    public void avoidUnit(Level self, boolean sortParam, Actor other)
    {
        
        if ((self.animations[type].flags & 8) == 8) {
        	
            
        	if (sortParam) {
        		
        		if (Level.unitRow < Level.goalRow) {
	                pos[1] -= (Level.startRow - Level.goalRow) << 4;
	                if (Level.unitCol < Level.goalCol && Level.startCol - Level.goalCol < 8) {
	                	pos[0] -= 16;
	                }
	                if (Level.unitCol > Level.goalCol && Level.endCol - Level.unitCol < 8) {
	                	pos[0] += 16;
	                }
	                if (stepTicks > 0) {
	                    stepTicks = 0;
	                }
        		} else if (Level.unitRow == Level.goalRow) {
        			if (Level.unitCol <= Level.goalCol) {
        				pos[0] -= 16;
        			}else { 
        				pos[0] += 16;
        			}
        		}
        		
        	}else { 
        		
        		if (Level.goalRow < Level.unitRow) {
                    pos[1] -= (Level.endRow - Level.unitRow) << 4;
                    if (Level.unitCol < Level.goalCol && Level.startCol - Level.goalCol < 8) {
                    	pos[0] += 16;
                    }
                    if (Level.unitCol > Level.goalCol && Level.endCol - Level.unitCol < 8) {
                    	pos[0] -= 16;
                    }
                    if (stepTicks > 0) {
                        stepTicks = 0;
                    }

        		}else if (Level.unitRow == Level.goalRow) {
        			if (Level.goalCol <= Level.unitCol) {
        				pos[0] -= 16;
        			}else { 
        				pos[0] += 16;
        			}
        		}
        	}
        	
        	// Clear the fractional bits so both coordinates land on whole pixels.
        	pos[0] -= pos[0] & 0x0f;
            pos[1] -= pos[1] & 0x0f;

        }else {

    		if (Level.unitRow < Level.goalRow) {
    			
                // Example: a 3-row difference gives -48, within range, and lifts the actor by 2
                // pixels, one less than the difference.
                dy = (-(Level.startRow - Level.goalRow)) << 4;
                
                if (dy >= -64 && dy <= 64) {
                    pos[1] -= (Level.startRow - Level.goalRow - 1) << 4;
                    if (stepTicks > 0) {
                        stepTicks = 0;
                    }
                    return;
                }
            } else {
            	
                dy = (Level.endRow - Level.unitRow)  << 4;
                if (dy >= -64 && dy <= 64) {
                	
                    pos[1] += (Level.endRow - Level.unitRow) << 4;
                    // Pushed down: any rise is cancelled and a fall begins.
                    if (waitTicks != 0) {
                        waitTicks = 0; 
                        if (stepTicks == 0) {
                            stepTicks = 1;
                        }
                    }
                    return;
                }
            }
            

            // Reached only when the vertical gap exceeds 4 pixels.
            if (Level.unitCol < Level.goalCol) {
                dx = (-(Level.startCol - Level.goalCol)) << 4;

                if (dx >= -64 && dx <= 64) {

                    pos[0] -= (Level.startCol - Level.goalCol) << 4;
                }
            } else {

                dx = (Level.endCol - Level.unitCol) << 4;

                if (dx >= -64 && dx <= 64) {

                    pos[0] += (Level.endCol - Level.unitCol) << 4;
                }
            }
        }
    }

    /**
     * For gravity actors at most 8 pixels below other, or anywhere above it, moves y onto other's
     * pixel row while keeping its own fraction, and stops a fall. Example: pixel y 20 with other
     * at 15 gives dy 5 and y 15.
     */
    public void avoidAlly(Actor other)
    {
        
        if ((GameConfig.level.animations[type].flags & 2) != 2) {

            return;
        }

        dy = (pos[1] >> 4) - (other.pos[1] >> 4);

        if (dy > 8) {

            return;
        }

        pos[1] -= dy << 4;
        if (stepTicks >= 0) { 

            stepTicks = 0;
        }
    }
}
