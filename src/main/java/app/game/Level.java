/*
 * Owns the per-type tables read from resources and the fixed pools of player-side and enemy
 * actors, and drives each frame's update, collision and draw. The constructor allocates every
 * table and pool slot, then fills the tables through the three loaders. startLevel loads level
 * assets and places the camera, which is the separate player actor that clampCameraToMap moves to
 * follow players[0]. Each frame, updateActors moves every active actor, then checkAllPairs tests
 * filtered pairs for box overlap and hands hits to resolveCollision, which applies damage, removal
 * and time. The index and scratch fields are loop counters shared by several methods, and the
 * static box edges are shared scratch for overlap tests.
 */
package app.game;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public class Level
{
    /**
     * Per-type records indexed by an actor's type: state chooses the pool in spawnActor, and
     * priority, flags, variant, angle, health and visEntity drive collision filtering and
     * outcomes.
     */
    SpriteState[] animations = new SpriteState[GameConfig.hudWidth];
    /**
     * Per-sprite records indexed by an actor's typeIndex; box slot 0 and anchor give the collision
     * box.
     */
    SpriteData[] characters = new SpriteData[GameConfig.hudHeight];
    /**
     * Filled by loadItemData; a slot whose state byte was 0 is left null.
     */
    ActorStats[] entries = new ActorStats[GameConfig.menuWidth];
    /**
     * Player-side pool; slot 0 is the actor the camera follows, and only type 0 may be spawned
     * into it.
     */
    Actor[] players = new Actor[GameConfig.menuHeight];
    /**
     * Enemy pool, split into thirds by spawnActor according to the type's priority.
     */
    Actor[] enemies = new Actor[GameConfig.buttonSize];
    TileMap tileMap = new TileMap();
    /**
     * Camera actor, not a pooled one: its pos, fixed point with 4 fractional bits like other
     * actors, is the scroll position.
     */
    Actor player = new Actor();
    /**
     * Loop counters kept as fields and reused by many methods; any method that changes them while
     * another loops on them disturbs that loop.
     */
    int index;
    int scratch;
    int startIndex = 1;
    boolean onLadder = false;

    /**
     * Edges of the two boxes being compared, valid only during checkActorOverlap.
     */
    static int unitCol;
    static int startCol;
    static int unitRow;
    static int startRow;
    static int goalCol;
    static int endCol;
    static int goalRow;
    static int endRow;

    /**
     * Places the camera without counting the move as a scroll: clampCameraToMap leaves the
     * movement in shakeX and shakeY, and zeroing them afterwards means the first frame sees no
     * delta.
     */
    public void updatePlayer()
    {
        this.player.motion.reset();
        this.clampCameraToMap();

        GameConfig.shakeX = 0;
        GameConfig.shakeY = 0;
    }

    /**
     * Moves the camera, records how far it moved in shakeX and shakeY (old minus new, fixed
     * point), and publishes its position as lastKey, keyState and the whole-unit scroll offsets.
     */
    public void clampCameraToMap()
    {
        // Keep the old position so the delta can be formed after every adjustment.
        GameConfig.shakeX = this.player.pos[0];
        GameConfig.shakeY = player.pos[1];
        GameConfig.screenManager.updateActor(tileMap.layerCount, player);
        player.move();
        if (GameConfig.soundEnabled && this.players[0].state == 1)
        {
            // Dead zone: when players[0] pos >> 4 lies outside the dirDeltas bounds, the camera
            // shifts by the overshoot. With players[0] at 20 and dirDeltas[0] at 32, the camera
            // moves by (20 - 32) << 4 = -192, that is 12 units. The shift binds looser than the
            // subtraction, so the whole difference is scaled.
            if (this.players[0].pos[0] >> 4 < GameConfig.dirDeltas[0])
                this.player.pos[0] += (this.players[0].pos[0] >> 4) - GameConfig.dirDeltas[0] << 4;
            else if (players[0].pos[0] >> 4 > GameConfig.dirDeltas[1])
                player.pos[0] += (this.players[0].pos[0] >> 4) - GameConfig.dirDeltas[1] << 4;
            if (this.players[0].pos[1] >> 4 < GameConfig.dirDeltas[2])
                player.pos[1] += (this.players[0].pos[1] >> 4) - GameConfig.dirDeltas[2] << 4;
            else if (players[0].pos[1] >> 4 > GameConfig.dirDeltas[3])
                player.pos[1] += (this.players[0].pos[1] >> 4) - GameConfig.dirDeltas[3] << 4;
        }
        // Clamp to the map: never below 0, and never past the map extent minus the view and one
        // tile, compared in whole units and stored back in fixed point.
        if (this.player.pos[0] < 0)
            this.player.pos[0] = 0;
        if (this.player.pos[1] < 0)
            this.player.pos[1] = 0;
        if (this.player.pos[0] >> 4 >= GameConfig.damageTicks - GameConfig.viewWidth - GameConfig.tileSize)
            this.player.pos[0] = GameConfig.damageTicks - GameConfig.viewWidth - GameConfig.tileSize << 4;
        if (this.player.pos[1] >> 4 >= GameConfig.mapPixelHeight - GameConfig.viewHeight - GameConfig.tileSize)
            this.player.pos[1] = GameConfig.mapPixelHeight - GameConfig.viewHeight - GameConfig.tileSize << 4;

        // Old minus new: positive when the camera position decreased.
        GameConfig.shakeX -= this.player.pos[0];
        GameConfig.shakeY -= this.player.pos[1];
        GameConfig.lastKey = this.player.pos[0];
        GameConfig.keyState = this.player.pos[1];
        GameConfig.scrollOffsetX = this.player.pos[0] >> 4;
        GameConfig.scrollOffsetY = this.player.pos[1] >> 4;
    }

    /**
     * Takes the first free (state 0) slot in the pool chosen by the type's state byte and spawns
     * there, turning map coordinates into scroll-relative ones; when every candidate slot is busy,
     * the spawn is silently dropped.
     */
    public void spawn(byte type, byte subtype, short x, short y, byte group, byte variant, Actor actor)
    {
        // Slot 0 of players is reserved for type 0; any other type starts searching at 1.
        this.startIndex = 1;
        if (type == 0)
            this.startIndex = 0;
        if (animations[type].state == 0)
        {
            for (int i = startIndex; i < GameConfig.menuHeight; i++)
            {
                if (players[i].state == 0)
                {
                    players[i].spawn(type, subtype, x - GameConfig.scrollOffsetX, y - GameConfig.scrollOffsetY, group, variant, actor);
                    break;
                }
            }
        }
        else
        {
            // The search start depends on priority: 2 starts at one third, 1 at two thirds,
            // anything else at 0, and all scan to the end. With buttonSize 30, priority 2 uses
            // slots 10 to 29, priority 1 uses 20 to 29, and other types may use any slot.
            int start = 0;
            if (animations[type].priority == 2)
                start = GameConfig.buttonSize / 3;
            if (animations[type].priority == 1)
                start = GameConfig.buttonSize / 3 * 2;
            for (int i = start; i < GameConfig.buttonSize; i++)
            {
                if (this.enemies[i].state == 0)
                {
                    this.enemies[i].spawn(type, subtype, x - GameConfig.scrollOffsetX, y - GameConfig.scrollOffsetY, group, variant, actor);
                    break;
                }
            }
        }
    }

    /**
     * Sets onLadder and updates the player controller, then updates every active actor, then runs
     * collision checks on the new positions.
     */
    public void updateActors()
    {
        this.onLadder = false;
        // Samples the tile 32 fixed-point steps (2 whole units) below players[0]; tile value 8
        // sets onLadder.
        if (GameConfig.tiles.tileIndexAt(this.players[0].pos[0] >> 4, this.players[0].pos[1] + 32 >> 4) == 8)
            this.onLadder = true;
        GameConfig.playerController.updateActor(this.players[0], this.onLadder);
        for (this.index = 0; this.index < GameConfig.menuHeight; this.index++)
        {
            if (this.players[this.index].state != 0)
            {
                // Actors in state 2 skip updateActor but still get update(); state is tested again
                // first because updateActor may have changed it.
                if (players[this.index].state != 2)
                    GameConfig.screenManager.updateActor(this.players[this.index].layer, this.players[this.index]);
                if (this.players[this.index].state != 0)
                    this.players[this.index].update();
            }
        }

        for (this.index = 0; this.index < GameConfig.buttonSize; this.index++)
        {
            if (this.enemies[this.index].state != 0)
            {
                if (this.enemies[this.index].state != 2)
                    GameConfig.screenManager.updateActor(this.enemies[this.index].layer, this.enemies[this.index]);
                if (this.enemies[this.index].state != 0)
                    this.enemies[this.index].update();
            }
        }
        this.checkAllPairs();
    }

    /**
     * Only state 1 actors are drawn, enemies first, so player-side actors appear over them.
     */
    public void paint(Graphics g)
    {
        for (this.index = 0; this.index < GameConfig.buttonSize; this.index++)
            if (this.enemies[this.index].state == 1)
                this.enemies[this.index].draw(g);
        for (this.index = 0; this.index < GameConfig.menuHeight; this.index++)
            if (this.players[this.index].state == 1)
                this.players[this.index].draw(g);

    }

    /**
     * Applies an overlap's outcome by the pair's priority categories (1, 2 or 4) using each type's
     * angle bits 8 and 4, health and visEntity. Where health is 1, appearance works as hit points.
     * Any early return skips the death handling at the end.
     */
    public void resolveCollision(Actor actor1, Actor actor2)
    {
        // Both priority 2, each side in turn: if the other type has bit 8 and this one lacks bit
        // 4, this actor avoids it and the method returns; if the other has bit 4 without bit 8, it
        // avoids an ally and returns; otherwise this actor takes one point, runs action 1 and
        // calls the midlet's onActorHit.
        if (this.animations[actor1.type].priority == 2 && this.animations[actor2.type].priority == 2)
        {
            if ((this.animations[actor2.type].angle & 8) == 8)
            {
                if ((this.animations[actor1.type].angle & 4) != 4)
                {
                    actor1.avoidUnit(this, true, actor2);
                    return;
                }
            }
            else
            {
                if ((this.animations[actor2.type].angle & 4) == 4)
                {
                    actor1.avoidAlly(actor2);
                    return;
                }
                else
                {
                    if (this.animations[actor1.type].health == 1)
                        actor1.appearance--;
                    actor1.runActions(1, true);
                    GameConfig.midlet.onActorHit(actor1);
                    if (actor1.type == 0)
                        GameConfig.midlet.onPlayerHit(actor1, actor2);
                }
            }
            // Same rules for actor2, reached only if actor1's handling did not return.
            if ((this.animations[actor1.type].angle & 8) == 8)
            {
                if ((this.animations[actor2.type].angle & 4) != 4)
                {
                    actor2.avoidUnit(this, false, actor1);
                    return;
                }
            }
            else
            {
                if ((this.animations[actor1.type].angle & 4) == 4)
                {
                    actor2.avoidAlly(actor1);
                    return;
                }
                else
                {
                    if (this.animations[actor2.type].health == 1)
                        actor2.appearance--;
                    actor2.runActions(1, true);
                    GameConfig.midlet.onActorHit(actor2);
                }
            }
        }
        else if (this.animations[actor1.type].priority == 1 && this.animations[actor2.type].priority == 2)
        {
            // Priority 1 against 2: actor2 loses actor1's whole appearance, and actor1 drops to 0
            // when its health is 1. Appearances 3 and 5 leave actor2 at 2 and actor1 removed.
            if (this.animations[actor2.type].health == 1)
                actor2.appearance -= actor1.appearance;
            actor2.runActions(1, true);
            GameConfig.midlet.onActorHit(actor2);
            if (this.animations[actor1.type].health == 1)
                actor1.appearance = 0;
        }
        else if (this.animations[actor1.type].priority == 2 && this.animations[actor2.type].priority == 1)
        {
            // Mirror case: actor1 takes actor2's appearance as damage and actor2 is used up.
            if (this.animations[actor1.type].health == 1)
                actor1.appearance -= actor2.appearance;
            actor1.runActions(1, true);
            if (this.animations[actor2.type].health == 1)
                actor2.appearance = 0;
            if (actor1.type == 0)
                GameConfig.midlet.onPlayerHit(actor1, actor2);
        }
        else if (this.animations[actor1.type].priority == 1 && this.animations[actor2.type].priority == 1)
        {
            // Two priority 1 actors cancel each other where health is 1.
            if (this.animations[actor1.type].health == 1)
                actor1.appearance = 0;
            if (this.animations[actor2.type].health == 1)
                actor2.appearance = 0;
        }
        else if ((this.animations[actor1.type].priority == 2 && this.animations[actor2.type].priority == 4) || (this.animations[actor2.type].priority == 2 && this.animations[actor1.type].priority == 4))
        {
            // Priority 2 meeting 4 in either order: a type with angle bit 4 leads to avoidance and
            // return; otherwise actor2 is zeroed where its health is 1.
            if ((this.animations[actor1.type].angle & 4) == 4)
            {
                actor2.avoidAlly(actor1);
                return;
            } else if ((this.animations[actor2.type].angle & 4) == 4)
            {
                actor1.avoidAlly(actor2);
                return;
            }
            if (this.animations[actor2.type].health == 1)
                actor2.appearance = 0;
            if (actor1.type == 0)
                GameConfig.midlet.onPlayerTouch(actor1, actor2);
        }
        // An actor at 0 or below runs action 2, calls the midlet's onActorKilled and adds its type's
        // visEntity to score.
        if (actor1.appearance <= 0)
        {
            if (actor1.type == 0)
                GameConfig.midlet.onPlayerKilled(actor1);
            GameConfig.midlet.onActorKilled(actor1);
            actor1.runActions(2, true);
            GameConfig.score += this.animations[actor1.type].visEntity;
        }
        if (actor2.appearance <= 0)
        {
            actor2.runActions(2, true);
            GameConfig.midlet.onActorKilled(actor2);
            GameConfig.score += this.animations[actor2.type].visEntity;
        }
        // States are cleared only after both death handlers ran, so each handler still sees an
        // active actor.
        if (actor1.appearance <= 0)
            actor1.state = 0;
        if (actor2.appearance <= 0)
            actor2.state = 0;
    }


    // Check overlap between two actors, if collision - resolve it
    public void checkActorOverlap(Actor a1, Actor a2)
    {
        // Box slot 0 of the sprite, offset by center and anchor, around the actor's whole-unit
        // position. With pos[0] 1600 (100), center 0, half size 8 and anchor 8, x1 = 84 and x2 =
        // 100.
        unitCol = (a1.pos[0] >> 4) + this.characters[a1.typeIndex].boxCenter[0][0] - this.characters[a1.typeIndex].boxHalfSize[0][0] - this.characters[a1.typeIndex].anchor[0];
        unitRow = (a1.pos[1] >> 4) + this.characters[a1.typeIndex].boxCenter[0][1] - this.characters[a1.typeIndex].boxHalfSize[0][1] - this.characters[a1.typeIndex].anchor[1];
        startCol = (a1.pos[0] >> 4) + this.characters[a1.typeIndex].boxCenter[0][0] + this.characters[a1.typeIndex].boxHalfSize[0][0] - this.characters[a1.typeIndex].anchor[0];
        startRow = (a1.pos[1] >> 4) + this.characters[a1.typeIndex].boxCenter[0][1] + this.characters[a1.typeIndex].boxHalfSize[0][1] - this.characters[a1.typeIndex].anchor[1];
        goalCol = (a2.pos[0] >> 4) + this.characters[a2.typeIndex].boxCenter[0][0] - this.characters[a2.typeIndex].boxHalfSize[0][0] - this.characters[a2.typeIndex].anchor[0];
        goalRow = (a2.pos[1] >> 4) + this.characters[a2.typeIndex].boxCenter[0][1] - this.characters[a2.typeIndex].boxHalfSize[0][1] - this.characters[a2.typeIndex].anchor[1];
        endCol = (a2.pos[0] >> 4) + this.characters[a2.typeIndex].boxCenter[0][0] + this.characters[a2.typeIndex].boxHalfSize[0][0] - this.characters[a2.typeIndex].anchor[0];
        endRow = (a2.pos[1] >> 4) + this.characters[a2.typeIndex].boxCenter[0][1] + this.characters[a2.typeIndex].boxHalfSize[0][1] - this.characters[a2.typeIndex].anchor[1];
        // Ranges are half-open, so boxes that only touch (x2 equal to otherX1) do not collide;
        // both axes must overlap.
        if (((unitCol >= goalCol && unitCol < endCol) || (startCol >= goalCol && startCol < endCol) || (goalCol >= unitCol && goalCol < startCol) || (endCol >= unitCol && endCol < startCol))
                && ((unitRow >= goalRow && unitRow < endRow) || (startRow >= goalRow && startRow < endRow) || (goalRow >= unitRow && goalRow < startRow) || (endRow >= unitRow && endRow < startRow)))
        {
            resolveCollision(a1, a2);
        }
    }

    // check all pairs of active actors
    public void checkAllPairs()
    {
        // Each active enemy is tested against all player-side actors and against every later
        // enemy.
        for (this.scratch = 0; this.scratch < GameConfig.buttonSize; this.scratch++)
        {
            // Check collisions between players and enemies
            if (this.enemies[this.scratch].state == 1 && this.animations[this.enemies[this.scratch].type].flags != 0)
            {
                // A pair is tested only when each side accepts the other: the player type's
                // variant must hold every bit of the enemy's priority, and the enemy's flags every
                // bit of the player's priority. The enemy's state is rechecked because an earlier
                // hit in this loop can have cleared it.
                for (this.index = 0; this.index < GameConfig.menuHeight; this.index++)
                    if (this.players[this.index].state == 1 && this.enemies[this.scratch].state == 1 && (this.animations[this.players[this.index].type].variant & this.animations[this.enemies[this.scratch].type].priority) == this.animations[this.enemies[this.scratch].type].priority && (this.animations[this.enemies[this.scratch].type].flags & this.animations[this.players[this.index].type].priority) == this.animations[this.players[this.index].type].priority)
                        checkActorOverlap(this.players[this.index], this.enemies[this.scratch]);
            }
            // Check collisions between enemies
            if (this.enemies[this.scratch].state == 1 && this.animations[this.enemies[this.scratch].type].variant != 0)
            {
                // Starting after scratch tests each enemy pair once; here both sides use variant
                // as the accepting mask.
                for (this.index = this.scratch + 1; this.index < GameConfig.buttonSize; this.index++)
                    if (this.enemies[this.index].state == 1 && this.enemies[this.scratch].state == 1 && (this.animations[this.enemies[this.index].type].variant & this.animations[this.enemies[this.scratch].type].priority) == this.animations[this.enemies[this.scratch].type].priority && (this.animations[this.enemies[this.scratch].type].variant & this.animations[this.enemies[this.index].type].priority) == this.animations[this.enemies[this.index].type].priority)
                        checkActorOverlap(this.enemies[this.index], this.enemies[this.scratch]);
            }
        }
    }

    /**
     * Doubles 1 n times: n = 3 gives 8, n of 0 or less gives 1, n = 31 wraps to Integer.MIN_VALUE
     * and larger n gives 0. It overwrites the shared index and scratch fields.
     */
    public int powerOfTwo(int n)
    {
        this.scratch = 1;
        for (this.index = 0; this.index < n; this.index++)
            this.scratch *= 2;
        return this.scratch;
    }

    public void resetWorld()
    {
        GameConfig.midlet.resetAllItems();
        GameConfig.spriteSet.clearAll();
        GameConfig.tiles.unloadTiles();
        tileMap.unload();
    }

    /**
     * Loads the assets for GameConfig.levelIndex, then places the camera; updatePlayer runs after
     * the loads so clampCameraToMap works on the new tileMap.
     */
    public void startLevel()
    {
        GameConfig.midlet.resetAllItems();

        // 2 to the power of the level index
        GameConfig.speedScale = powerOfTwo(GameConfig.levelIndex);
        GameConfig.spriteSet.refresh();
        GameConfig.tiles.loadMap();
        this.tileMap.load();

        this.updatePlayer();
        GameConfig.isGameOver = false;
        GameConfig.camera.drawVisibleArea();
        this.players[0].stepTicks = 0;
        this.players[0].waitTicks = 0;
        GameConfig.midlet.onLevelStart(this.players[0]);
    }

    // constructor, create all tables and actors, then load their data
    public Level()
    {
        GameConfig.level = this;
        this.index = 0;
        // Every slot is allocated before loading because the loaders write into existing objects;
        // if a resource is missing, slots keep their constructor defaults.
        while (this.index < GameConfig.hudWidth)
        {
            this.animations[this.index] = new SpriteState();
            this.index++;
        }
        this.index = 0;
        while (this.index < GameConfig.hudHeight)
        {
            this.characters[this.index] = new SpriteData();
            this.index++;
        }
        this.index = 0;
        while (this.index < GameConfig.menuWidth)
        {
            this.entries[this.index] = new ActorStats();
            this.index++;
        }
        this.index = 0;
        while (this.index < GameConfig.menuHeight)
        {
            this.players[this.index] = new Actor();
            this.index++;
        }
        this.index = 0;
        while (this.index < GameConfig.buttonSize)
        {
            this.enemies[this.index] = new Actor();
            this.index++;
        }
        this.loadTileData();
        this.loadSpriteData();
        this.loadItemData();
    }

    /**
     * Reads 20 bytes per record in field order, cast to signed byte, so values above 127 come back
     * negative. A missing resource throws inside the try and all records keep their defaults; past
     * end of stream read() gives -1.
     */
    public void loadTileData()
    {
        try
        {
            InputStream is;

            is = this.getClass().getResourceAsStream("/data/o.a2s");
            this.index = 0;
            while (this.index < GameConfig.hudWidth)
            {
                this.animations[this.index].state = (byte) is.read();
                this.animations[this.index].frames = (byte) is.read();
                this.animations[this.index].animFrame = (byte) is.read();
                this.animations[this.index].points = (byte) is.read();
                this.animations[this.index].group = (byte) is.read();
                this.animations[this.index].flags = (byte) is.read();
                this.animations[this.index].variant = (byte) is.read();
                this.animations[this.index].priority = (byte) is.read();
                this.animations[this.index].member = (byte) is.read();
                this.animations[this.index].health = (byte) is.read();
                this.animations[this.index].kind = (byte) is.read();
                this.animations[this.index].typeIndex = (byte) is.read();
                this.animations[this.index].angle = (byte) is.read();
                this.animations[this.index].visEntity = (byte) is.read();
                this.animations[this.index].params[0] = (byte) is.read();
                this.animations[this.index].params[1] = (byte) is.read();
                this.animations[this.index].params[2] = (byte) is.read();
                this.animations[this.index].params[3] = (byte) is.read();
                this.animations[this.index].params[4] = (byte) is.read();
                this.animations[this.index].params[5] = (byte) is.read();
                this.index++;
            }

            is.close();
        } catch (Exception ex)
        {}
    }

    /**
     * Reads 9 bytes per record; a record whose first byte is 0 still consumes its bytes but
     * becomes null, so users of entries must test for null.
     */
    public void loadItemData()
    {
        try
        {
            final InputStream is;

            is = this.getClass().getResourceAsStream("/data/c.a2s");
            this.index = 0;
            while (this.index < GameConfig.menuWidth)
            {

                this.entries[this.index].state = (byte) is.read();
                this.entries[this.index].trigger = (byte) is.read();
                this.entries[this.index].health = (byte) is.read();
                this.entries[this.index].speed = (byte) is.read();
                this.entries[this.index].buffer[0] = (byte) is.read();
                this.entries[this.index].buffer[1] = (byte) is.read();
                this.entries[this.index].facing = (byte) is.read();
                this.entries[this.index].param = (byte) is.read();
                this.entries[this.index].timer = (byte) is.read();

                if (this.entries[this.index].state == 0)
                    this.entries[this.index] = null;

                this.index++;
            }

            is.close();
        } catch (Exception ex)
        {}

        System.gc();

    }

    /**
     * Reads 47 bytes per record: 2 anchor bytes, 3 box slots of center and half size, 8 groups of
     * frame, timer, axis and limit, then numFrames. Nothing marks record boundaries, so the order
     * must match the resource exactly.
     */
    public void loadSpriteData()
    {
        try
        {
            final InputStream is;

            is = this.getClass().getResourceAsStream("/data/i.a2s");

            this.index = 0;
            while (this.index < GameConfig.hudHeight)
            {
                this.characters[this.index].anchor[0] = (byte) is.read();
                this.characters[this.index].anchor[1] = (byte) is.read();

                this.scratch = 0;
                while (this.scratch < 3)
                {
                    this.characters[this.index].boxCenter[this.scratch][0] = (byte) is.read();
                    this.characters[this.index].boxCenter[this.scratch][1] = (byte) is.read();
                    this.characters[this.index].boxHalfSize[this.scratch][0] = (byte) is.read();
                    this.characters[this.index].boxHalfSize[this.scratch][1] = (byte) is.read();

                    this.scratch++;
                }

                this.scratch = 0;
                while (this.scratch < 8)
                {
                    this.characters[this.index].frames[this.scratch] = (byte) is.read();
                    this.characters[this.index].timers[this.scratch] = (byte) is.read();
                    this.characters[this.index].axis[this.scratch] = (byte) is.read();
                    this.characters[this.index].limit[this.scratch] = (byte) is.read();

                    this.scratch++;
                }
                this.characters[this.index].numFrames = (byte) is.read();
                this.index++;
            }

            is.close();
        } catch (Exception ex)
        {}
    }

}
