/*
 * Holds the game's global state as static fields: timing and movement constants, key flags, screen
 * and camera geometry, level progress and references to the shared subsystems. Classes in the
 * package read and write these fields directly instead of passing objects. Subsystem references
 * are assigned by other classes; tiles, for one, is set by the TileMap2 constructor.
 */
package app.game;

class GameConfig {
	
	static long frameMillis = 25;	
	/**
	 * Per-tick change Actor applies to stepTicks while falling and to waitTicks while rising.
	 */
	static byte maxSteps = 4;		
	/**
	 * Value snapToGrid clamps stepTicks to once it reaches 64.
	 */
	static byte stepCap = 64;		
									
	static boolean exitRequested = false;
	static boolean soundEnabled = true;	

    static String versionText;

	static boolean menuOpen = false;

	static boolean fireKey = false;		
	static boolean upKey = false;
	static boolean downKey = false;

	static boolean leftKey = false;		
	static boolean rightKey = false;
	static boolean softLeftPressed = false;

	
	static boolean upPressed = false;		
	static boolean downPressed = false;		
	static boolean leftPressed = false;
	static boolean softRightKey = false;
	static boolean firePressed = false;
	static boolean isFlashing = false;
	static boolean softRightPressed = false;
	static int levelIndex = 0;
	static int panelX = 160;
	static int panelWidth = 192;
	static int panelHeight = 128;
	static int iconSize = 64;
	static int fadeLevel = 0;
	static int speedScale = 1;
	static int fadeMax = 128;
	static boolean softLeftKey = false;

	
	static int colorWhite = 0xffffff;
	static int colorAlt = 0xffffff;
	static boolean isGameOver = false;


	static int clearColor = 0x000000;
	
	static boolean loadingScreen = false;
	
    static int countdown = -1; 
    static int cursorIndex = 0;
    static int controlMode = 2;
	static int viewWidth = 128;			
    static int viewHeight = 128;	
	static int keyState = 0;	
	/**
	 * Added to pixel coordinates in tile lookups and to spawn positions that have a link.
	 */
	static int scrollOffsetX = 0;
	static int scrollOffsetY = 0;
    /**
     * Added when drawing actors and in tile lookups; 64 is half the default 128-pixel view, and
     * isNearView uses it as the half-range around the origin.
     */
    static short cameraOffsetX = 64, cameraOffsetY = 64;
    static short walkSpeed = 32;
	/**
	 * Added to the position of each kind-2 actor on every update.
	 */
	static int shakeX = 0;
	static int shakeY = 0;
	/**
	 * damageTicks and mapPixelHeight are set by loadMap to the map width and height in pixels.
	 */
	static int damageTicks = 0;
	static int mapPixelHeight = 0;
    static int[] dirDeltas = {-4, 4, -4, 4};
    static boolean rightPressed = false;

    static int downWalks = 0;
    static int sideWalks = 1;
    static int difficulty = 1;
    static byte jumpSpeed = 64;
    static byte ladderStep = 0;
    static byte teleports = 0;
    static int score = 0;

    static int lastKey = 0;				
    
    static GameMidlet midlet;			

    static Motion physics;

    static TileMap camera;

    static SlotManager spriteSet;		

    static TileMap2 tiles;

    static ScriptRunner screenManager;
	
    static GameCanvas canvas;				

    static Level level;		

    /**
     * Zero until loadTileImages reads the width of tile image 0; tile lookups divide by it.
     */
    static int tileSize = 0;

    static boolean[] keysDown = new boolean[16];
	static int playerX = 0;
	static int playerY = 0;
	
    static int hudWidth = 40;
	static int hudHeight = 40;
	static int menuWidth = 40;
	static int menuHeight = 40;
	static int buttonSize = 40;
    
	static PlayerController playerController;	

	static MenuPanel menuPanel;
}
