/*
 * Runs a side-scrolling delivery game on a fixed 240x320 canvas. Every obstacle, house and pickup
 * has a world X, and scrollX, which only decreases from 0, is added to it for drawing and hit
 * tests. showNotify loads images and starts or wakes the run thread, which requests repaints while
 * not paused. paint advances the simulation through updateGame and the frame timer before drawing,
 * so game speed follows the repaint rate. Key handlers set direction flags that updateGame reads
 * and collisions may clear. Once an end flag is set, paint shows a result screen and keyPressed
 * picks the next step.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public final class RoadRollerCanvas extends Canvas implements Runnable, CommandListener {

	/* ---- Game images, scene sprites, HUD graphics ---- */
	private Image backgroundImage, keypadImage, playerImage, rollerImage, smokeImage, objectsImage,
			whiteHouseImage, blackHouseImage, blueHouseImage, redHouseImage, hungamaImage, backLayer1,
			backLayer2, backLayer3, treeImage, boxImage, bricksImage, carImage,
			dustbinImage, medipackImage, petrolPumpImage, rollingImage, speedBreakerImage, stopBoardImage,
			sunImage, panelImage, refillImage, repairImage, deliverImage, dontImage, endImage, formImage;
	/* ---- Entity world positions (x,y), per-level flat arrays ---- */
	int playerX, playerY, fileX, fileY;
	/**
	 * Fixed screen Y rows for entity kinds whose instances all share one height; X comes from the
	 * matching array plus scrollX. laneY (154) is the row a thrown file must reach to count as a
	 * hit on a house. sunX and sunY place the sun, which does not scroll.
	 */
	private int boxY, carY, rollingY, dustbinY, petrolPumpY, speedBreakerY, medipackY, sunX, sunY, houseY, backY, treeY, laneY;
	/**
	 * Per-instance Y values for bricks and stop boards, indexed in step with brickXs and
	 * stopBoardXs. Each pair must have the same length, because updateGame and drawScene read both
	 * arrays with the X array's index.
	 */
	private int[] brickYs, stopBoardYs;
	/**
	 * World X coordinates, one entry per instance. Most layouts list a set of positions and then
	 * repeat it shifted by worldWidth / 2, so the second half of the road mirrors the first. In
	 * level 1 worldWidth is 4800, so a white house at 1680 reappears at 1680 + 2400 = 4080. Screen
	 * x is the array value plus scrollX.
	 */
	private int[] whiteHouseXs, blackHouseXs, blueHouseXs, redHouseXs, hungamaXs, boxXs, brickXs, stopBoardXs, carXs, rollingXs,
			petrolPumpXs, dustbinXs, medipackXs, speedBreakerXs;
	/* ---- Sprite hitbox offsets ---- */
	private int offsetBottom, offsetPad, offsetX, offsetY;
	/* ---- Size / display constants ---- */
	private int canvasHeight, messageY;
	/**
	 * Vertical gap between text rows on the result screen; rows sit at 10 + n * lineSpacing, so
	 * with 20 the target line is at 30 and the achieved line at 50.
	 */
	int lineSpacing;
	/**
	 * playerWidth (61) is both the width of one frame in the player sprite strip and the player's
	 * hitbox width. rollerWidth (94) is one frame of the roller strip drawn in level 3, and
	 * playerHeight (56) is the hitbox height.
	 */
	private int playerWidth, rollerWidth, playerHeight;
	/**
	 * slowSpeed and fastSpeed are the pixels scrolled per frame when cruising or when holding
	 * RIGHT. messageTop is the Y of the result image. messageX is the screen centre of the deliver
	 * or don't banner, rewritten by updateGame on each frame a house is beside the player.
	 */
	private int slowSpeed, fastSpeed, messageTop, messageX;
	/**
	 * One counter per medipack, advanced each frame after that pack is taken until it passes 50;
	 * index-aligned with medipackXs and medipackTaken.
	 */
	private int[] medipackTimers;

	/**
	 * pulseTimer counts frames of the +100/-50 flash up to 20. scrollSpeed is the per-frame scroll
	 * chosen in updateGame, where 2 means a speed breaker is slowing the player. targetCount is
	 * the number of deliveries needed. animFrame grows by one per painted frame and drives sprite
	 * frames and blinking.
	 */
	private int pulseTimer, scrollSpeed, targetCount, animFrame, canvasWidth, zeroY;
	/**
	 * Package-visible run state. scrollX starts at 0 and only decreases. frameTimer counts painted
	 * frames at a nominal 30 per second, and secondsLeft is derived from it. score carries over
	 * between levels, while startLevel resets cash and delivered. frameCounter chooses which of
	 * the eight object frames a thrown file shows.
	 */
	int worldWidth, scrollX, delivered, levelSeconds, frameTimer, secondsLeft, fuel, maxFuel, score, cash, frameCounter,
			level;

	/**
	 * End-state flags: paint draws the result screen while any of the first three is set, and
	 * keyPressed clears all three once a choice is made. fileInFlight is true while a thrown file
	 * is rising toward laneY.
	 */
	boolean gameOver, levelComplete, allComplete, fileInFlight;
	/**
	 * The direction flags mirror the last direction key; keyPressed sets one and clears the other
	 * three, and hitRoadBlock or a petrol pump can clear them mid-frame. accelerating is set by
	 * RIGHT and cleared by LEFT or a frontal collision, and it keeps the road scrolling after
	 * RIGHT is released. showDeliver and showDont pick the banner, timeWarning and fuelWarning the
	 * blinking alerts, and bumpToggle alternates the speed-breaker jolt.
	 */
	private boolean upPressed, downPressed, leftPressed, rightPressed, accelerating, noDeliverFlag, timeWarning,
			fuelWarning, showDeliver, showDont, imagesLoaded, scoreFlash, penaltyFlash, bumpToggle;
	/**
	 * Allows one throw at a time. FIRE clears it, and updateGame sets it again only while
	 * accelerating with no blue house beside the player, so one file can be thrown per house pass.
	 */
	private boolean canThrow = true;
	/**
	 * Frames spent on each petrol pump, index-aligned with petrolPumpXs. A pump resets the timer
	 * only while its count is 50 or less, which gives at most 51 frames per pump per level.
	 */
	int[] petrolHits;
	/**
	 * Whether each medipack has been picked up; a taken pack is no longer drawn or collected
	 * again.
	 */
	private boolean[] medipackTaken;
	/* ---- Intro / tutorial overlay ---- */
	boolean introVisible = true;
	/**
	 * Counts run-loop passes while the intro overlay is visible. Each pass waits 5 ms, and after
	 * 201 passes the overlay is hidden and repaints begin.
	 */
	private int introCounter = 0;
	/**
	 * Set by requestPause so that run, once its inner loop ends, saves through gameSaver and hands
	 * control back to the midlet once before waiting.
	 */
	private boolean pausePending = false;

	/**
	 * Drops the per-level arrays so the previous layout can be collected before the next one is
	 * allocated. Callers must assign every one of them again before the next paint, because
	 * updateGame and drawScene index these arrays without null checks. hungamaXs is not touched
	 * here; the callers overwrite it.
	 */
	public void clearLevelData() {
		whiteHouseXs = null;
		blackHouseXs = null;
		blueHouseXs = null;
		redHouseXs = null;
		boxXs = null;
		brickXs = null;
		brickYs = null;
		carXs = null;
		stopBoardXs = null;
		stopBoardYs = null;
		speedBreakerXs = null;
		rollingXs = null;
		petrolPumpXs = null;
		petrolHits = null;
		dustbinXs = null;
		medipackXs = null;
		medipackTaken = null;
		medipackTimers = null;
	}

	// clears what an earlier run leaves behind: the file in flight and the held direction keys
	public void newGame() {
		fileInFlight = false;
		// Re-arms throwing so the first FIRE of the new run launches a file even if the last run
		// ended with one airborne.
		canThrow = true;
		upPressed = false;
		downPressed = false;
		leftPressed = false;
		rightPressed = false;
	}

	/**
	 * Starts the level stored in level: rewinds the road, puts the player at (30, 195), clears
	 * cash, deliveries and the end flags, then picks the layout and limits. score is not reset
	 * here, so it accumulates over levels; only the retry path in keyPressed zeroes it. A level
	 * outside 1 to 5 leaves the arrays null after clearLevelData.
	 */
	public void startLevel() {
		clearLevelData();
		scrollX = 0;
		accelerating = false;
		playerX = 30;
		playerY = 195;
		cash = 0;
		delivered = 0;
		allComplete = false;
		levelComplete = false;
		gameOver = false;
		// Inside each case worldWidth is assigned before the arrays are built, since their second
		// halves are computed from worldWidth / 2. Building the arrays first would place them
		// using the previous value of worldWidth.
		switch (level) {
		case 1:
			targetCount = 3;
			worldWidth = 4800;
			levelSeconds = 60;
			// Timer in frames: 60 seconds * 30 = 1800 frames, decremented once per painted frame.
			frameTimer = levelSeconds * 30;
			maxFuel = 10;
			fuel = maxFuel;
			frameCounter = 0;
			// The first four entries are the first half; the rest are the same positions plus 2400
			// (4800 / 2), so 436 becomes 2836.
			whiteHouseXs = new int[] { 1680, 1104, 436, 234, 1680 + worldWidth / 2, 1104 + worldWidth / 2,
					436 + worldWidth / 2, 234 + worldWidth / 2 };
			blackHouseXs = new int[] { 2040, 1587, 991, 535, 4, 2040 + worldWidth / 2, 1587 + worldWidth / 2,
					991 + worldWidth / 2, 535 + worldWidth / 2, 4 + worldWidth / 2 };
			hungamaXs = new int[] { 2040, 991 };
			blueHouseXs = new int[] { 1948, 1222, 335, 1485 + worldWidth / 2, 879 + worldWidth / 2 };
			redHouseXs = new int[] { 1852, 779, 134, 1852 + worldWidth / 2, 779 + worldWidth / 2, 134 + worldWidth / 2 };
			boxXs = new int[] { 173, 1600, 173 + worldWidth / 2, 1600 + worldWidth / 2 };
			brickXs = new int[] { 377, 1097, 2057, 377 + worldWidth / 2, 1097 + worldWidth / 2, 2057 + worldWidth / 2 };
			// Y of each brick, matched by index to brickXs.
			brickYs = new int[] { 270, 263, 203, 270, 263, 203 };
			carXs = new int[] { 69, 319, 409, 840, 1170, 1659, 1930, 69 + worldWidth / 2, 319 + worldWidth / 2,
					409 + worldWidth / 2, 840 + worldWidth / 2, 1170 + worldWidth / 2, 1659 + worldWidth / 2,
					1930 + worldWidth / 2 };
			stopBoardXs = new int[] { 441, 964, 1362, 1836, 441 + worldWidth / 2, 964 + worldWidth / 2,
					1362 + worldWidth / 2, 1836 + worldWidth / 2 };
			// Y of each stop board, matched by index to stopBoardXs.
			stopBoardYs = new int[] { 202, 203, 242, 241, 202, 203, 242, 241 };
			speedBreakerXs = new int[] { 157, 767, 1447, 157 + worldWidth / 2, 767 + worldWidth / 2,
					1447 + worldWidth / 2 };
			rollingXs = new int[] { 66, 129, 192, 438, 501, 564, 752, 815, 950, 1171, 1442, 1572, 1635, 1838, 1901, 2041,
					2104, 66 + worldWidth / 2, 129 + worldWidth / 2, 192 + worldWidth / 2, 438 + worldWidth / 2,
					501 + worldWidth / 2, 564 + worldWidth / 2, 752 + worldWidth / 2, 815 + worldWidth / 2,
					950 + worldWidth / 2, 1171 + worldWidth / 2, 1442 + worldWidth / 2, 1572 + worldWidth / 2,
					1635 + worldWidth / 2, 1838 + worldWidth / 2, 1901 + worldWidth / 2, 2041 + worldWidth / 2,
					2104 + worldWidth / 2 };
			petrolPumpXs = new int[] { 1347, 1347 + worldWidth / 2 };
			// One zeroed refill counter per pump; its length must equal petrolPumpXs.length,
			// because updateGame reads it with the pump's index.
			petrolHits = new int[] { 0, 0 };
			dustbinXs = new int[] { 414, 1095, 1547, 1815, 2016, 414 + worldWidth / 2, 1095 + worldWidth / 2,
					1547 + worldWidth / 2, 1815 + worldWidth / 2, 2016 + worldWidth / 2 };
			medipackXs = new int[] { 1752, 1752 + worldWidth / 2 };
			// Taken flags and timers, one per medipack, both sized to medipackXs.
			medipackTaken = new boolean[] { false, false };
			medipackTimers = new int[] { 0, 0 };
			break;
		case 2:
			targetCount = 5;
			worldWidth = 4800;
			levelSeconds = 60;
			frameTimer = levelSeconds * 30;
			maxFuel = 10;
			fuel = maxFuel;
			frameCounter = 0;
			whiteHouseXs = new int[] { 1680, 436, 1680 + worldWidth / 2, 436 + worldWidth / 2 };
			blackHouseXs = new int[] { 2040, 1587, 2040 + worldWidth / 2, 1587 + worldWidth / 2 };
			hungamaXs = new int[] { 2040, 2040 + worldWidth / 2 };
			blueHouseXs = new int[] { 1948, 1222, 769, 115, 1485 + worldWidth / 2, 999 + worldWidth / 2,
					335 + worldWidth / 2 };
			redHouseXs = new int[] { 1852, 1107, 879, 234, 1852 + worldWidth / 2, 1107 + worldWidth / 2,
					879 + worldWidth / 2, 234 + worldWidth / 2 };
			boxXs = new int[] { 173, 1600, 173 + worldWidth / 2, 1600 + worldWidth / 2 };
			brickXs = new int[] { 377, 1097, 2057, 377 + worldWidth / 2, 1097 + worldWidth / 2, 2057 + worldWidth / 2 };
			brickYs = new int[] { 270, 263, 203, 270, 263, 203 };
			carXs = new int[] { 69, 319, 409, 840, 1170, 1659, 1930, 69 + worldWidth / 2, 319 + worldWidth / 2,
					409 + worldWidth / 2, 840 + worldWidth / 2, 1170 + worldWidth / 2, 1659 + worldWidth / 2,
					1930 + worldWidth / 2 };
			stopBoardXs = new int[] { 441, 964, 1362, 1836, 441 + worldWidth / 2, 964 + worldWidth / 2,
					1362 + worldWidth / 2, 1836 + worldWidth / 2 };
			stopBoardYs = new int[] { 202, 203, 242, 241, 202, 203, 242, 241 };
			speedBreakerXs = new int[] { 157, 767, 1447, 157 + worldWidth / 2, 767 + worldWidth / 2,
					1447 + worldWidth / 2 };
			rollingXs = new int[] { 66, 129, 192, 438, 501, 564, 752, 815, 950, 1171, 1442, 1572, 1635, 1838, 1901, 2041,
					2104, 66 + worldWidth / 2, 129 + worldWidth / 2, 192 + worldWidth / 2, 438 + worldWidth / 2,
					501 + worldWidth / 2, 564 + worldWidth / 2, 752 + worldWidth / 2, 815 + worldWidth / 2,
					950 + worldWidth / 2, 1171 + worldWidth / 2, 1442 + worldWidth / 2, 1572 + worldWidth / 2,
					1635 + worldWidth / 2, 1838 + worldWidth / 2, 1901 + worldWidth / 2, 2041 + worldWidth / 2,
					2104 + worldWidth / 2 };
			petrolPumpXs = new int[] { 1347, 1347 + worldWidth / 2 };
			petrolHits = new int[] { 0, 0 };
			dustbinXs = new int[] { 4, 414, 1095, 1547, 1815, 2016, 4 + worldWidth / 2, 414 + worldWidth / 2,
					1095 + worldWidth / 2, 1547 + worldWidth / 2, 1815 + worldWidth / 2, 2016 + worldWidth / 2 };
			medipackXs = new int[] { 1752, 1752 + worldWidth / 2 };
			medipackTaken = new boolean[] { false, false };
			medipackTimers = new int[] { 0, 0 };
			break;
		case 3:
			targetCount = 7;
			// Levels 3 to 5 draw rollingImage as a continuous strip at this row instead of as
			// separate pieces.
			rollingY = 160;
			// A longer road: the mirrored half starts at 7000 / 2 = 3500, so the white house at
			// 1680 reappears at 5180. The road ends when scrollX passes -(7000 - 240) = -6760.
			worldWidth = 7000;
			levelSeconds = 120;
			frameTimer = levelSeconds * 30;
			maxFuel = 10;
			fuel = maxFuel;
			frameCounter = 0;
			whiteHouseXs = new int[] { 1680, 2265, 3378, 927, 359, 1680 + worldWidth / 2, 2265 + worldWidth / 2,
					3378 + worldWidth / 2, 927 + worldWidth / 2, 359 + worldWidth / 2 };
			blackHouseXs = new int[] { 2040, 2433, 3144, 2773, 1503, 742, 37, 2040 + worldWidth / 2, 2433 + worldWidth / 2,
					3144 + worldWidth / 2, 2773 + worldWidth / 2, 1503 + worldWidth / 2, 742 + worldWidth / 2,
					37 + worldWidth / 2 };
			hungamaXs = new int[] { 2040, 2040 + worldWidth / 2 };
			blueHouseXs = new int[] { 3231, 2638, 1948, 1276, 845, 2914 + worldWidth / 2, 2350 + worldWidth / 2,
					1586 + worldWidth / 2, 1029 + worldWidth / 2, 441 + worldWidth / 2 };
			redHouseXs = new int[] { 2555, 2998, 2123, 1767, 1111, 119, 569, 2555 + worldWidth / 2, 2998 + worldWidth / 2,
					2123 + worldWidth / 2, 1767 + worldWidth / 2, 1111 + worldWidth / 2, 119 + worldWidth / 2,
					569 + worldWidth / 2 };
			boxXs = new int[] { 173, 1600, 173 + worldWidth / 2, 1600 + worldWidth / 2 };
			brickXs = new int[] { 377, 1097, 2057, 377 + worldWidth / 2, 1097 + worldWidth / 2, 2057 + worldWidth / 2 };
			brickYs = new int[] { 270, 263, 203, 270, 263, 203 };
			carXs = new int[] { 69, 319, 409, 840, 1170, 1659, 1930, 2190, 2420, 2500, 2840, 2900, 3135, 3295,
					69 + worldWidth / 2, 319 + worldWidth / 2, 409 + worldWidth / 2, 840 + worldWidth / 2,
					1170 + worldWidth / 2, 1659 + worldWidth / 2, 1930 + worldWidth / 2, 2190 + worldWidth / 2,
					2420 + worldWidth / 2, 2500 + worldWidth / 2, 2840 + worldWidth / 2, 2900 + worldWidth / 2,
					3135 + worldWidth / 2, 3295 + worldWidth / 2 };
			stopBoardXs = new int[] { 441, 964, 1362, 1836, 2100, 2600, 3100, 441 + worldWidth / 2,
					964 + worldWidth / 2, 1362 + worldWidth / 2, 1836 + worldWidth / 2, 2100 + worldWidth / 2,
					2600 + worldWidth / 2, 3100 + worldWidth / 2 };
			stopBoardYs = new int[] { 202, 203, 242, 241, 210, 220, 203, 202, 203, 242, 241, 210, 220, 203 };
			speedBreakerXs = new int[] { 157, 767, 1447, 1800, 2500, 3000, 157 + worldWidth / 2, 767 + worldWidth / 2,
					1447 + worldWidth / 2, 1800 + worldWidth / 2, 2500 + worldWidth / 2, 3000 + worldWidth / 2 };
			rollingXs = new int[] { 129, 192, 438, 501, 564, 752, 815, 950, 1171, 1442, 1572, 1635, 1838, 1901, 2122,
					2185, 2414, 2477, 2540, 2820, 2883, 2946, 3096, 3159, 3420, 129 + worldWidth / 2, 192 + worldWidth / 2,
					438 + worldWidth / 2, 501 + worldWidth / 2, 564 + worldWidth / 2, 752 + worldWidth / 2,
					815 + worldWidth / 2, 950 + worldWidth / 2, 1171 + worldWidth / 2, 1442 + worldWidth / 2,
					1572 + worldWidth / 2, 1635 + worldWidth / 2, 1838 + worldWidth / 2, 1901 + worldWidth / 2,
					2122 + worldWidth / 2, 2185 + worldWidth / 2, 2414 + worldWidth / 2, 2477 + worldWidth / 2,
					2540 + worldWidth / 2, 2820 + worldWidth / 2, 2883 + worldWidth / 2, 2946 + worldWidth / 2,
					3096 + worldWidth / 2, 3159 + worldWidth / 2, 3420 + worldWidth / 2 };
			petrolPumpXs = new int[] { 648, 2020, 3312, 1347 + worldWidth / 2, 2717 + worldWidth / 2 };
			petrolHits = new int[] { 0, 0, 0, 0, 0 };
			dustbinXs = new int[] { 4, 414, 1095, 1547, 1815, 2016, 66, 4 + worldWidth / 2, 414 + worldWidth / 2,
					1095 + worldWidth / 2, 1547 + worldWidth / 2, 1815 + worldWidth / 2, 2016 + worldWidth / 2,
					66 + worldWidth / 2 };
			medipackXs = new int[] { 2350, 1752, 2350 + worldWidth / 2, 1752 + worldWidth / 2, 881 + worldWidth / 2 };
			medipackTaken = new boolean[] { false, false, false, false, false };
			medipackTimers = new int[] { 0, 0, 0, 0, 0 };
			break;
		case 4:
			rollingY = 160;
			targetCount = 10;
			// The longest road: the offset is 17280 / 2 = 8640, and scrolling stops at scrollX =
			// -(17280 - 240) = -17040.
			worldWidth = 17280;
			levelSeconds = 120;
			frameTimer = levelSeconds * 30;
			maxFuel = 10;
			fuel = maxFuel;
			frameCounter = 0;
			whiteHouseXs = new int[] { 1055, 1771, 2566, 3513, 3663, 4235, 5868, 6564, 7937, 2491, 2416,
					1055 + worldWidth / 2, 1771 + worldWidth / 2, 2566 + worldWidth / 2, 3513 + worldWidth / 2,
					3663 + worldWidth / 2, 4235 + worldWidth / 2, 5868 + worldWidth / 2, 6564 + worldWidth / 2,
					7937 + worldWidth / 2, 2491 + worldWidth / 2, 2416 + worldWidth / 2 };
			blackHouseXs = new int[] { 85, 1151, 1226, 1899, 2970, 3045, 3588, 4598, 6102, 5968, 6822, 7817,
					85 + worldWidth / 2, 1151 + worldWidth / 2, 1226 + worldWidth / 2, 1899 + worldWidth / 2,
					2970 + worldWidth / 2, 3045 + worldWidth / 2, 3588 + worldWidth / 2, 4598 + worldWidth / 2,
					6102 + worldWidth / 2, 5968 + worldWidth / 2, 6822 + worldWidth / 2, 7817 + worldWidth / 2 };
			hungamaXs = new int[] { 85, 1151 };
			blueHouseXs = new int[] { 336, 1605, 2692, 3932, 5263, 7127, 8446, 2135 + worldWidth / 2,
					3183 + worldWidth / 2, 5047 + worldWidth / 2, 6300 + worldWidth / 2, 8168 + worldWidth / 2 };
			redHouseXs = new int[] { 168, 631, 739, 931, 1425, 2014, 2222, 2781, 3323, 3808, 4029, 4727, 4952, 5141,
					5363, 5549, 6198, 7024, 6916, 7442, 8070, 168 + worldWidth / 2, 631 + worldWidth / 2, 739 + worldWidth / 2,
					931 + worldWidth / 2, 1425 + worldWidth / 2, 2014 + worldWidth / 2, 2222 + worldWidth / 2,
					2781 + worldWidth / 2, 3323 + worldWidth / 2, 3808 + worldWidth / 2, 4029 + worldWidth / 2,
					4727 + worldWidth / 2, 4952 + worldWidth / 2, 5141 + worldWidth / 2, 5363 + worldWidth / 2,
					5549 + worldWidth / 2, 6198 + worldWidth / 2, 7024 + worldWidth / 2, 6916 + worldWidth / 2,
					7442 + worldWidth / 2, 8070 + worldWidth / 2 };
			boxXs = new int[] { 510, 1138, 1850, 3522, 4800, 5887, 7339, 8258, 510 + worldWidth / 2, 1138 + worldWidth / 2,
					1850 + worldWidth / 2, 3522 + worldWidth / 2, 4800 + worldWidth / 2, 5887 + worldWidth / 2,
					7339 + worldWidth / 2, 8258 + worldWidth / 2 };
			brickXs = new int[] { 667, 2040, 4169, 5245, 6474, 2692, 667 + worldWidth / 2, 2040 + worldWidth / 2,
					4169 + worldWidth / 2, 5245 + worldWidth / 2, 6474 + worldWidth / 2, 2692 + worldWidth / 2 };
			brickYs = new int[] { 270, 263, 203, 270, 263, 203, 270, 263, 203, 270, 263, 203 };
			carXs = new int[] { 69, 319, 409, 840, 1170, 1659, 1930, 2190, 2420, 2500, 2840, 2900, 3135, 3295,
					69 + worldWidth / 2, 319 + worldWidth / 2, 409 + worldWidth / 2, 840 + worldWidth / 2,
					1170 + worldWidth / 2, 1659 + worldWidth / 2, 1930 + worldWidth / 2, 2190 + worldWidth / 2,
					2420 + worldWidth / 2, 2500 + worldWidth / 2, 2840 + worldWidth / 2, 2900 + worldWidth / 2,
					3135 + worldWidth / 2, 3295 + worldWidth / 2 };
			petrolPumpXs = new int[] { 648, 2020, 3312, 1347 + worldWidth / 2, 2717 + worldWidth / 2 };
			stopBoardXs = new int[] { 2835, 3757, 4652, 4696, 4741, 5674, 5718, 6915, 8049, 2205, 1364,
					2835 + worldWidth / 2, 3757 + worldWidth / 2, 4652 + worldWidth / 2, 4696 + worldWidth / 2,
					4741 + worldWidth / 2, 5674 + worldWidth / 2, 5718 + worldWidth / 2, 6915 + worldWidth / 2,
					8049 + worldWidth / 2, 2205 + worldWidth / 2, 1364 + worldWidth / 2 };
			stopBoardYs = new int[] { 226, 226, 199, 199, 199, 226, 226, 199, 226, 199, 226, 226, 226, 226, 199, 199, 199, 226,
					226, 199, 226, 199, 226, 226 };
			speedBreakerXs = new int[] { 315, 832, 1557, 2555, 3177, 3192, 3207, 3405, 4067, 4500, 4514, 5116, 5129, 5142, 6247,
					6326, 6342, 7781, 8591, 315 + worldWidth / 2, 832 + worldWidth / 2, 1557 + worldWidth / 2,
					2555 + worldWidth / 2, 3177 + worldWidth / 2, 3192 + worldWidth / 2, 3207 + worldWidth / 2,
					3405 + worldWidth / 2, 4067 + worldWidth / 2, 4500 + worldWidth / 2, 4514 + worldWidth / 2,
					5116 + worldWidth / 2, 5129 + worldWidth / 2, 5142 + worldWidth / 2, 6247 + worldWidth / 2,
					6326 + worldWidth / 2, 6342 + worldWidth / 2, 7781 + worldWidth / 2, 8591 + worldWidth / 2 };
			rollingXs = new int[] { 104, 39, 252, 437, 502, 567, 698, 1015, 1080, 1145, 1361, 1505, 1694, 1759, 1824, 3262,
					4345, 4498, 4670, 5647, 5712, 5777, 6044, 6381, 6446, 6511, 6646, 6754, 7229, 7294, 7359, 7682,
					7546, 7748, 8013, 8267, 8571, 2441, 2506, 2571, 2868, 104 + worldWidth / 2, 39 + worldWidth / 2,
					252 + worldWidth / 2, 437 + worldWidth / 2, 502 + worldWidth / 2, 567 + worldWidth / 2, 698 + worldWidth / 2,
					1015 + worldWidth / 2, 1080 + worldWidth / 2, 1145 + worldWidth / 2, 1361 + worldWidth / 2,
					1505 + worldWidth / 2, 1694 + worldWidth / 2, 1759 + worldWidth / 2, 1824 + worldWidth / 2,
					3262 + worldWidth / 2, 4345 + worldWidth / 2, 4498 + worldWidth / 2, 4670 + worldWidth / 2,
					5647 + worldWidth / 2, 5712 + worldWidth / 2, 5777 + worldWidth / 2, 6044 + worldWidth / 2,
					6381 + worldWidth / 2, 6446 + worldWidth / 2, 6511 + worldWidth / 2, 6646 + worldWidth / 2,
					6754 + worldWidth / 2, 7229 + worldWidth / 2, 7294 + worldWidth / 2, 7359 + worldWidth / 2,
					7682 + worldWidth / 2, 7546 + worldWidth / 2, 7748 + worldWidth / 2, 8013 + worldWidth / 2,
					8267 + worldWidth / 2, 8571 + worldWidth / 2, 2441 + worldWidth / 2, 2506 + worldWidth / 2,
					2571 + worldWidth / 2, 2868 + worldWidth / 2 };
			// This assignment replaces the petrolPumpXs built a few lines above, so these five
			// positions are the ones updateGame and drawScene use; petrolHits below is sized to
			// match.
			petrolPumpXs = new int[] { 648, 2020, 3312, 1347 + worldWidth / 2, 2467 + worldWidth / 2 };
			petrolHits = new int[] { 0, 0, 0, 0, 0 };
			dustbinXs = new int[] { 412, 235, 770, 987, 1671, 2111, 2768, 3176, 4001, 4936, 5125, 6291, 7438, 8238, 8429, 412 + worldWidth / 2,
					235 + worldWidth / 2, 770 + worldWidth / 2, 987 + worldWidth / 2, 1671 + worldWidth / 2, 2111 + worldWidth / 2,
					2768 + worldWidth / 2, 3176 + worldWidth / 2, 4001 + worldWidth / 2, 4936 + worldWidth / 2, 5125 + worldWidth / 2,
					6291 + worldWidth / 2, 7438 + worldWidth / 2, 8238 + worldWidth / 2, 8429 + worldWidth / 2 };
			medipackXs = new int[] { 2350, 1752, 2350 + worldWidth / 2, 1752 + worldWidth / 2, 881 + worldWidth / 2 };
			medipackTaken = new boolean[] { false, false, false, false, false };
			medipackTimers = new int[] { 0, 0, 0, 0, 0 };
			break;
		case 5:
			targetCount = 12;
			rollingY = 160;
			worldWidth = 17280;
			levelSeconds = 120;
			frameTimer = levelSeconds * 30;
			maxFuel = 10;
			fuel = maxFuel;
			frameCounter = 0;
			whiteHouseXs = new int[] { 1055, 1771, 2566, 3513, 3663, 4235, 5868, 6564, 7937, 2491, 2416,
					1055 + worldWidth / 2, 1771 + worldWidth / 2, 2566 + worldWidth / 2, 3513 + worldWidth / 2,
					3663 + worldWidth / 2, 4235 + worldWidth / 2, 5868 + worldWidth / 2, 6564 + worldWidth / 2,
					7937 + worldWidth / 2, 2491 + worldWidth / 2, 2416 + worldWidth / 2 };
			blackHouseXs = new int[] { 85, 1151, 1226, 1899, 2970, 3045, 3588, 4598, 6102, 5968, 6822, 7817,
					85 + worldWidth / 2, 1151 + worldWidth / 2, 1226 + worldWidth / 2, 1899 + worldWidth / 2,
					2970 + worldWidth / 2, 3045 + worldWidth / 2, 3588 + worldWidth / 2, 4598 + worldWidth / 2,
					6102 + worldWidth / 2, 5968 + worldWidth / 2, 6822 + worldWidth / 2, 7817 + worldWidth / 2 };
			hungamaXs = new int[] { 1151, 6822 + worldWidth / 2 };
			blueHouseXs = new int[] { 336, 1605, 2692, 3932, 4857, 5263, 7127, 8446, 844 + worldWidth / 2,
					2135 + worldWidth / 2, 3183 + worldWidth / 2, 4138 + worldWidth / 2, 5047 + worldWidth / 2,
					6300 + worldWidth / 2, 8168 + worldWidth / 2 };
			redHouseXs = new int[] { 168, 631, 739, 931, 1425, 2014, 2222, 2781, 3323, 3808, 4029, 4727, 4952, 5141, 5363,
					5549, 6198, 7024, 6916, 7442, 8070, 168 + worldWidth / 2, 631 + worldWidth / 2, 739 + worldWidth / 2,
					931 + worldWidth / 2, 1425 + worldWidth / 2, 2014 + worldWidth / 2, 2222 + worldWidth / 2,
					2781 + worldWidth / 2, 3323 + worldWidth / 2, 3808 + worldWidth / 2, 4029 + worldWidth / 2,
					4727 + worldWidth / 2, 4952 + worldWidth / 2, 5141 + worldWidth / 2, 5363 + worldWidth / 2,
					5549 + worldWidth / 2, 6198 + worldWidth / 2, 7024 + worldWidth / 2, 6916 + worldWidth / 2,
					7442 + worldWidth / 2, 8070 + worldWidth / 2 };
			boxXs = new int[] { 510, 1138, 1850, 3522, 4800, 5887, 7339, 8258, 510 + worldWidth / 2, 1138 + worldWidth / 2,
					1850 + worldWidth / 2, 3522 + worldWidth / 2, 4800 + worldWidth / 2, 5887 + worldWidth / 2,
					7339 + worldWidth / 2, 8258 + worldWidth / 2 };
			brickXs = new int[] { 667, 2040, 4169, 5245, 6474, 2692, 667 + worldWidth / 2, 2040 + worldWidth / 2,
					4169 + worldWidth / 2, 5245 + worldWidth / 2, 6474 + worldWidth / 2, 2692 + worldWidth / 2 };
			brickYs = new int[] { 270, 263, 203, 270, 263, 203, 270, 263, 203, 270, 263, 203 };
			carXs = new int[] { 69, 319, 409, 840, 1170, 1659, 1930, 2190, 2420, 2500, 2840, 2900, 3135, 3295,
					69 + worldWidth / 2, 319 + worldWidth / 2, 409 + worldWidth / 2, 840 + worldWidth / 2,
					1170 + worldWidth / 2, 1659 + worldWidth / 2, 1930 + worldWidth / 2, 2190 + worldWidth / 2,
					2420 + worldWidth / 2, 2500 + worldWidth / 2, 2840 + worldWidth / 2, 2900 + worldWidth / 2,
					3135 + worldWidth / 2, 3295 + worldWidth / 2 };
			stopBoardXs = new int[] { 2835, 3757, 4652, 4696, 4741, 5674, 5718, 6915, 8049, 2205, 1364,
					2835 + worldWidth / 2, 3757 + worldWidth / 2, 4652 + worldWidth / 2, 4696 + worldWidth / 2,
					4741 + worldWidth / 2, 5674 + worldWidth / 2, 5718 + worldWidth / 2, 6915 + worldWidth / 2,
					8049 + worldWidth / 2, 2205 + worldWidth / 2, 1364 + worldWidth / 2 };
			stopBoardYs = new int[] { 226, 226, 199, 199, 199, 226, 226, 199, 226, 199, 226, 226, 226, 226, 199, 199, 199, 226,
					226, 199, 226, 199, 226, 226 };
			speedBreakerXs = new int[] { 315, 832, 1557, 2555, 3177, 3192, 3207, 3405, 4067, 4500, 4514, 5116, 5129, 5142, 6247,
					6326, 6342, 7781, 8591, 315 + worldWidth / 2, 832 + worldWidth / 2, 1557 + worldWidth / 2,
					2555 + worldWidth / 2, 3177 + worldWidth / 2, 3192 + worldWidth / 2, 3207 + worldWidth / 2,
					3405 + worldWidth / 2, 4067 + worldWidth / 2, 4500 + worldWidth / 2, 4514 + worldWidth / 2,
					5116 + worldWidth / 2, 5129 + worldWidth / 2, 5142 + worldWidth / 2, 6247 + worldWidth / 2,
					6326 + worldWidth / 2, 6342 + worldWidth / 2, 7781 + worldWidth / 2, 8591 + worldWidth / 2 };
			rollingXs = new int[] { 104, 39, 252, 437, 502, 567, 698, 1015, 1080, 1145, 1361, 1505, 1694, 1759, 1824, 3262,
					4345, 4498, 4670, 5647, 5712, 5777, 6044, 6381, 6446, 6511, 6646, 6754, 7229, 7294, 7359, 7682,
					7546, 7748, 8013, 8267, 8571, 2441, 2506, 2571, 2868, 104 + worldWidth / 2, 39 + worldWidth / 2,
					252 + worldWidth / 2, 437 + worldWidth / 2, 502 + worldWidth / 2, 567 + worldWidth / 2, 698 + worldWidth / 2,
					1015 + worldWidth / 2, 1080 + worldWidth / 2, 1145 + worldWidth / 2, 1361 + worldWidth / 2,
					1505 + worldWidth / 2, 1694 + worldWidth / 2, 1759 + worldWidth / 2, 1824 + worldWidth / 2,
					3262 + worldWidth / 2, 4345 + worldWidth / 2, 4498 + worldWidth / 2, 4670 + worldWidth / 2,
					5647 + worldWidth / 2, 5712 + worldWidth / 2, 5777 + worldWidth / 2, 6044 + worldWidth / 2,
					6381 + worldWidth / 2, 6446 + worldWidth / 2, 6511 + worldWidth / 2, 6646 + worldWidth / 2,
					6754 + worldWidth / 2, 7229 + worldWidth / 2, 7294 + worldWidth / 2, 7359 + worldWidth / 2,
					7682 + worldWidth / 2, 7546 + worldWidth / 2, 7748 + worldWidth / 2, 8013 + worldWidth / 2,
					8267 + worldWidth / 2, 8571 + worldWidth / 2, 2441 + worldWidth / 2, 2506 + worldWidth / 2,
					2571 + worldWidth / 2, 2868 + worldWidth / 2 };
			petrolPumpXs = new int[] { 1224, 3052, 5445, 8333, 2315 + worldWidth / 2, 4400 + worldWidth / 2,
					7595 + worldWidth / 2 };
			// Seven pumps in level 5, so seven counters.
			petrolHits = new int[] { 0, 0, 0, 0, 0, 0, 0 };
			dustbinXs = new int[] { 412, 235, 770, 987, 1671, 2111, 2768, 3176, 4001, 4936, 5125, 6291, 7438, 8238,
					8429, 412 + worldWidth / 2, 235 + worldWidth / 2, 770 + worldWidth / 2, 987 + worldWidth / 2,
					1671 + worldWidth / 2, 2111 + worldWidth / 2, 2768 + worldWidth / 2, 3176 + worldWidth / 2,
					4001 + worldWidth / 2, 4936 + worldWidth / 2, 5125 + worldWidth / 2, 6291 + worldWidth / 2,
					7438 + worldWidth / 2, 8238 + worldWidth / 2, 8429 + worldWidth / 2 };
			// Seven medipacks, with taken flags and timers sized to match.
			medipackXs = new int[] { 600, 2051, 3816, 7960, 1284 + worldWidth / 2, 3238 + worldWidth / 2, 6068 + worldWidth / 2 };
			medipackTaken = new boolean[] { false, false, false, false, false, false, false };
			medipackTimers = new int[] { 0, 0, 0, 0, 0, 0, 0 };
			break;
		}
	}

	/**
	 * Rebuilds the layout arrays and targetCount for the current level, leaving worldWidth, the
	 * timer, fuel, score, scrollX and the player position as they are. The mirrored halves use
	 * whatever worldWidth holds at call time. The positions match startLevel's only when
	 * startLevel has already set worldWidth for the same level. With worldWidth still at 2400 from
	 * the constructor, the second-half offset is 1200.
	 */
	public void reloadLevel() {
		clearLevelData();
		switch (level) {
		case 1:
			targetCount = 3;
			whiteHouseXs = new int[] { 1680, 1104, 436, 234, 1680 + worldWidth / 2, 1104 + worldWidth / 2,
					436 + worldWidth / 2, 234 + worldWidth / 2 };
			blackHouseXs = new int[] { 2040, 1587, 991, 535, 4, 2040 + worldWidth / 2, 1587 + worldWidth / 2,
					991 + worldWidth / 2, 535 + worldWidth / 2, 4 + worldWidth / 2 };
			hungamaXs = new int[] { 2040, 991 };
			blueHouseXs = new int[] { 1948, 1222, 335, 1485 + worldWidth / 2, 879 + worldWidth / 2 };
			redHouseXs = new int[] { 1852, 779, 134, 1852 + worldWidth / 2, 779 + worldWidth / 2, 134 + worldWidth / 2 };
			boxXs = new int[] { 173, 1600, 173 + worldWidth / 2, 1600 + worldWidth / 2 };
			brickXs = new int[] { 377, 1097, 2057, 377 + worldWidth / 2, 1097 + worldWidth / 2, 2057 + worldWidth / 2 };
			brickYs = new int[] { 270, 263, 203, 270, 263, 203 };
			carXs = new int[] { 69, 319, 409, 840, 1170, 1659, 1930, 69 + worldWidth / 2, 319 + worldWidth / 2,
					409 + worldWidth / 2, 840 + worldWidth / 2, 1170 + worldWidth / 2, 1659 + worldWidth / 2,
					1930 + worldWidth / 2 };
			stopBoardXs = new int[] { 441, 964, 1362, 1836, 441 + worldWidth / 2, 964 + worldWidth / 2,
					1362 + worldWidth / 2, 1836 + worldWidth / 2 };
			stopBoardYs = new int[] { 202, 203, 242, 241, 202, 203, 242, 241 };
			speedBreakerXs = new int[] { 157, 767, 1447, 157 + worldWidth / 2, 767 + worldWidth / 2,
					1447 + worldWidth / 2 };
			rollingXs = new int[] { 66, 129, 192, 438, 501, 564, 752, 815, 950, 1171, 1442, 1572, 1635, 1838, 1901, 2041,
					2104, 66 + worldWidth / 2, 129 + worldWidth / 2, 192 + worldWidth / 2, 438 + worldWidth / 2,
					501 + worldWidth / 2, 564 + worldWidth / 2, 752 + worldWidth / 2, 815 + worldWidth / 2,
					950 + worldWidth / 2, 1171 + worldWidth / 2, 1442 + worldWidth / 2, 1572 + worldWidth / 2,
					1635 + worldWidth / 2, 1838 + worldWidth / 2, 1901 + worldWidth / 2, 2041 + worldWidth / 2,
					2104 + worldWidth / 2 };
			petrolPumpXs = new int[] { 1347, 1347 + worldWidth / 2 };
			petrolHits = new int[] { 0, 0 };
			dustbinXs = new int[] { 414, 1095, 1547, 1815, 2016, 414 + worldWidth / 2, 1095 + worldWidth / 2,
					1547 + worldWidth / 2, 1815 + worldWidth / 2, 2016 + worldWidth / 2 };
			medipackXs = new int[] { 1752, 1752 + worldWidth / 2 };
			medipackTaken = new boolean[] { false, false };
			medipackTimers = new int[] { 0, 0 };
			break;
		case 2:
			targetCount = 5;
			whiteHouseXs = new int[] { 1680, 436, 1680 + worldWidth / 2, 436 + worldWidth / 2 };
			blackHouseXs = new int[] { 2040, 1587, 2040 + worldWidth / 2, 1587 + worldWidth / 2 };
			hungamaXs = new int[] { 2040, 991 };
			blueHouseXs = new int[] { 1948, 1222, 769, 115, 1485 + worldWidth / 2, 999 + worldWidth / 2,
					335 + worldWidth / 2 };
			redHouseXs = new int[] { 1852, 1107, 879, 234, 1852 + worldWidth / 2, 1107 + worldWidth / 2,
					879 + worldWidth / 2, 234 + worldWidth / 2 };
			boxXs = new int[] { 173, 1600, 173 + worldWidth / 2, 1600 + worldWidth / 2 };
			brickXs = new int[] { 377, 1097, 2057, 377 + worldWidth / 2, 1097 + worldWidth / 2, 2057 + worldWidth / 2 };
			brickYs = new int[] { 270, 263, 203, 270, 263, 203 };
			carXs = new int[] { 69, 319, 409, 840, 1170, 1659, 1930, 69 + worldWidth / 2, 319 + worldWidth / 2,
					409 + worldWidth / 2, 840 + worldWidth / 2, 1170 + worldWidth / 2, 1659 + worldWidth / 2,
					1930 + worldWidth / 2 };
			stopBoardXs = new int[] { 441, 964, 1362, 1836, 441 + worldWidth / 2, 964 + worldWidth / 2,
					1362 + worldWidth / 2, 1836 + worldWidth / 2 };
			stopBoardYs = new int[] { 202, 203, 242, 241, 202, 203, 242, 241 };
			speedBreakerXs = new int[] { 157, 767, 1447, 157 + worldWidth / 2, 767 + worldWidth / 2,
					1447 + worldWidth / 2 };
			rollingXs = new int[] { 66, 129, 192, 438, 501, 564, 752, 815, 950, 1171, 1442, 1572, 1635, 1838, 1901, 2041,
					2104, 66 + worldWidth / 2, 129 + worldWidth / 2, 192 + worldWidth / 2, 438 + worldWidth / 2,
					501 + worldWidth / 2, 564 + worldWidth / 2, 752 + worldWidth / 2, 815 + worldWidth / 2,
					950 + worldWidth / 2, 1171 + worldWidth / 2, 1442 + worldWidth / 2, 1572 + worldWidth / 2,
					1635 + worldWidth / 2, 1838 + worldWidth / 2, 1901 + worldWidth / 2, 2041 + worldWidth / 2,
					2104 + worldWidth / 2 };
			petrolPumpXs = new int[] { 1347, 1347 + worldWidth / 2 };
			petrolHits = new int[] { 0, 0 };
			dustbinXs = new int[] { 4, 414, 1095, 1547, 1815, 2016, 4 + worldWidth / 2, 414 + worldWidth / 2,
					1095 + worldWidth / 2, 1547 + worldWidth / 2, 1815 + worldWidth / 2, 2016 + worldWidth / 2 };
			medipackXs = new int[] { 1752, 1752 + worldWidth / 2 };
			medipackTaken = new boolean[] { false, false };
			medipackTimers = new int[] { 0, 0 };
			break;
		case 3:
			rollingY = 160;
			targetCount = 7;
			whiteHouseXs = new int[] { 1680, 2265, 3378, 927, 359, 1680 + worldWidth / 2, 2265 + worldWidth / 2,
					3378 + worldWidth / 2, 927 + worldWidth / 2, 359 + worldWidth / 2 };
			blackHouseXs = new int[] { 2040, 2433, 3144, 2773, 1503, 742, 37, 2040 + worldWidth / 2, 2433 + worldWidth / 2,
					3144 + worldWidth / 2, 2773 + worldWidth / 2, 1503 + worldWidth / 2, 742 + worldWidth / 2,
					37 + worldWidth / 2 };
			hungamaXs = new int[] { 2040, 991 };
			blueHouseXs = new int[] { 3231, 2638, 1948, 1276, 845, 2914 + worldWidth / 2, 2350 + worldWidth / 2,
					1586 + worldWidth / 2, 1029 + worldWidth / 2, 441 + worldWidth / 2 };
			redHouseXs = new int[] { 2555, 2998, 2123, 1767, 1111, 119, 569, 2555 + worldWidth / 2, 2998 + worldWidth / 2,
					2123 + worldWidth / 2, 1767 + worldWidth / 2, 1111 + worldWidth / 2, 119 + worldWidth / 2,
					569 + worldWidth / 2 };
			boxXs = new int[] { 173, 1600, 173 + worldWidth / 2, 1600 + worldWidth / 2 };
			brickXs = new int[] { 377, 1097, 2057, 377 + worldWidth / 2, 1097 + worldWidth / 2, 2057 + worldWidth / 2 };
			brickYs = new int[] { 270, 263, 203, 270, 263, 203 };
			carXs = new int[] { 69, 319, 409, 840, 1170, 1659, 1930, 2190, 2420, 2500, 2840, 2900, 3135, 3295,
					69 + worldWidth / 2, 319 + worldWidth / 2, 409 + worldWidth / 2, 840 + worldWidth / 2,
					1170 + worldWidth / 2, 1659 + worldWidth / 2, 1930 + worldWidth / 2, 2190 + worldWidth / 2,
					2420 + worldWidth / 2, 2500 + worldWidth / 2, 2840 + worldWidth / 2, 2900 + worldWidth / 2,
					3135 + worldWidth / 2, 3295 + worldWidth / 2 };
			stopBoardXs = new int[] { 441, 964, 1362, 1836, 2100, 2600, 3100, 441 + worldWidth / 2,
					964 + worldWidth / 2, 1362 + worldWidth / 2, 1836 + worldWidth / 2, 2100 + worldWidth / 2,
					2600 + worldWidth / 2, 3100 + worldWidth / 2 };
			stopBoardYs = new int[] { 202, 203, 242, 241, 210, 220, 203, 202, 203, 242, 241, 210, 220, 203 };
			speedBreakerXs = new int[] { 157, 767, 1447, 1800, 2500, 3000, 157 + worldWidth / 2, 767 + worldWidth / 2,
					1447 + worldWidth / 2, 1800 + worldWidth / 2, 2500 + worldWidth / 2, 3000 + worldWidth / 2 };
			rollingXs = new int[] { 129, 192, 438, 501, 564, 752, 815, 950, 1171, 1442, 1572, 1635, 1838, 1901, 2122,
					2185, 2414, 2477, 2540, 2820, 2883, 2946, 3096, 3159, 3420, 129 + worldWidth / 2, 192 + worldWidth / 2,
					438 + worldWidth / 2, 501 + worldWidth / 2, 564 + worldWidth / 2, 752 + worldWidth / 2,
					815 + worldWidth / 2, 950 + worldWidth / 2, 1171 + worldWidth / 2, 1442 + worldWidth / 2,
					1572 + worldWidth / 2, 1635 + worldWidth / 2, 1838 + worldWidth / 2, 1901 + worldWidth / 2,
					2122 + worldWidth / 2, 2185 + worldWidth / 2, 2414 + worldWidth / 2, 2477 + worldWidth / 2,
					2540 + worldWidth / 2, 2820 + worldWidth / 2, 2883 + worldWidth / 2, 2946 + worldWidth / 2,
					3096 + worldWidth / 2, 3159 + worldWidth / 2, 3420 + worldWidth / 2 };
			petrolPumpXs = new int[] { 648, 2020, 3312, 1347 + worldWidth / 2, 2717 + worldWidth / 2 };
			petrolHits = new int[] { 0, 0, 0, 0, 0 };
			dustbinXs = new int[] { 4, 414, 1095, 1547, 1815, 2016, 66, 4 + worldWidth / 2, 414 + worldWidth / 2,
					1095 + worldWidth / 2, 1547 + worldWidth / 2, 1815 + worldWidth / 2, 2016 + worldWidth / 2,
					66 + worldWidth / 2 };
			medipackXs = new int[] { 2350, 1752, 2350 + worldWidth / 2, 1752 + worldWidth / 2, 881 + worldWidth / 2 };
			medipackTaken = new boolean[] { false, false, false, false, false };
			medipackTimers = new int[] { 0, 0, 0, 0, 0 };
			break;
		case 4:
			rollingY = 160;
			targetCount = 10;
			whiteHouseXs = new int[] { 1055, 1771, 2566, 3513, 3663, 4235, 5868, 6564, 7937, 2491, 2416,
					1055 + worldWidth / 2, 1771 + worldWidth / 2, 2566 + worldWidth / 2, 3513 + worldWidth / 2,
					3663 + worldWidth / 2, 4235 + worldWidth / 2, 5868 + worldWidth / 2, 6564 + worldWidth / 2,
					7937 + worldWidth / 2, 2491 + worldWidth / 2, 2416 + worldWidth / 2 };
			blackHouseXs = new int[] { 85, 1151, 1226, 1899, 2970, 3045, 3588, 4598, 6102, 5968, 6822, 7817,
					85 + worldWidth / 2, 1151 + worldWidth / 2, 1226 + worldWidth / 2, 1899 + worldWidth / 2,
					2970 + worldWidth / 2, 3045 + worldWidth / 2, 3588 + worldWidth / 2, 4598 + worldWidth / 2,
					6102 + worldWidth / 2, 5968 + worldWidth / 2, 6822 + worldWidth / 2, 7817 + worldWidth / 2 };
			hungamaXs = new int[] { 2040, 991 };
			blueHouseXs = new int[] { 336, 1605, 2692, 3932, 5263, 7127, 8446, 2135 + worldWidth / 2,
					3183 + worldWidth / 2, 5047 + worldWidth / 2, 6300 + worldWidth / 2, 8168 + worldWidth / 2 };
			redHouseXs = new int[] { 168, 631, 739, 931, 1425, 2014, 2222, 2781, 3323, 3808, 4029, 4727, 4952, 5141,
					5363, 5549, 6198, 7024, 6916, 7442, 8070, 168 + worldWidth / 2, 631 + worldWidth / 2, 739 + worldWidth / 2,
					931 + worldWidth / 2, 1425 + worldWidth / 2, 2014 + worldWidth / 2, 2222 + worldWidth / 2,
					2781 + worldWidth / 2, 3323 + worldWidth / 2, 3808 + worldWidth / 2, 4029 + worldWidth / 2,
					4727 + worldWidth / 2, 4952 + worldWidth / 2, 5141 + worldWidth / 2, 5363 + worldWidth / 2,
					5549 + worldWidth / 2, 6198 + worldWidth / 2, 7024 + worldWidth / 2, 6916 + worldWidth / 2,
					7442 + worldWidth / 2, 8070 + worldWidth / 2 };
			boxXs = new int[] { 510, 1138, 1850, 3522, 4800, 5887, 7339, 8258, 510 + worldWidth / 2, 1138 + worldWidth / 2,
					1850 + worldWidth / 2, 3522 + worldWidth / 2, 4800 + worldWidth / 2, 5887 + worldWidth / 2,
					7339 + worldWidth / 2, 8258 + worldWidth / 2 };
			brickXs = new int[] { 667, 2040, 4169, 5245, 6474, 2692, 667 + worldWidth / 2, 2040 + worldWidth / 2,
					4169 + worldWidth / 2, 5245 + worldWidth / 2, 6474 + worldWidth / 2, 2692 + worldWidth / 2 };
			brickYs = new int[] { 270, 263, 203, 270, 263, 203, 270, 263, 203, 270, 263, 203 };
			carXs = new int[] { 69, 319, 409, 840, 1170, 1659, 1930, 2190, 2420, 2500, 2840, 2900, 3135, 3295,
					69 + worldWidth / 2, 319 + worldWidth / 2, 409 + worldWidth / 2, 840 + worldWidth / 2,
					1170 + worldWidth / 2, 1659 + worldWidth / 2, 1930 + worldWidth / 2, 2190 + worldWidth / 2,
					2420 + worldWidth / 2, 2500 + worldWidth / 2, 2840 + worldWidth / 2, 2900 + worldWidth / 2,
					3135 + worldWidth / 2, 3295 + worldWidth / 2 };
			stopBoardXs = new int[] { 2835, 3757, 4652, 4696, 4741, 5674, 5718, 6915, 8049, 2205, 1364,
					2835 + worldWidth / 2, 3757 + worldWidth / 2, 4652 + worldWidth / 2, 4696 + worldWidth / 2,
					4741 + worldWidth / 2, 5674 + worldWidth / 2, 5718 + worldWidth / 2, 6915 + worldWidth / 2,
					8049 + worldWidth / 2, 2205 + worldWidth / 2, 1364 + worldWidth / 2 };
			stopBoardYs = new int[] { 226, 226, 199, 199, 199, 226, 226, 199, 226, 199, 226, 226, 226, 226, 199, 199, 199, 226,
					226, 199, 226, 199, 226, 226 };
			speedBreakerXs = new int[] { 315, 832, 1557, 2555, 3177, 3192, 3207, 3405, 4067, 4500, 4514, 5116, 5129, 5142, 6247,
					6326, 6342, 7781, 8591, 315 + worldWidth / 2, 832 + worldWidth / 2, 1557 + worldWidth / 2,
					2555 + worldWidth / 2, 3177 + worldWidth / 2, 3192 + worldWidth / 2, 3207 + worldWidth / 2,
					3405 + worldWidth / 2, 4067 + worldWidth / 2, 4500 + worldWidth / 2, 4514 + worldWidth / 2,
					5116 + worldWidth / 2, 5129 + worldWidth / 2, 5142 + worldWidth / 2, 6247 + worldWidth / 2,
					6326 + worldWidth / 2, 6342 + worldWidth / 2, 7781 + worldWidth / 2, 8591 + worldWidth / 2 };
			rollingXs = new int[] { 104, 39, 252, 437, 502, 567, 698, 1015, 1080, 1145, 1361, 1505, 1694, 1759, 1824, 3262,
					4345, 4498, 4670, 5647, 5712, 5777, 6044, 6381, 6446, 6511, 6646, 6754, 7229, 7294, 7359, 7682,
					7546, 7748, 8013, 8267, 8571, 2441, 2506, 2571, 2868, 104 + worldWidth / 2, 39 + worldWidth / 2,
					252 + worldWidth / 2, 437 + worldWidth / 2, 502 + worldWidth / 2, 567 + worldWidth / 2, 698 + worldWidth / 2,
					1015 + worldWidth / 2, 1080 + worldWidth / 2, 1145 + worldWidth / 2, 1361 + worldWidth / 2,
					1505 + worldWidth / 2, 1694 + worldWidth / 2, 1759 + worldWidth / 2, 1824 + worldWidth / 2,
					3262 + worldWidth / 2, 4345 + worldWidth / 2, 4498 + worldWidth / 2, 4670 + worldWidth / 2,
					5647 + worldWidth / 2, 5712 + worldWidth / 2, 5777 + worldWidth / 2, 6044 + worldWidth / 2,
					6381 + worldWidth / 2, 6446 + worldWidth / 2, 6511 + worldWidth / 2, 6646 + worldWidth / 2,
					6754 + worldWidth / 2, 7229 + worldWidth / 2, 7294 + worldWidth / 2, 7359 + worldWidth / 2,
					7682 + worldWidth / 2, 7546 + worldWidth / 2, 7748 + worldWidth / 2, 8013 + worldWidth / 2,
					8267 + worldWidth / 2, 8571 + worldWidth / 2, 2441 + worldWidth / 2, 2506 + worldWidth / 2,
					2571 + worldWidth / 2, 2868 + worldWidth / 2 };
			petrolPumpXs = new int[] { 648, 2020, 3312, 1147 + worldWidth / 2, 2717 + worldWidth / 2 };
			petrolHits = new int[] { 0, 0, 0, 0, 0 };
			dustbinXs = new int[] { 412, 235, 770, 987, 1671, 2111, 2768, 3176, 4001, 4936, 5125, 6291, 7438, 8238, 8429, 412 + worldWidth / 2,
					235 + worldWidth / 2, 770 + worldWidth / 2, 987 + worldWidth / 2, 1671 + worldWidth / 2, 2111 + worldWidth / 2,
					2768 + worldWidth / 2, 3176 + worldWidth / 2, 4001 + worldWidth / 2, 4936 + worldWidth / 2, 5125 + worldWidth / 2,
					6291 + worldWidth / 2, 7438 + worldWidth / 2, 8238 + worldWidth / 2, 8429 + worldWidth / 2 };
			medipackXs = new int[] { 2350, 1752, 2350 + worldWidth / 2, 1752 + worldWidth / 2, 881 + worldWidth / 2 };
			medipackTaken = new boolean[] { false, false, false, false, false };
			medipackTimers = new int[] { 0, 0, 0, 0, 0 };
			break;
		case 5:
			rollingY = 160;
			targetCount = 12;
			whiteHouseXs = new int[] { 1055, 1771, 2566, 3513, 3663, 4235, 5868, 6564, 7937, 2491, 2416,
					1055 + worldWidth / 2, 1771 + worldWidth / 2, 2566 + worldWidth / 2, 3513 + worldWidth / 2,
					3663 + worldWidth / 2, 4235 + worldWidth / 2, 5868 + worldWidth / 2, 6564 + worldWidth / 2,
					7937 + worldWidth / 2, 2491 + worldWidth / 2, 2416 + worldWidth / 2 };
			blackHouseXs = new int[] { 85, 1151, 1226, 1899, 2970, 3045, 3588, 4598, 6102, 5968, 6822, 7817,
					85 + worldWidth / 2, 1151 + worldWidth / 2, 1226 + worldWidth / 2, 1899 + worldWidth / 2,
					2970 + worldWidth / 2, 3045 + worldWidth / 2, 3588 + worldWidth / 2, 4598 + worldWidth / 2,
					6102 + worldWidth / 2, 5968 + worldWidth / 2, 6822 + worldWidth / 2, 7817 + worldWidth / 2 };
			hungamaXs = new int[] { 2040, 991 };
			blueHouseXs = new int[] { 336, 1605, 2692, 3932, 4857, 5263, 7127, 8446, 844 + worldWidth / 2,
					2135 + worldWidth / 2, 3183 + worldWidth / 2, 4138 + worldWidth / 2, 5047 + worldWidth / 2,
					6300 + worldWidth / 2, 8168 + worldWidth / 2 };
			redHouseXs = new int[] { 168, 631, 739, 931, 1425, 2014, 2222, 2781, 3323, 3808, 4029, 4727, 4952, 5141,
					5363, 5549, 6198, 7024, 6916, 7442, 8070, 168 + worldWidth / 2, 631 + worldWidth / 2, 739 + worldWidth / 2,
					931 + worldWidth / 2, 1425 + worldWidth / 2, 2014 + worldWidth / 2, 2222 + worldWidth / 2,
					2781 + worldWidth / 2, 3323 + worldWidth / 2, 3808 + worldWidth / 2, 4029 + worldWidth / 2,
					4727 + worldWidth / 2, 4952 + worldWidth / 2, 5141 + worldWidth / 2, 5363 + worldWidth / 2,
					5549 + worldWidth / 2, 6198 + worldWidth / 2, 7024 + worldWidth / 2, 6916 + worldWidth / 2,
					7442 + worldWidth / 2, 8070 + worldWidth / 2 };
			boxXs = new int[] { 510, 1138, 1850, 3522, 4800, 5887, 7339, 8258, 510 + worldWidth / 2, 1138 + worldWidth / 2,
					1850 + worldWidth / 2, 3522 + worldWidth / 2, 4800 + worldWidth / 2, 5887 + worldWidth / 2,
					7339 + worldWidth / 2, 8258 + worldWidth / 2 };
			brickXs = new int[] { 667, 2040, 4169, 5245, 6474, 2692, 667 + worldWidth / 2, 2040 + worldWidth / 2,
					4169 + worldWidth / 2, 5245 + worldWidth / 2, 6474 + worldWidth / 2, 2692 + worldWidth / 2 };
			brickYs = new int[] { 270, 263, 203, 270, 263, 203, 270, 263, 203, 270, 263, 203 };
			carXs = new int[] { 69, 319, 409, 840, 1170, 1659, 1930, 2190, 2420, 2500, 2840, 2900, 3135, 3295,
					69 + worldWidth / 2, 319 + worldWidth / 2, 409 + worldWidth / 2, 840 + worldWidth / 2,
					1170 + worldWidth / 2, 1659 + worldWidth / 2, 1930 + worldWidth / 2, 2190 + worldWidth / 2,
					2420 + worldWidth / 2, 2500 + worldWidth / 2, 2840 + worldWidth / 2, 2900 + worldWidth / 2,
					3135 + worldWidth / 2, 3295 + worldWidth / 2 };
			stopBoardXs = new int[] { 2835, 3757, 4652, 4696, 4741, 5674, 5718, 6915, 8049, 2205, 1364,
					2835 + worldWidth / 2, 3757 + worldWidth / 2, 4652 + worldWidth / 2, 4696 + worldWidth / 2,
					4741 + worldWidth / 2, 5674 + worldWidth / 2, 5718 + worldWidth / 2, 6915 + worldWidth / 2,
					8049 + worldWidth / 2, 2205 + worldWidth / 2, 1364 + worldWidth / 2 };
			stopBoardYs = new int[] { 226, 226, 199, 199, 199, 226, 226, 199, 226, 199, 226, 226, 226, 226, 199, 199, 199, 226,
					226, 199, 226, 199, 226, 226 };
			speedBreakerXs = new int[] { 315, 832, 1557, 2555, 3177, 3192, 3207, 3405, 4067, 4500, 4514, 5116, 5129, 5142, 6247,
					6326, 6342, 7781, 8591, 315 + worldWidth / 2, 832 + worldWidth / 2, 1557 + worldWidth / 2,
					2555 + worldWidth / 2, 3177 + worldWidth / 2, 3192 + worldWidth / 2, 3207 + worldWidth / 2,
					3405 + worldWidth / 2, 4067 + worldWidth / 2, 4500 + worldWidth / 2, 4514 + worldWidth / 2,
					5116 + worldWidth / 2, 5129 + worldWidth / 2, 5142 + worldWidth / 2, 6247 + worldWidth / 2,
					6326 + worldWidth / 2, 6342 + worldWidth / 2, 7781 + worldWidth / 2, 8591 + worldWidth / 2 };
			rollingXs = new int[] { 104, 39, 252, 437, 502, 567, 698, 1015, 1080, 1145, 1361, 1505, 1694, 1759, 1824, 3262,
					4345, 4498, 4670, 5647, 5712, 5777, 6044, 6381, 6446, 6511, 6646, 6754, 7229, 7294, 7359, 7682,
					7546, 7748, 8013, 8267, 8571, 2441, 2506, 2571, 2868, 104 + worldWidth / 2, 39 + worldWidth / 2,
					252 + worldWidth / 2, 437 + worldWidth / 2, 502 + worldWidth / 2, 567 + worldWidth / 2, 698 + worldWidth / 2,
					1015 + worldWidth / 2, 1080 + worldWidth / 2, 1145 + worldWidth / 2, 1361 + worldWidth / 2,
					1505 + worldWidth / 2, 1694 + worldWidth / 2, 1759 + worldWidth / 2, 1824 + worldWidth / 2,
					3262 + worldWidth / 2, 4345 + worldWidth / 2, 4498 + worldWidth / 2, 4670 + worldWidth / 2,
					5647 + worldWidth / 2, 5712 + worldWidth / 2, 5777 + worldWidth / 2, 6044 + worldWidth / 2,
					6381 + worldWidth / 2, 6446 + worldWidth / 2, 6511 + worldWidth / 2, 6646 + worldWidth / 2,
					6754 + worldWidth / 2, 7229 + worldWidth / 2, 7294 + worldWidth / 2, 7359 + worldWidth / 2,
					7682 + worldWidth / 2, 7546 + worldWidth / 2, 7748 + worldWidth / 2, 8013 + worldWidth / 2,
					8267 + worldWidth / 2, 8571 + worldWidth / 2, 2441 + worldWidth / 2, 2506 + worldWidth / 2,
					2571 + worldWidth / 2, 2868 + worldWidth / 2 };
			petrolPumpXs = new int[] { 1224, 3052, 5445, 8333, 2315 + worldWidth / 2, 4400 + worldWidth / 2,
					7595 + worldWidth / 2 };
			petrolHits = new int[] { 0, 0, 0, 0, 0, 0, 0 };
			dustbinXs = new int[] { 412, 235, 770, 987, 1671, 2111, 2768, 3176, 4001, 4936, 5125, 6291, 7438, 8238,
					8429, 412 + worldWidth / 2, 235 + worldWidth / 2, 770 + worldWidth / 2, 987 + worldWidth / 2,
					1671 + worldWidth / 2, 2111 + worldWidth / 2, 2768 + worldWidth / 2, 3176 + worldWidth / 2,
					4001 + worldWidth / 2, 4936 + worldWidth / 2, 5125 + worldWidth / 2, 6291 + worldWidth / 2,
					7438 + worldWidth / 2, 8238 + worldWidth / 2, 8429 + worldWidth / 2 };
			medipackXs = new int[] { 600, 2051, 3816, 7960, 1284 + worldWidth / 2, 3238 + worldWidth / 2, 6068 + worldWidth / 2 };
			medipackTaken = new boolean[] { false, false, false, false, false, false, false };
			medipackTimers = new int[] { 0, 0, 0, 0, 0, 0, 0 };
			break;
		}
	}

	/**
	 * Pauses only once. If gameSaver is not already paused, it marks the pause as pending and sets
	 * paused. That ends run's inner loop, so run saves and returns control to the midlet.
	 */
	public void requestPause() {
		if (!midlet.gameSaver.paused) {
			pausePending = true;
			midlet.gameSaver.paused = true;
		}
	}

	/**
	 * Leaves the game screen via midlet.resumeMidlet; outside a pause it first clears
	 * gameSaver.gameInProgress.
	 */
	private void resumeGame() {
		if (!midlet.gameSaver.paused) {
			midlet.gameSaver.gameInProgress = false;
		}
		midlet.resumeMidlet();
	}

	/**
	 * Owner of this canvas. It supplies the display, sounds, bitmap font, text form, menu list,
	 * key codes, and the gameSaver that holds pause state and high scores.
	 */
	Skelton midlet;
	/**
	 * The single game-loop thread; run keeps looping only while the current thread is this one.
	 */
	private Thread thread;

	/**
	 * Name-entry screen shown when a finished score beats the fifth high score; commandAction
	 * handles okCommand on it.
	 */
	private Form nameForm;
	private TextField nameField;
	private Command okCommand = new Command("Ok", Command.OK, 0);

	/**
	 * showNotify sets this to true and hideNotify to false. run checks it before entering its
	 * update loop and otherwise waits for a notify.
	 */
	private boolean running;

	/**
	 * Builds the canvas with a level-1 style layout computed for worldWidth 4800, then overrides
	 * several values further down. worldWidth becomes 2400, levelSeconds 120 and maxFuel 100,
	 * while frameTimer stays 1800 and fuel stays 10 from the lines above. startLevel resets these
	 * per-level values whenever a level is started.
	 */
	public RoadRollerCanvas(Skelton skelton) {
		/* Initial level 1 layout */
		worldWidth = 4800;
		levelSeconds = 60;
		frameTimer = levelSeconds * 30;
		maxFuel = 10;
		fuel = maxFuel;
		frameCounter = 0;

		whiteHouseXs = new int[] { 1680, 1104, 436, 234, 1680 + worldWidth / 2, 1104 + worldWidth / 2,
				436 + worldWidth / 2, 234 + worldWidth / 2 };
		blackHouseXs = new int[] { 2040, 1587, 991, 535, 4, 2040 + worldWidth / 2, 1587 + worldWidth / 2,
				991 + worldWidth / 2, 535 + worldWidth / 2, 4 + worldWidth / 2 };
		hungamaXs = new int[] { 2040, 991 };
		blueHouseXs = new int[] { 1948, 1222, 335, 1485 + worldWidth / 2, 879 + worldWidth / 2 };
		redHouseXs = new int[] { 1852, 779, 134, 1852 + worldWidth / 2, 779 + worldWidth / 2, 134 + worldWidth / 2 };
		boxXs = new int[] { 173, 1600, 173 + worldWidth / 2, 1600 + worldWidth / 2 };
		brickXs = new int[] { 377, 1097, 2057, 377 + worldWidth / 2, 1097 + worldWidth / 2, 2057 + worldWidth / 2 };
		brickYs = new int[] { 270, 263, 203, 270, 263, 203 };
		carXs = new int[] { 69, 319, 409, 840, 1170, 1659, 1930, 69 + worldWidth / 2, 319 + worldWidth / 2,
				409 + worldWidth / 2, 840 + worldWidth / 2, 1170 + worldWidth / 2, 1659 + worldWidth / 2,
				1930 + worldWidth / 2 };
		stopBoardXs = new int[] { 441, 964, 1362, 1836, 441 + worldWidth / 2, 964 + worldWidth / 2,
				1362 + worldWidth / 2, 1836 + worldWidth / 2 };
		stopBoardYs = new int[] { 202, 203, 242, 241, 202, 203, 242, 241 };
		speedBreakerXs = new int[] { 157, 767, 1447, 157 + worldWidth / 2, 767 + worldWidth / 2, 1447 + worldWidth / 2 };
		rollingXs = new int[] { 66, 129, 192, 438, 501, 564, 752, 815, 950, 1171, 1442, 1572, 1635, 1838, 1901, 2041,
				2104, 66 + worldWidth / 2, 129 + worldWidth / 2, 192 + worldWidth / 2, 438 + worldWidth / 2,
				501 + worldWidth / 2, 564 + worldWidth / 2, 752 + worldWidth / 2, 815 + worldWidth / 2,
				950 + worldWidth / 2, 1171 + worldWidth / 2, 1442 + worldWidth / 2, 1572 + worldWidth / 2,
				1635 + worldWidth / 2, 1838 + worldWidth / 2, 1901 + worldWidth / 2, 2041 + worldWidth / 2,
				2104 + worldWidth / 2 };
		petrolPumpXs = new int[] { 648, 648 + worldWidth / 2 };
		petrolHits = new int[] { 0, 0 };
		dustbinXs = new int[] { 414, 1095, 1547, 1815, 2016, 414 + worldWidth / 2, 1095 + worldWidth / 2,
				1547 + worldWidth / 2, 1815 + worldWidth / 2, 2016 + worldWidth / 2 };
		medipackXs = new int[] { 1752, 1752 + worldWidth / 2 };
		medipackTaken = new boolean[] { false, false };
		medipackTimers = new int[] { 0, 0 };

		setFullScreenMode(true);
		this.midlet = skelton;
		// A five-character field for the high-score name.
		nameField = new TextField("Name : ", "", 5, TextField.ANY);
		nameForm = new Form("Enter Name");
		nameForm.addCommand(okCommand);
		nameForm.setCommandListener(this);
		nameForm.append(nameField);
		// The layout assumes a fixed 240x320 screen. Every coordinate below and in the level
		// tables is in these pixels, not in getWidth()/getHeight().
		canvasWidth = 240;
		canvasHeight = 320;
		worldWidth = 2400;
		scrollX = 0;
		playerX = 30;
		playerY = 195;
		sunX = 80;
		sunY = 34;
		houseY = 87;
		backY = 35;
		treeY = 87;
		boxY = 173;
		carY = 160;
		rollingY = 172;
		dustbinY = 175;
		petrolPumpY = 122;
		speedBreakerY = 219;
		// Player hitbox probes used by hitRoadBlock. The front probe is playerX + 40 + 18 =
		// playerX + 58, and the vertical band runs from playerY + 37 to playerY + 37 + 20 =
		// playerY + 57. Only the lower part of the sprite collides with road blocks.
		offsetX = 40;
		offsetY = 37;
		offsetPad = 18;
		offsetBottom = 20;
		laneY = 154;

		medipackY = 250;
		levelSeconds = 120;
		maxFuel = 100;
		zeroY = 0;
		messageTop = 80;
		playerWidth = 61;
		playerHeight = 56;
		rollerWidth = 94;
		// With fastSpeed 5, lane changes move 5 / 2 = 2 px per frame; with slowSpeed 2 they move 1
		// px.
		slowSpeed = 2;
		fastSpeed = 5;
		// Banner row: 87 + 28 = 115, just below the top of the houses.
		messageY = houseY + 28;
		lineSpacing = 20;
	}

	/**
	 * Handles Ok on the name form. With a non-empty name, it finds the first table slot whose
	 * score is strictly lower and shifts that slot and those below down by one, so the fifth entry
	 * falls off. It then writes the new score and name there. Example: table 500, 400, 300, 200,
	 * 100 and score 350 give 500, 400, 350, 300, 200. A score equal to an entry goes below it.
	 * With an empty name or no lower entry nothing is inserted, and either way the game continues
	 * through resumeGame.
	 */
	public void commandAction(Command command, Displayable displayable) {
		if (command == okCommand) {
			String name = nameField.getString();
			if (name.length() != 0) {
				for (byte i = 0; i < 5; i++) {
					if (score > midlet.gameSaver.highScores[i]) {
						// Shift from the bottom up so each entry is copied before its slot is
						// overwritten.
						for (int j = 4; j > i; j--) {
							midlet.gameSaver.highScores[j] = midlet.gameSaver.highScores[j - 1];
							midlet.gameSaver.highScoreNames[j] = midlet.gameSaver.highScoreNames[j - 1];
						}

						midlet.gameSaver.highScores[i] = score;
						midlet.gameSaver.highScoreNames[i] = name;
						break;
					}
				}

			}
			resumeGame();
			// Clear the field so the next name entry starts empty.
			nameField.setString("");

		}
	}

	/**
	 * Soft keys are handled first, and the same key code still passes through the game-action
	 * switch below. The right soft key on the game-over screen leaves the game, going to name
	 * entry only when score beats the fifth high score; during play it pauses. The left soft key
	 * or fire advances after a completed level, finishes after the last level, or restarts the
	 * current level after game over.
	 */
	public void keyPressed(int keyCode) {
		if (keyCode == midlet.rightSoftKeyCode) {
			if (gameOver) {
				// Not beating the fifth score skips name entry.
				if (score <= midlet.gameSaver.highScores[4])
					resumeGame();
				else
					midlet.display.setCurrent(nameForm);
				// Clearing the end flags lets paint return to the play branch.
				levelComplete = false;
				allComplete = false;
				gameOver = false;
			} else if (!levelComplete && !allComplete) {
				// No pause is taken on a result screen, where an end flag is set.
				requestPause();
			}
		}
		if (keyCode == midlet.leftSoftKeyCode || keyCode == midlet.fireKeyCode) {
			if (levelComplete) {
				// level is incremented before startLevel so the next layout is built. The game
				// images were released when the result screen was drawn, so the next showNotify
				// loads the background set for the new level.
				level++;
				startLevel();
				levelComplete = false;
				if (level == 1)
					midlet.textForm.setText("LEVEL " + level
							+ "\nDeliver 3 objects in blue house and avoid other red houses.\nStop at the Petrol Pump to refill Petrol.\nDrive over medipacks to collect them.\nAvoid the obstacles by changing lanes!");
				else if (level == 2)
					midlet.textForm.setText("LEVEL " + level
							+ "\nDeliver 5 objects in blue house and avoid other red houses.\nStop at the Petrol Pump to refill Petrol.\nDrive over medipacks to collect them.\nAvoid the obstacles by changing lanes!");
				else if (level == 3)
					midlet.textForm.setText("LEVEL " + level
							+ "\nDeliver 7 objects in blue house and avoid other red houses.\nStop at the Petrol Pump to refill Petrol.\nDrive over medipacks to collect them.\nAvoid the obstacles by changing lanes!");
				else if (level == 4)
					midlet.textForm.setText("LEVEL " + level
							+ "\nDeliver 9 objects in blue house and avoid other red houses.\nStop at the Petrol Pump to refill Petrol.\nDrive over medipacks to collect them.\nAvoid the obstacles by changing lanes!");
				else if (level == 5)
					midlet.textForm.setText("LEVEL " + level
							+ "\nDeliver 12 objects in blue house and avoid other red houses.\nStop at the Petrol Pump to refill Petrol.\nDrive over medipacks to collect them.\nAvoid the obstacles by changing lanes!");

				midlet.textForm.removeCommand(midlet.backCommand);
				midlet.textForm.addCommand(midlet.startGameCommand);
				midlet.display.setCurrent(midlet.textForm);

			} else if (allComplete) {
				gameOver = false;
				allComplete = false;
				if (score <= midlet.gameSaver.highScores[4])
					resumeGame();
				else
					midlet.display.setCurrent(nameForm);
			} else if (gameOver) {
				// Retrying the same level starts from zero score and cash. level is unchanged, so
				// startLevel below rebuilds the layout of the level just lost.
				score = 0;
				cash = 0;
				if (level == 1)
					midlet.textForm.setText("LEVEL " + level
							+ "\nDeliver 3 Files in blue house and avoid other red houses.\nStop at the Petrol Pump to refill Petrol.\nDrive over mudpacks to collect them.\nAvoid the obstacles by changing lanes!");
				else if (level == 2)
					midlet.textForm.setText("LEVEL " + level
							+ "\nDeliver 5 Files in blue house and avoid other red houses.\nStop at the Petrol Pump to refill Petrol.\nDrive over mudpacks to collect them.\nAvoid the obstacles by changing lanes!");
				else if (level == 3)
					midlet.textForm.setText("LEVEL " + level
							+ "\nDeliver 7 Files in blue house and avoid other red houses.\nStop at the Petrol Pump to refill Petrol.\nDrive over mudpacks to collect them.\nAvoid the obstacles by changing lanes!");
				else if (level == 4)
					midlet.textForm.setText("LEVEL " + level
							+ "\nDeliver 9 Files in blue house and avoid other red houses.\nStop at the Petrol Pump to refill Petrol.\nDrive over mudpacks to collect them.\nAvoid the obstacles by changing lanes!");
				else if (level == 5)
					midlet.textForm.setText("LEVEL " + level
							+ "\nDeliver 12 Files in blue house and avoid other red houses.\nStop at the Petrol Pump to refill Petrol.\nDrive over mudpacks to collect them.\nAvoid the obstacles by changing lanes!");
				midlet.display.setCurrent(midlet.textForm);
				midlet.textForm.addCommand(midlet.startGameCommand);
				// Rebuilds the current level after the text form is made current.
				startLevel();
			}
			// All three flags are cleared whatever branch ran, including when none was set.
			levelComplete = false;
			allComplete = false;
			gameOver = false;
		}
		// Direction keys are exclusive: each sets its own flag and clears the other three. UP and
		// DOWN leave accelerating as it is, so the road keeps scrolling during a lane change; LEFT
		// stops it and RIGHT starts it.
		switch (getGameAction(keyCode)) {
		case UP:
			upPressed = true;
			downPressed = false;
			leftPressed = false;
			rightPressed = false;
			repaint();
			return;

		case LEFT:
			upPressed = false;
			downPressed = false;
			leftPressed = true;
			rightPressed = false;
			accelerating = false;
			repaint();
			return;
		case RIGHT:
			upPressed = false;
			downPressed = false;
			rightPressed = true;
			leftPressed = false;
			accelerating = true;
			repaint();
			return;
		case DOWN:
			upPressed = false;
			downPressed = true;
			leftPressed = false;
			rightPressed = false;
			repaint();
			return;

		// Throws a file from one object-frame width (objectsImage width / 8) left of the player,
		// at the player's Y. Advancing frameCounter picks the next frame of the eight-frame strip.
		// canThrow blocks another throw until updateGame re-arms it.
		case FIRE:
			if (canThrow) {
				if (objectsImage != null)
					fileX = playerX - objectsImage.getWidth() / 8;
				fileY = playerY;
				frameCounter++;
				fileInFlight = true;
				canThrow = false;
				repaint();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Releasing any direction key clears all four direction flags, then falls through to the FIRE
	 * case for a repaint. accelerating stays set, so after RIGHT is released the road keeps moving
	 * at slowSpeed until LEFT or a collision clears it.
	 */
	public void keyReleased(int keyCode) {
		switch (getGameAction(keyCode)) {
		case UP:
		case DOWN:
		case RIGHT:
		case LEFT:
			upPressed = false;
			downPressed = false;
			leftPressed = false;
			rightPressed = false;

		case FIRE:
			repaint();
			break;
		}
	}

	/**
	 * Clears running and stops the sound ids that checkLevelEnd and showNotify play (2 to 5).
	 */
	public void hideNotify() {
		running = false;
		midlet.stopSound(2);
		midlet.stopSound(3);
		midlet.stopSound(4);
		midlet.stopSound(5);
	}

	/**
	 * Prepares the game screen each time it is shown: resets the menu selection, lets the text
	 * form and menu list release their images, and loads every game image that is still null.
	 * imagesLoaded is false during loading and becomes true only if all loads succeed, so paint
	 * and run do nothing with a half-loaded set. It then starts the game thread on first use or
	 * wakes it from a wait, and plays sound 5.
	 */
	public void showNotify() {
		midlet.menuList.selectedIndex = 0;
		setFullScreenMode(true);
		midlet.textForm.releaseImages();
		midlet.menuList.releaseImages();
		try {
			imagesLoaded = false;
			if (keypadImage == null)
				keypadImage = Image.createImage("/game/keypad.png");
			if (hungamaImage == null)
				hungamaImage = Image.createImage("/game/hungama.png");

			// Only null slots are loaded, so the level's background set changes only after
			// releaseImages has cleared the previous one; levels 3 to 5 share one set.
			if (level == 1) {
				if (backgroundImage == null)
					backgroundImage = Image.createImage("/game/bg1.png");
				if (backLayer1 == null)
					backLayer1 = Image.createImage("/game/1back1.png");
				if (backLayer2 == null)
					backLayer2 = Image.createImage("/game/1back2.png");
				if (backLayer3 == null)
					backLayer3 = Image.createImage("/game/1back3.png");
				if (rollingImage == null)
					rollingImage = Image.createImage("/game/relling1.png");

			} else if (level == 2) {
				if (backgroundImage == null)
					backgroundImage = Image.createImage("/game/bg2.png");
				if (backLayer1 == null)
					backLayer1 = Image.createImage("/game/2back1.png");
				if (backLayer2 == null)
					backLayer2 = Image.createImage("/game/2back2.png");
				if (backLayer3 == null)
					backLayer3 = Image.createImage("/game/2back3.png");
				if (rollingImage == null)
					rollingImage = Image.createImage("/game/relling2.png");

			} else if (level == 3 || level == 4 || level == 5) {
				if (backgroundImage == null)
					backgroundImage = Image.createImage("/game/bg3.png");
				if (backLayer1 == null)
					backLayer1 = Image.createImage("/game/3back1.png");
				if (backLayer2 == null)
					backLayer2 = Image.createImage("/game/3back2.png");
				if (backLayer3 == null)
					backLayer3 = Image.createImage("/game/3back3.png");
				if (rollingImage == null)
					rollingImage = Image.createImage("/game/relling3.png");
			}

			if (playerImage == null)
				playerImage = Image.createImage("/game/player.png");
			if (rollerImage == null)
				rollerImage = Image.createImage("/game/Road_Roller.png");
			if (objectsImage == null)
				objectsImage = Image.createImage("/game/objects.png");
			if (smokeImage == null)
				smokeImage = Image.createImage("/game/smoke.png");
			if (whiteHouseImage == null)
				whiteHouseImage = Image.createImage("/game/whitehouse.png");
			if (blackHouseImage == null)
				blackHouseImage = Image.createImage("/game/blackhouse.png");
			if (blueHouseImage == null)
				blueHouseImage = Image.createImage("/game/bluehouse.png");
			if (redHouseImage == null)
				redHouseImage = Image.createImage("/game/redhouse.png");
			if (treeImage == null)
				treeImage = Image.createImage("/game/tree1.png");
			if (carImage == null)
				carImage = Image.createImage("/game/car.png");
			if (sunImage == null)
				sunImage = Image.createImage("/game/sun.png");
			if (stopBoardImage == null)
				stopBoardImage = Image.createImage("/game/stopboard.png");
			if (speedBreakerImage == null)
				speedBreakerImage = Image.createImage("/game/speedbreakr.png");
			if (petrolPumpImage == null)
				petrolPumpImage = Image.createImage("/game/petrolpump.png");
			if (dustbinImage == null)
				dustbinImage = Image.createImage("/game/dustbin.png");
			if (medipackImage == null)
				medipackImage = Image.createImage("/game/medipack.png");
			if (boxImage == null)
				boxImage = Image.createImage("/game/box.png");
			if (bricksImage == null)
				bricksImage = Image.createImage("/game/bricks.png");
			if (panelImage == null)
				panelImage = Image.createImage("/game/panel.png");
			if (refillImage == null)
				refillImage = Image.createImage("/game/refill.png");
			if (repairImage == null)
				repairImage = Image.createImage("/game/repair.png");
			if (deliverImage == null)
				deliverImage = Image.createImage("/game/deliver.png");
			if (dontImage == null)
				dontImage = Image.createImage("/game/dont.png");
			// Reached only when no createImage call threw; after an exception the flag stays false
			// and paint draws nothing.
			imagesLoaded = true;
		} catch (Exception ex) {
			System.out.println("ex in createimage  " + ex);
		}
		running = true;
		// The thread is created once. Later shows wake it from the wait() in run; notify needs
		// this object's monitor held, hence the synchronized block.
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		} else {

			synchronized (this) {
				notify();
			}
		}
		midlet.playSound(5);
	}

	/**
	 * Drops most game images so their memory can be collected while a result screen or another
	 * screen is shown. It leaves every image as it is unless backgroundImage is set, and
	 * hungamaImage and rollerImage are kept. It ends with imagesLoaded false, so the run loop
	 * stops repainting and paint returns at once until showNotify loads images again.
	 */
	private void releaseImages() {

		imagesLoaded = true;
		if (backgroundImage != null) {
			keypadImage = null;
			backgroundImage = null;

			smokeImage = null;
			backLayer1 = null;
			backLayer2 = null;
			backLayer3 = null;
			rollingImage = null;
			playerImage = null;

			objectsImage = null;

			whiteHouseImage = null;
			blackHouseImage = null;
			blueHouseImage = null;
			redHouseImage = null;
			treeImage = null;
			carImage = null;
			sunImage = null;
			stopBoardImage = null;
			speedBreakerImage = null;
			petrolPumpImage = null;
			dustbinImage = null;
			medipackImage = null;
			boxImage = null;
			bricksImage = null;
			panelImage = null;
			refillImage = null;
			repairImage = null;
			deliverImage = null;
			dontImage = null;
		}
		// Left false so nothing tries to draw with the nulled images.
		imagesLoaded = false;
		System.gc();
	}

	/**
	 * Game loop. When running, it loops while gameSaver is not paused, repainting after the intro
	 * (or counting intro ticks before it) and waiting 5 ms per pass. Once paused, a pending pause
	 * is saved and handed to the midlet, and the thread blocks in wait() until showNotify calls
	 * notify. When not running it blocks the same way. The loop ends once thread no longer refers
	 * to the current thread.
	 */
	public void run() {
		while (Thread.currentThread() == thread) {
			if (running) {

				while (!midlet.gameSaver.paused) {
					try {
						if (imagesLoaded) {
							if (!introVisible) {
								// repaint only queues a paint; updateGame runs later inside paint,
								// not here.
								repaint();

							} else {
								introCounter++;
								if (introCounter > 200) {
									introCounter = 0;
									introVisible = false;
								}
							}
						}
						try {
							synchronized (this) {
								// The timed wait paces the loop and also returns early on notify.
								wait(5);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} catch (Exception ex) {
						System.out.println("ex in Game run " + ex);
					}
				}

				if (pausePending) {
					// Save first, then hand over to the midlet, and only then clear the flag, so
					// this happens once per pause.
					midlet.gameSaver.save();
					midlet.resumeMidlet();
					pausePending = false;
					try {
						synchronized (this) {
							wait();
						}
					} catch (Exception ex) {
					}
				}
			} else {
				try {
					synchronized (this) {
						wait();
					}
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * Runs one step of play in an order the later steps rely on. Road blocks first cancel blocked
	 * direction flags. Then speed breakers, pumps and medipacks are applied, and deliveries and
	 * red-house penalties are scored and clamped at 0. Last, the scroll speed is chosen and the
	 * road and lane position move. Because collisions clear flags before the move, a blocked
	 * direction produces no movement in the same frame.
	 */
	private void updateGame() {
		for (byte index = 0; index < boxXs.length; index++) {
			// Boxes collide over their full width and their image height less 10 px.
			hitRoadBlock(playerX + offsetX, offsetPad, playerY + offsetY, offsetBottom, boxXs[index] + scrollX,
					boxImage.getWidth(), boxY, boxImage.getHeight() - 10);
		}
		for (byte index = 0; index < stopBoardXs.length; index++) {
			// Stop boards collide over a strip starting 6 px in and 9 px narrower than the image,
			// using each board's own Y.
			hitRoadBlock(playerX + offsetX, offsetPad, playerY + offsetY, offsetBottom, stopBoardXs[index] + 6 + scrollX,
					stopBoardImage.getWidth() - 9, stopBoardYs[index], stopBoardImage.getHeight());
		}
		for (byte index = 0; index < brickXs.length; index++) {
			// Bricks use a fixed 60 px wide area starting 18 px into the image, with their image
			// height less 11 px.
			hitRoadBlock(playerX + offsetX, offsetPad, playerY + offsetY, offsetBottom, brickXs[index] + 18 + scrollX, 60,
					brickYs[index], bricksImage.getHeight() - 6 - 5);
		}
		// On the first speed breaker the player overlaps while moving, scrollSpeed becomes 2 and
		// playerY jolts by +2 and -2 on alternate frames, netting zero over two frames; the loop
		// stops there. Otherwise each pass picks fast or slow speed, though the choice near the
		// end of this method decides the frame's movement.
		for (byte index = 0; index < speedBreakerXs.length; index++) {
			if (rectsOverlap(playerX, playerWidth, playerY, playerHeight, speedBreakerXs[index] + scrollX,
					speedBreakerImage.getWidth(), speedBreakerY, speedBreakerImage.getHeight())) {
				if (accelerating || upPressed || downPressed) {
					scrollSpeed = 2;
					bumpToggle = !bumpToggle;
					if (bumpToggle) playerY += 2; else playerY -= 2;
				}
				break;
			} else if (rightPressed) {
				scrollSpeed = fastSpeed;
			} else {
				scrollSpeed = slowSpeed;
			}
		}
		for (byte index = 0; index < petrolPumpXs.length; index++) {
			// A pump is hit through a 24 px wide strip starting 70 px into its image, over its
			// height less 20 px.
			if (rectsOverlap(playerX, playerWidth, playerY, playerHeight, petrolPumpXs[index] + 70 + scrollX, 24, petrolPumpY,
					petrolPumpImage.getHeight() - 20) ) {
				// While the pump's count is 50 or less, the frame timer goes back to the full
				// levelSeconds * 30. Every direction flag and accelerating are cleared before the
				// scroll step below, which holds the player still. After 51 frames the pump no
				// longer applies, and fuel is not changed here.
				if (petrolHits[index] <= 50) {
					frameTimer = levelSeconds * 30;
					petrolHits[index]++;
					 downPressed = false;
					 upPressed = false;
					 rightPressed = false;
					 leftPressed = false;
					 accelerating = false;
				}
			}
		}
		for (byte index = 0; index < medipackXs.length; index++) {
			// A taken pack's timer counts up to 51 and then stops.
			if (medipackTimers[index] <= 50 && medipackTaken[index]) {
				medipackTimers[index]++;
			}
			if (!medipackTaken[index]
					&& rectsOverlap(playerX, playerWidth, playerY, playerHeight, medipackXs[index] + scrollX,
							medipackImage.getWidth(), medipackY, medipackImage.getHeight())) {
				
					medipackTaken[index] = true;
					// Fuel is set to 10, then limited to maxFuel; with the levels' maxFuel of 10
					// this is a full tank.
					fuel = 10;
					if (fuel > maxFuel) {
						fuel = maxFuel;
					}
				
			}
		}
		// A score or penalty flash lasts 20 frames, after which both flags and the counter reset
		// together.
		if (pulseTimer < 20 && (scoreFlash || penaltyFlash)) {
			pulseTimer++;
		} else {
			scoreFlash = false;
			penaltyFlash = false;
			pulseTimer = 0;
		}
		for (byte index = 0; index < blueHouseXs.length; index++) {
			// A file counts once per throw because it rises 2 px a frame from playerY. Whatever
			// the parity, it is checked at exactly one of laneY (154) or laneY + 1 (155): for
			// example 157, 155, 153 or 158, 156, 154. The target is a 50 px strip starting 15 px
			// into each blue house.
			if (isFileHit(fileX, objectsImage.getWidth() / 8, fileY, blueHouseXs[index] + 15 + scrollX, 50)) {
				delivered++;
				cash += 100;
				score += 100;
				scoreFlash = true;
			}
		}
		// Detects a blue house beside the player, testing a 15 px wide strip at playerX against
		// the house span from houseY + 57 (144) to the screen bottom. The loop breaks on the first
		// match, and each non-matching house clears showDeliver and sets noDeliverFlag. After the
		// loop these flags therefore tell whether any house matched.
		for (byte i = 0; i < blueHouseXs.length; i++) {
			if (rectsOverlap(playerX, 15, playerY, playerHeight, blueHouseXs[i] + scrollX, blueHouseImage.getWidth(),
					houseY + 57, canvasHeight)) {
				showDeliver = true;
				noDeliverFlag = false;
				// The banner is centred 37 px into the house.
				messageX = blueHouseXs[i] + 37 + scrollX;
				break;
			}
			noDeliverFlag = true;
			showDeliver = false;
		}

		for (byte index = 0; index < redHouseXs.length; index++) {
			// Each file landing on a red house (a 42 px strip from 17 px in) costs 50 cash and 50
			// score.
			if (isFileHit(fileX, objectsImage.getWidth() / 8, fileY, redHouseXs[index] + 17 + scrollX, 42)) {
				cash -= 50;
				score -= 50;
				penaltyFlash = true;
			}
		}
		for (byte index = 0; index < redHouseXs.length; index++) {
			// The same side test as for blue houses, against a 37 px strip 22 px into each red
			// house; with no match, showDont ends false.
			if (rectsOverlap(playerX, 15, playerY, playerHeight, redHouseXs[index] + 22 + scrollX, 37, houseY + 57,
					canvasHeight)) {
				showDont = true;
				messageX = redHouseXs[index] + 37 + scrollX;
				break;
			}
			showDont = false;
		}
		// Clamp after all penalties of this frame, including hitRoadBlock's 10-point charge
		// earlier.
		if (score < 0) {
			score = 0;
		}
		if (cash < 0) {
			cash = 0;
		}
		// a speed breaker's slowdown (scrollSpeed 2, set above) holds for this frame
		if (rightPressed && scrollSpeed != 2) {
			// RIGHT gives fastSpeed unless a breaker slowed this frame. The else branch gives
			// slowSpeed both when cruising and after a breaker, and slowSpeed is the same 2 the
			// breaker set.
			scrollSpeed = fastSpeed;
		} else {
			scrollSpeed = slowSpeed;
		}
		if (accelerating) {
			// The road scrolls until scrollX passes -(worldWidth - canvasWidth), which is -4560
			// for worldWidth 4800. The test is made before subtracting, so scrollX can end up to
			// one step beyond it. After that the player sprite itself moves right until its right
			// edge reaches the screen edge (x 179). Then checkLevelEnd decides the outcome every
			// frame.
			if (scrollX >= -(worldWidth - canvasWidth)) {
				scrollX -= scrollSpeed;
			} else {
				if (playerX < canvasWidth - playerWidth) {
					playerX += scrollSpeed;
				} else
					checkLevelEnd();
			}
			// Throwing is re-armed only while driving forward with no blue house beside the
			// player.
			if (!canThrow && noDeliverFlag) {
				canThrow = true;
			}
		}
		// Lane limits: the player moves up only while playerY is at least 166 and down only while
		// it is at most 226, each step scrollSpeed / 2 px. playerY therefore stays roughly within
		// 164 to 228.
		if (upPressed && playerY >= 166) {
			playerY -= scrollSpeed / 2;
		} else if (downPressed && playerY <= 226) {
			playerY += scrollSpeed / 2;
		}

	}

	/**
	 * Decides the outcome when the road's end is reached, or when time or fuel runs out with
	 * enough deliveries. Enough deliveries give allComplete on level 5 and levelComplete
	 * otherwise; too few give gameOver. This can run every frame, so each flag is set and its
	 * sound played only on the first call.
	 */
	private void checkLevelEnd() {
		if (delivered >= targetCount) {
			if (level == 5) {
				if (!allComplete) {
					allComplete = true;
					midlet.playSound(4);
				}
			} else if (!levelComplete) {
				levelComplete = true;
				midlet.playSound(2);
			}
		} else if (!gameOver) {
			gameOver = true;
			midlet.playSound(3);
		}
	}

	/**
	 * The file's X span must overlap the target strip, edges included, and its Y must be exactly
	 * laneY or laneY + 1; the Y test limits a throw to one scoring frame. fileInFlight is not
	 * consulted, so this relies on fileY being reset to playerY, well below laneY, when a flight
	 * ends.
	 */
	private boolean isFileHit(int fileXPos, int fileWidth, int fileYPos, int targetXPos, int targetWidth) {
		if (fileXPos + fileWidth >= targetXPos && fileXPos <= targetXPos + targetWidth
				&& (fileYPos == laneY || fileYPos == laneY + 1)) {
			return true;
		}
		return false;
	}

	/**
	 * Stops the player at the edges of one road block. hitX is playerX + offsetX, so hitX -
	 * offsetX recovers the sprite's left edge and adding playerWidth gives its right edge. hitY is
	 * the top of the collision band and hitY + hitBottom its bottom. Each of the four tests checks
	 * a thin band just inside one block edge, one move step plus 2 px thick, so a single step
	 * cannot skip through. A hit clears that direction's flag and costs 2 fuel if the key was
	 * held.
	 */
	private void hitRoadBlock(int hitX, int hitPad, int hitY, int hitBottom, int blockX, int blockW, int blockY,
			int blockH) {
		// Band below the block top: with scrollSpeed 5 the player's bottom must be within blockY
		// to blockY + 3, which blocks moving down onto the block.
		if (hitX - offsetX + playerWidth >= blockX && hitX - offsetX <= blockX + blockW && hitY + hitBottom >= blockY
				&& hitY + hitBottom < blockY + scrollSpeed / 2 + 2) {
			if (downPressed) {
				fuel -= 2;
			}
			downPressed = false;
		}
		// Band at the block bottom blocks moving up into it.
		if (hitX - offsetX + playerWidth >= blockX && hitX - offsetX <= blockX + blockW && hitY <= blockY + blockH
				&& hitY > blockY + blockH - scrollSpeed / 2 - 2) {
			if (upPressed) {
				fuel -= 2;
			}
			upPressed = false;
		}
		// Frontal hit: the front probe (hitX + hitPad) is within scrollSpeed + 2 px past the
		// block's left edge, and the band overlaps vertically with 10 px trimmed. Driving into the
		// block also costs 10 cash and 10 score, clamped to 0 later in updateGame, and stops
		// accelerating so the road halts.
		if (hitY + hitBottom - 10 >= blockY && hitY <= blockY + blockH - 10 && hitX + hitPad >= blockX
				&& hitX + hitPad < blockX + scrollSpeed + 2) {
			if (rightPressed) {
				 cash -= 10;
				 score -= 10;
				 fuel -= 2;
			}
			rightPressed = false;
			accelerating = false;
		}
		// Band at the block's right edge blocks moving left into it.
		if (hitY + hitBottom >= blockY && hitY <= blockY + blockH && hitX - offsetX <= blockX + blockW
				&& hitX - offsetX > blockX + blockW - scrollSpeed - 2) {
			if (leftPressed) {
				fuel -= 2;
			}
			leftPressed = false;
		}
	}

	/**
	 * Axis-aligned overlap with edges included, so rectangles that only touch count: x spans 0 to
	 * 10 and 10 to 15 overlap.
	 */
	private static boolean rectsOverlap(int x1, int w1, int y1, int h1, int x2, int w2, int y2, int h2) {
		if (x1 <= x2 + w2 && x2 <= x1 + w1 && y1 <= y2 + h2 && y2 <= y1 + h1) {
			return true;
		}
		return false;
	}

	/**
	 * Draws only once images are loaded. During play it clears any result image and draws the
	 * background. Unless the intro is showing, it then advances one frame: updateGame, the frame
	 * timer, warnings, the time and fuel end check, and the file's flight. Next it draws the
	 * scene, the file, the player and the HUD. With an end flag set, it releases the game images
	 * and draws the result screen instead. Any exception is printed and the rest of the frame is
	 * skipped.
	 */
	public void paint(Graphics graphics) {
		if (imagesLoaded) {
			try {
				if (!gameOver && !levelComplete && !allComplete) {
					// Clearing endImage here makes the next result screen load the image for its
					// own outcome.
					releaseEndImages();
					drawBackground(graphics);
					if (!introVisible) {
						updateGame();
						frameTimer--;
						// Whole seconds left: 1799 frames / 30 = 59.
						secondsLeft = frameTimer / 30;
						if (secondsLeft <= 10)

							timeWarning = true;

						else
							timeWarning = false;
						if (fuel <= 3)
							fuelWarning = true;
						else
							fuelWarning = false;
						// secondsLeft reaches 0 once fewer than 30 frames remain. Running out of
						// time or fuel ends the level as game over unless enough files were
						// delivered, in which case checkLevelEnd awards completion.
						if (secondsLeft == 0 || fuel == 0) {

							if (delivered < targetCount) {
								if (!gameOver) {
									gameOver = true;
									midlet.playSound(3);
								}
							} else
								checkLevelEnd();
						}
						if (fileInFlight) {

							// The file rises slowSpeed px and drifts 1 px right per frame. Once it
							// is at or above laneY the flight ends and fileY returns to playerY,
							// which keeps isFileHit from matching again.
							if (fileY > laneY) {
								fileY -= slowSpeed;
								fileX++;
							} else {
								fileInFlight = false;
								fileY = playerY;
							}
						}
					} // intro
					drawScene(graphics);
					// Each thrown file shows one of eight equal frames, chosen by frameCounter %
					// 8.
					if (fileInFlight)
						drawSpriteFrame(graphics, objectsImage, objectsImage.getWidth() / 8, objectsImage.getHeight(),
								fileX, fileY, frameCounter % 8);
					// Level 3 draws the roller sprite and the other levels the player strip.
					// Player frames: 2 moving up, 3 moving down, 5/6 alternating while driving
					// with RIGHT held, 0/1 while cruising, and 4 when stopped. The smoke cycles
					// five frames behind the sprite.
					if (level != 3) // Player
					{
						animFrame++;
						if (upPressed)
							drawSpriteFrame(graphics, playerImage, playerWidth, playerImage.getHeight(), playerX, playerY, 2);
						else if (downPressed)
							drawSpriteFrame(graphics, playerImage, playerWidth, playerImage.getHeight(), playerX, playerY, 3);
						else if (accelerating && rightPressed)
							drawSpriteFrame(graphics, playerImage, playerWidth, playerImage.getHeight(), playerX, playerY,
									5 + animFrame % 2);

						else if (accelerating)
							drawSpriteFrame(graphics, playerImage, playerWidth, playerImage.getHeight(), playerX, playerY,
									animFrame % 2);
						else
							drawSpriteFrame(graphics, playerImage, playerWidth, playerImage.getHeight(), playerX, playerY, 4);
						drawSpriteFrame(graphics, smokeImage, smokeImage.getWidth() / 5, smokeImage.getHeight(),
								playerX - smokeImage.getWidth() / 5, playerY + 44, animFrame % 5);
					} else {
						animFrame++;
						// Roller frames are drawn 31 px left of playerX: frame 1 during lane
						// changes or when stopped, cycling 0 to 2 while driving. The frame height
						// is taken from playerImage.
						if (upPressed || downPressed)
							drawSpriteFrame(graphics, rollerImage, rollerWidth, playerImage.getHeight(), playerX - 31, playerY,
									1);
						else {
							if (accelerating && rightPressed)
								drawSpriteFrame(graphics, rollerImage, rollerWidth, playerImage.getHeight(), playerX - 31,
										playerY, animFrame % 3);

							else if (accelerating)
								drawSpriteFrame(graphics, rollerImage, rollerWidth, playerImage.getHeight(), playerX - 31,
										playerY, animFrame % 3);

							else
								drawSpriteFrame(graphics, rollerImage, rollerWidth, playerImage.getHeight(), playerX - 31,
										playerY, 1);

						}
						drawSpriteFrame(graphics, smokeImage, smokeImage.getWidth() / 5, smokeImage.getHeight(),
								playerX - 31 + rollerImage.getWidth() / 5, playerY - 4, animFrame % 5);
					}

					// The time and fuel bars are a fixed 84 px rectangle clipped to a proportional
					// width. Multiplying before dividing keeps the value: 30 seconds of 60 give 84
					// * 30 / 60 = 42 px, where dividing 30 / 60 first would give 0.
					graphics.drawImage(panelImage, 0, 0, Graphics.TOP | Graphics.LEFT);
					graphics.setColor(255, 0, 255);
				
					graphics.setClip(39, 23, (84 * secondsLeft / levelSeconds), canvasHeight);
					graphics.fillRect(39, 23, 84, 6);
					// The clip is restored after each bar so later drawing is not cut off.
					graphics.setClip(0, 0, canvasWidth, canvasHeight);
					graphics.setColor(0, 255, 0);
					// Fuel 5 of 10 gives 84 * 5 / 10 = 42 px.
					graphics.setClip(34, 36, (84 * fuel / maxFuel), canvasHeight);
					graphics.fillRect(34, 36, 84, 6);
					graphics.setClip(0, 0, canvasWidth, canvasHeight);
					midlet.bitmapFont.drawText(graphics, "Score", 193, 12, Graphics.TOP | Graphics.HCENTER);
					midlet.bitmapFont.drawText(graphics, "" + score, 193, 27, Graphics.TOP | Graphics.HCENTER);
					if (showDeliver)
						graphics.drawImage(deliverImage, messageX, messageY, Graphics.VCENTER | Graphics.HCENTER);
					if (showDont)
						graphics.drawImage(dontImage, messageX, messageY, Graphics.VCENTER | Graphics.HCENTER);
					// Warnings blink, shown on two of every three frames (animFrame % 3 != 0).
					if (timeWarning && animFrame % 3 != 0)
						graphics.drawImage(refillImage, canvasWidth / 2, canvasHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
					if (fuelWarning && animFrame % 3 != 0)
						graphics.drawImage(repairImage, canvasWidth / 2, canvasHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
					// run does not call repaint while the intro is visible, so this overlay is
					// drawn only by paints that key handlers or the system request.
					if (introVisible) {
						drawGrid(graphics);
						graphics.drawImage(keypadImage, canvasWidth / 2, canvasHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
					}
				} else {
					// releaseImages leaves imagesLoaded false, so the whole result screen is drawn
					// in this call and later paints return at once until showNotify reloads
					// images.
					releaseImages();
					graphics.setColor(255, 226, 46);
					graphics.fillRect(0, 0, canvasWidth, canvasHeight);

					// The result image is loaded once per result screen, picked by which end flag
					// is set; if the load fails the image is simply not drawn. formImage is loaded
					// too because releaseEndImages clears endImage only when formImage is set.
					if (endImage == null) {
						try {
							if (formImage == null)
								formImage = Image.createImage("/dataform.jpg");
							if (gameOver)
								endImage = Image.createImage("/game/gameover.png");
							else if (allComplete)
								endImage = Image.createImage("/game/congratulation.png");
							else if (levelComplete)
								endImage = Image.createImage("/game/levelcomplete.png");

						} catch (Exception ex) {
						}
					}
					// Rows sit at 10 + n * lineSpacing: 30 for the target, 50 for the count
					// achieved, and 90 and 110 for the closing lines.
					midlet.bitmapFont.drawText(graphics, "Todays Target :- " + targetCount, canvasWidth / 2, 10 + lineSpacing, Graphics.TOP | Graphics.HCENTER);
					midlet.bitmapFont.drawText(graphics, "Target Achieved :- " + delivered, canvasWidth / 2, 10 + 2 * lineSpacing, Graphics.TOP | Graphics.HCENTER);
					if (levelComplete) {

						midlet.bitmapFont.drawText(graphics, "Target Achieved!", canvasWidth / 2, 10, Graphics.TOP | Graphics.HCENTER);
						midlet.bitmapFont.drawText(graphics, "You reached", canvasWidth / 2, 10 + 4 * lineSpacing, Graphics.TOP | Graphics.HCENTER);
						midlet.bitmapFont.drawText(graphics, "to the destination!", canvasWidth / 2, 10 + 5 * lineSpacing, Graphics.TOP | Graphics.HCENTER);
					} else if (allComplete) {
						midlet.bitmapFont.drawText(graphics, "All Target Achieved!", canvasWidth / 2, 10, Graphics.TOP | Graphics.HCENTER);
						midlet.bitmapFont.drawText(graphics, "You reached", canvasWidth / 2, 10 + 4 * lineSpacing, Graphics.TOP | Graphics.HCENTER);
						midlet.bitmapFont.drawText(graphics, "to the destination!", canvasWidth / 2, 10 + 5 * lineSpacing, Graphics.TOP | Graphics.HCENTER);
					} else if (gameOver) {
						midlet.bitmapFont.drawText(graphics, "TRY AGAIN ?", canvasWidth / 2, 10 + 4 * lineSpacing, Graphics.TOP | Graphics.HCENTER);
					}
					if (endImage != null)
						graphics.drawImage(endImage, 0, messageTop, 0);

					// The labels match keyPressed: the left soft key acts on Ok, Yes and Next, and
					// on game over the right soft key is No.
					if (allComplete)
						midlet.bitmapFont.drawText(graphics, "Ok", midlet.menuList.buttonMargin, midlet.menuList.buttonRowY,
								Graphics.HCENTER | Graphics.BOTTOM);
					else if (gameOver) {
						midlet.bitmapFont.drawText(graphics, "Yes", midlet.menuList.buttonMargin, midlet.menuList.buttonRowY,
								Graphics.HCENTER | Graphics.BOTTOM);
						midlet.bitmapFont.drawText(graphics, "No", canvasWidth - midlet.menuList.buttonMargin, midlet.menuList.buttonRowY,
								Graphics.HCENTER | Graphics.BOTTOM);
					} else
						midlet.bitmapFont.drawText(graphics, "Next", midlet.menuList.buttonMargin, midlet.menuList.buttonRowY,
								Graphics.HCENTER | Graphics.BOTTOM);
				}
			} catch (Exception ex) {
				System.out.println("ex in game paint " + ex);
			}
		}
	}

	/**
	 * Drops both the game images and any result image.
	 */
	public void releaseResources() {
		releaseImages();
		releaseEndImages();
	}

	/**
	 * formImage acts as the marker: endImage is cleared only when formImage is set.
	 */
	private void releaseEndImages() {
		if (formImage != null) {
			formImage = null;
			endImage = null;
		}

	}

	/**
	 * Tiles backgroundImage every 24 px across the whole world width, drawing only tiles whose
	 * screen x lies between minus the image width and the right screen edge. For example, with
	 * scrollX -100 the tile at i = 96 is drawn at x = -4.
	 */
	private void drawBackground(Graphics graphics) {
		for (int i = 0; i < worldWidth; i = i + 24) {
			if (i + scrollX >= 0 - backgroundImage.getWidth() && i + scrollX <= canvasWidth) {
				graphics.drawImage(backgroundImage, i + scrollX, 0, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	/**
	 * Draws the world back to front, so later items cover earlier ones. The order is sun,
	 * background layers, trees (level 1), the rolling strip (levels 3 to 5), houses and flash
	 * text. Then come cars (levels 1 and 2), speed breakers, rolling pieces (levels 1 and 2),
	 * dustbins, pumps, medipacks, stop boards, boxes and bricks. Each kind except medipacks is
	 * drawn only when its screen x lies between minus its width and the screen's right edge.
	 */
	private void drawScene(Graphics graphics) {
		graphics.drawImage(sunImage, sunX, sunY, Graphics.TOP | Graphics.LEFT);
		// The three back layers repeat as one group three backLayer1 widths wide. Layer 2 starts
		// one width and layer 3 two widths after each group start, so all three are placed using
		// backLayer1's width.
		for (int i = 0; i < worldWidth; i += 3 * backLayer1.getWidth()) {
			if (i + scrollX >= 0 - backLayer1.getWidth() && i + scrollX <= canvasWidth) {
				graphics.drawImage(backLayer1, i + scrollX, backY, Graphics.TOP | Graphics.LEFT);
			}
			if (i + scrollX + backLayer1.getWidth() >= 0 - backLayer2.getWidth() && i + scrollX + backLayer1.getWidth() <= canvasWidth) {
				graphics.drawImage(backLayer2, i + scrollX + backLayer1.getWidth(), backY, Graphics.TOP | Graphics.LEFT);
			}
			if (i + scrollX + 2 * backLayer1.getWidth() >= 0 - backLayer3.getWidth() && i + scrollX + 2 * backLayer1.getWidth() <= canvasWidth) {
				graphics.drawImage(backLayer3, i + scrollX + 2 * backLayer1.getWidth(), backY, Graphics.TOP | Graphics.LEFT);
			}
		}
		if (level == 1) {
			for (int i = 0; i < worldWidth; i += treeImage.getWidth()) {
				if (i + scrollX >= 0 - treeImage.getWidth()  && i + scrollX <= canvasWidth) {
					graphics.drawImage(treeImage, i + scrollX, treeY, Graphics.TOP | Graphics.LEFT);
				}
			}
		}

		if (level == 3 || level == 4 || level == 5) {
			for (int i = 0; i < worldWidth; i += rollingImage.getWidth()) {
				if (i + scrollX >= 0 - rollingImage.getWidth()  && i + scrollX <= canvasWidth) {
					graphics.drawImage(rollingImage, i + scrollX, rollingY, Graphics.TOP | Graphics.LEFT);
				}
			}
		}
		for (byte i = 0; i < whiteHouseXs.length; i++) {
			if (whiteHouseXs[i] + scrollX >= 0 - whiteHouseImage.getWidth() && whiteHouseXs[i] + scrollX <= canvasWidth) {
				graphics.drawImage(whiteHouseImage, whiteHouseXs[i] + scrollX, houseY, Graphics.TOP | Graphics.LEFT);
			}
		}
		for (byte i = 0; i < blackHouseXs.length; i++) {
			if (blackHouseXs[i] + scrollX >= 0 - blackHouseImage.getWidth() && blackHouseXs[i] + scrollX <= canvasWidth) {
				graphics.drawImage(blackHouseImage, blackHouseXs[i] + scrollX, houseY, Graphics.TOP | Graphics.LEFT);
			}
		}
		for (byte i = 0; i < hungamaXs.length; i++) {
			if (hungamaXs[i] + scrollX >= 0 - hungamaImage.getWidth() && hungamaXs[i] + scrollX <= canvasWidth) {
				graphics.drawImage(hungamaImage, hungamaXs[i] + scrollX, houseY, Graphics.TOP | Graphics.LEFT);
			}
		}

		for (byte i = 0; i < blueHouseXs.length; i++) {
			if (blueHouseXs[i] + scrollX >= 0 - blueHouseImage.getWidth() && blueHouseXs[i] + scrollX <= canvasWidth) {
				graphics.drawImage(blueHouseImage, blueHouseXs[i] + scrollX, houseY, Graphics.TOP | Graphics.LEFT);
			}
		}

		for (byte i = 0; i < redHouseXs.length; i++) {
			if (redHouseXs[i] + scrollX >= 0 - redHouseImage.getWidth() && redHouseXs[i] + scrollX <= canvasWidth) {
				graphics.drawImage(redHouseImage, redHouseXs[i] + scrollX, houseY, Graphics.TOP | Graphics.LEFT);
			}
		}

		graphics.setColor(255, 255, 255);

		// +100 appears at houseY + 19 = 106 for the 20 frames of the flash.
		if (scoreFlash) {
			graphics.drawString("+100", canvasWidth / 2, houseY + 19, Graphics.TOP | Graphics.HCENTER);
		}

		if (penaltyFlash) {
			graphics.setColor(255, 0, 0);
			// The -50 text is drawn 20 px higher, and only while cash is still above 50 after the
			// charge.
			if (cash > 50)
				graphics.drawString("-50", canvasWidth / 2, houseY + 19 - 20, Graphics.TOP | Graphics.HCENTER);
		}

		if (level == 1 || level == 2) {
			for (byte i = 0; i < carXs.length; i++) {
				if (carXs[i] + scrollX >= 0 - carImage.getWidth() && carXs[i] + scrollX <= canvasWidth) {
					graphics.drawImage(carImage, carXs[i] + scrollX, carY, Graphics.TOP | Graphics.LEFT);
				}
			}
		}
		for (byte i = 0; i < speedBreakerXs.length; i++) {
			if (speedBreakerXs[i] + scrollX >= 0 - speedBreakerImage.getWidth() && speedBreakerXs[i] + scrollX <= canvasWidth) {
				graphics.drawImage(speedBreakerImage, speedBreakerXs[i] + scrollX, speedBreakerY, Graphics.TOP | Graphics.LEFT);
			}
		}
		if (level == 1 || level == 2) {
			for (byte i = 0; i < rollingXs.length; i++) {
				if (rollingXs[i] + scrollX >= 0 - rollingImage.getWidth() && rollingXs[i] + scrollX <= canvasWidth) {
					graphics.drawImage(rollingImage, rollingXs[i] + scrollX, rollingY, Graphics.TOP | Graphics.LEFT);
				}
			}
		}
		for (byte i = 0; i < dustbinXs.length; i++) {
			if (dustbinXs[i] + scrollX >= 0 - dustbinImage.getWidth() && dustbinXs[i] + scrollX <= canvasWidth) {
				graphics.drawImage(dustbinImage, dustbinXs[i] + scrollX, dustbinY, Graphics.TOP | Graphics.LEFT);
			}
		}
		for (byte i = 0; i < petrolPumpXs.length; i++) {
			if (petrolPumpXs[i] + scrollX >= 0 - petrolPumpImage.getWidth() && petrolPumpXs[i] + scrollX <= canvasWidth) {
				graphics.drawImage(petrolPumpImage, petrolPumpXs[i] + scrollX, petrolPumpY, Graphics.TOP | Graphics.LEFT);
			}
		}
		// Untaken medipacks are drawn without a visibility test; the graphics context clips the
		// ones off screen.
		for (byte i = 0; i < medipackXs.length; i++) {
			if (!medipackTaken[i]) {
					graphics.drawImage(medipackImage, medipackXs[i] + scrollX, medipackY, Graphics.TOP | Graphics.LEFT);
			}
		}
		for (byte i = 0; i < stopBoardXs.length; i++) {
			if (stopBoardXs[i] + scrollX >= 0 - stopBoardImage.getWidth() && stopBoardXs[i] + scrollX <= canvasWidth) {
				graphics.drawImage(stopBoardImage, stopBoardXs[i] + scrollX, stopBoardYs[i], Graphics.TOP | Graphics.LEFT);
			}
		}
		for (byte i = 0; i < boxXs.length; i++) {
			if (boxXs[i] + scrollX >= 0 - boxImage.getWidth() && boxXs[i] + scrollX <= canvasWidth) {
				graphics.drawImage(boxImage, boxXs[i] + scrollX, boxY, Graphics.TOP | Graphics.LEFT);
			}
		}
		for (byte i = 0; i < brickXs.length; i++) {
			if (brickXs[i] + scrollX >= 0 - bricksImage.getWidth() && brickXs[i] + scrollX <= canvasWidth) {
				graphics.drawImage(bricksImage, brickXs[i] + scrollX, brickYs[i], Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	/**
	 * Draws one frame from a horizontal sprite strip: the clip is set to the frame's box and the
	 * image is shifted left by frame * frameW. Example: frame 3 of a 61 px strip at x 30 draws the
	 * strip at 30 - 183 = -153, showing strip pixels 183 to 243. The clip is reset to the full
	 * canvas afterwards.
	 */
	private void drawSpriteFrame(Graphics graphics, Image image, int frameW, int frameH, int x, int y, int frame) {
		graphics.setClip(x, y, frameW, frameH);
		graphics.drawImage(image, x - frame * frameW, y, 0);
		graphics.setClip(0, 0, canvasWidth, canvasHeight);
	}

	/**
	 * Covers the screen with a black mesh for the intro, drawing lines on every second pixel row
	 * and column. The loop bound is canvasHeight for both directions, so vertical lines past the
	 * 240 px width fall outside the screen.
	 */
	private void drawGrid(Graphics graphics) {
		for (int i = 0; i < canvasHeight; i += 2) {
			graphics.setColor(0, 0, 0);

			graphics.drawLine(i, 0, i, canvasHeight);
			graphics.drawLine(0, i, canvasWidth, i);
		}
	}
}
