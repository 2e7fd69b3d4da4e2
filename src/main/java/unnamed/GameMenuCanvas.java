/*
 * Runs every menu, shop and between-round screen as a state machine on the static menuState:
 * renderState draws the screen of the current state, polls GameScreen's input flags and moves on
 * through setState, restoreState or game.setState. Screens load their images and sprites on first
 * draw and drop them when they leave. The shared fields selection, dialogOpen, subState and
 * dialogMessage carry the cursor and any modal dialog between frames and states. Shop purchases
 * wait in state 24 on SmsSender's result before updating GameState and saving.
 * computeOwnedOptions, computeUpgradeOptions and tryUpgrade read GameState or GameFlags according
 * to GameFlags.challengeMode.
 */
package unnamed;

import common.com.mbounce.game.midlet.MainMIDlet;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Instance fields hold per-screen assets and cursor state. The static fields (menuState, subState,
 * targetCount and the option tables) are seeded by cinitclone when the class loads and emptied by
 * clears.
 */
public final class GameMenuCanvas {

	private GameScreen game = null;
	/**
	 * Id of the screen renderState draws. The constructor starts it at 9, the sound choice screen.
	 * Every move goes through setState except restoreState, which writes it directly.
	 */
	public static int menuState;
	/**
	 * Previous state and cursor, recorded by every setState call. restoreState returns to them, so
	 * only one step back is remembered and any later setState overwrites the return point.
	 */
	private int savedMenuState = 0;
	private int savedCursor = 0;
	/**
	 * Cursor shared by all screens, whose meaning depends on menuState: a menu row, character 0 or
	 * 1, a weapon index in the shop, or a page within a help group. setState zeroes it unless
	 * subState is above 4.
	 */
	private int selection = 0;
	/**
	 * Row to put the cursor back on when a sub-screen returns to the menu that opened it. The
	 * opening branch sets it around its setState call.
	 */
	private int lastSelection = 0;

	/* Fonts for text rendering */
	private Font smallPlainFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private Font smallBoldFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_BOLD, Font.SIZE_SMALL);
	private Font mediumPlainFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	private Font mediumBoldFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	/* Shared image assets */
	private Image splashImage = null;
	private Image descriptionImage = null;
	private Image logoImage = null;
	private Image monLogoImage;
	/**
	 * Time at which state 0 started. The elapsed time since then picks which of the three opening
	 * images is drawn.
	 */
	private long splashStartTime = 0L;
	private Image baibaoImage;
	private Sprite logoSprite;
	private Image watermarkImage;
	/**
	 * Step of the exit screen in state 26. At 0 it shows the question; at 1 it shows
	 * GameStrings.brandLines with a second confirmation.
	 */
	private int exitChoice;
	/**
	 * Frames spent in state 24 since the last handled result. A success or failure is acted on
	 * only once this exceeds 10, so the status text stays up for a few frames.
	 */
	private int sendTimer;

	// number of SMS messages needed for one purchase
	public static int targetCount;
	private Image finalImage = null;
	/**
	 * Sum of Weapon.supplyBombPriceTable over activated weapons whose reserves are below their
	 * limit. computeUnlockable writes it and drawGameStats copies it into priceTable[0].
	 */
	private static int pendingBonus;
	private boolean hasUnlockable = false; // true - some activated weapon is below its ammo limit

	/* Splash screen handling (0 - first, 1 - second/waiting prompt) */
	private Sprite splashSprite = null;
	private int splashPhase = 0;
	/**
	 * Frame counter for the blinking prompt of state 1. The prompt is skipped on every tenth
	 * frame.
	 */
	private int blinkCounter = 0;

	/* Sound preference / player */
	public boolean soundEnabled = false;
	/**
	 * Track 0 plays on menu screens and track 1 when play resumes from the pause menu. Every play
	 * call is guarded by soundEnabled.
	 */
	public SoundPlayer soundPlayer = null;

	/* Post-round statistics */
	public int quickKillBonus = 0;
	/**
	 * Together with baseScore these are the four lines of the result screen, summed into its
	 * total. resetStats zeroes all of them.
	 */
	public int barrierBonus = 0;
	public int bonusCount = 0;

	/* Win screen animation */
	private Sprite winSprite = null;
	private Sprite starSprite = null;
	private boolean starShown = false;
	/**
	 * 0 while the win banner animation plays and 1 after it has finished, which starts the timed
	 * reveal of statistic lines.
	 */
	private int winPhase = 0;

	/* Round summary */
	public boolean inResultScreen = false;
	public int baseScore = 0;
	/**
	 * Time of the last reveal step on the result screen. Another line appears once more than 500
	 * ms have passed since it.
	 */
	private long lastTickTime = 0L;
	/**
	 * Number of statistic lines drawn on the result screen. It starts at 1 and grows up to
	 * GameStrings.scoreLabels.length.
	 */
	private int visibleStatCount = 1;

	/* Score bar animation */
	private Sprite scoreBarSprite = null;
	/**
	 * 0 while the score bar animation of state 6 plays and 1 once it has finished. State 6 ignores
	 * both confirm and back until it is 1.
	 */
	private int scoreBarPhase = 0;

	/* Character selection */
	public int selectedCharacter = 0;

	/* Story / page imagery */
	private Image role0Image = null;
	private Image role1Image = null;
	private Sprite roleSprite = null;
	/**
	 * Indexed as [group][page]. loadStateAssets fills only row 1, the weapon page group, and state
	 * 21 drops the whole array on leaving.
	 */
	private Image[][] gunImages = null;

	private Sprite[] pageSprites = null;
	private Sprite helpSprite = null;
	/**
	 * Help section picked in state 4, from 0 to 3. It decides how state 21 draws pages and whether
	 * the left and right keys turn them.
	 */
	private static int currentPageGroup;

	/* Text renderers for colored text */
	private TextRenderer greenText = new TextRenderer(0x00FF00, smallPlainFont);

	/**
	 * Index into GameStrings.storyText while the intro has not been played. It is 0 on the first
	 * visit to state 23 and 1 when that screen returns after the first session.
	 */
	private int tutorialStep = 0;

	private Sprite menuBgSprite = null;
	private Sprite menuBarSprite = null;
	/**
	 * Index into GameStrings.tipMessages2 for the tip shown above the loading bar.
	 */
	public int loadingProgressIndex = 0;
	private String messageText = null;

	private Sprite numberSprite = null;

	private String dialogMessage = null;
	/**
	 * True while a modal dialog is drawn over the current screen. Each state that shows one clears
	 * the input flags after handling it, so the screen underneath gets no keys that frame.
	 */
	private boolean dialogOpen = false;
	// what the open dialog is for: 0=mode needs activation, 1=reset data, 2=start game,
	// 3=back to main menu, 4=weapon description, 5=unlock second character,
	// 6=weapon activation, 7=buy gold, 8/9=in-game purchases, 10=unlock first character
	public static int subState;
	private TextRenderer brownText = new TextRenderer(0xD8B100, smallPlainFont);
	private boolean tutorialActive = false;
	/**
	 * Which of the three arrow tips state 17 shows after the paged tutorial text. Reaching 3 sets
	 * tipsShown[0] and saves.
	 */
	private int tutorialIndex = 0;
	private Image tutorialBgImage = null;
	private Image tutorialTitleImage = null;

	private Sprite arrowSprite = null;
	/**
	 * Second arrow built from arrowSprite, so drawSelector can draw a pair of arrows with separate
	 * sprite instances.
	 */
	private Sprite arrowSpriteCopy = null;

	private TextRenderer whiteText = new TextRenderer(0xFFFFFF, smallPlainFont);

	private Image popupBarImage = null;

	/**
	 * Two shown prices: [0] is the refill price taken from pendingBonus, and [1] is the energy
	 * price taken from the missing share of energy. drawGameStats rewrites both on every call.
	 */
	private static int[] priceTable;

	private Image moneyBgImage = null;
	private Image readyHeadImage = null;
	private Image readyGunFrameImage = null;
	private Image readyGunFrameEmptyImage = null;
	private Image[] gunIcons = null;
	private Image hpImage = null;
	private Image womanHeadImage = null;
	private Sprite selectorSprite = null;

	private Sprite jmSpriteOne = null;
	private Sprite jmSpriteTwo = null;
	/**
	 * Per-weapon status tags for the shop's info lines, rebuilt by computeOwnedOptions. A row is
	 * null when the weapon has nothing to show.
	 */
	private static int[][] ownedTags;
	/**
	 * Per-weapon action codes offered in the shop, as tryUpgrade handles them: 0 activation, 1
	 * buy, 2 energy, 3 power level, 4 reserve limit, 5 faster loading. A row is null when no
	 * action remains.
	 */
	private static int[][] upgradeOptions;
	/**
	 * Prices parallel to upgradeOptions, same row and column. The entry for action 0 is a
	 * placeholder that drawWeaponUpgrade never prints.
	 */
	private static int[][] upgradePrices;

	private Image buttonNormalImage = null;
	private Image buttonSelectedImage = null;

	/**
	 * Row within upgradeOptions[selection]. It is reset to 0 when the weapon changes or when a
	 * purchase removes the row it pointed at.
	 */
	private int optionIndex = 0;

	static {
		Static.regClass(1);
		// Seeds the static tables, so the option arrays exist before any instance opens the shop.
		cinitclone();
	}

	/**
	 * Creates the menu at state 9 with the music tracks loaded. numberSprite is built here because
	 * drawNumber uses it without a null check.
	 */
	public GameMenuCanvas(GameScreen aGameScreen) {
		menuState = 9;
		game = aGameScreen;
		soundPlayer = new SoundPlayer();
		soundPlayer.load(SoundResources.midiFiles,
				SoundResources.midiMimeTypes);
		if (numberSprite == null) {
			numberSprite = new Sprite("wz_s.sprite", "wz_s.png");
			numberSprite.setLooping(true);
		}
		// Overrides the 0 set by cinitclone, so each purchase completes after one successful send.
		targetCount = 1;
	}

	/**
	 * Fills a template by swapping each '*', 'X' and 'Y' for one digit character ('0' plus the
	 * value), so values must be 0 to 9. Every occurrence is replaced, including these letters
	 * inside normal words. Example: "X/Y" with current 0 and remaining 1 gives "0/1".
	 */
	public static String formatPlaceholders(String template, int level,
			int current, int remaining) {
		String out = template;
		int levelMark = out.indexOf('*');
		int usedMark = out.indexOf('X');
		int leftMark = out.indexOf('Y');
		if (levelMark != -1)
			out = out.replace('*', (char) (level + 48));
		if (usedMark != -1)
			out = out.replace('X', (char) (current + 48));
		if (leftMark != -1)
			out = out.replace('Y', (char) (remaining + 48));
		return out;
	}

	/**
	 * Handles one frame: a single case draws its screen, reads input and may change state. Each
	 * handled key is followed by clearInputFlags, so one press is not acted on again later in the
	 * same frame or in the next state.
	 */
	public final void renderState(Graphics g) {
		switch (menuState) {
		// Opening sequence: three images, each shown for about a second by elapsed time, then the
		// sound choice screen.
		case 0: {
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);

			// All three images load together and are dropped together, so testing logoImage alone
			// tells whether the timer has started.
			if (logoImage == null) {
				logoImage = ImageLoader.loadImage("mb_logo.png");
				baibaoImage = ImageLoader.loadImage("baibao.png");
				monLogoImage = ImageLoader.loadImage("mon_log.png");
				splashStartTime = System.currentTimeMillis();
			}

			// Example: at 1500 ms the second image is drawn. From 2000 ms on the last one stays
			// until the cut at 3000 ms.
			if (System.currentTimeMillis() - splashStartTime < 1000)
				g.drawImage(monLogoImage, GameScreen.screenWidth >> 1,
						GameScreen.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
			else if (System.currentTimeMillis() - splashStartTime < 2000)
				g.drawImage(baibaoImage, GameScreen.screenWidth >> 1,
						GameScreen.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
			else
				g.drawImage(logoImage, GameScreen.screenWidth >> 1,
						GameScreen.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
			System.out.println("XXXXXXX"
					+ (System.currentTimeMillis() - splashStartTime));
			if (System.currentTimeMillis() - splashStartTime > 3000) {
				logoImage = null;
				baibaoImage = null;
				monLogoImage = null;
				setState((byte) 9);
			}

		}
			break;

		// Sound toggle opened from the pause menu. Both exits return to state 7 with the cursor on
		// row 2, the row that opened it. A yes answer only sets the flag, since track 1 starts
		// when play resumes.
		case 11: {
			drawSoundMenu(g);
			if (GameScreen.isActionSet(4096)) {
				GameScreen.clearInputFlags();
				// Adding the length before % keeps the result non-negative, because Java's % of -1
				// is -1. With two options, 0 wraps to (0 - 1 + 2) % 2 = 1.
				selection = (selection - 1 + GameStrings.yesNoOptions.length)
						% GameStrings.yesNoOptions.length;
			} else if (GameScreen.isActionSet(8192)) {
				GameScreen.clearInputFlags();
				selection = (selection + 1) % GameStrings.yesNoOptions.length;
			} else if (GameScreen.isActionSet(8388608)) {
				GameScreen.clearInputFlags();
				setState((byte) 7);
				selection = 2;
			} else if (GameScreen.isActionSet(4259840)) {
				GameScreen.clearInputFlags();
				if (selection == 0) {
					soundEnabled = true;
				} else {
					soundEnabled = false;
					soundPlayer.stop();
				}
				setState((byte) 7);
				selection = 2;
			}
		}
			break;

		// Same toggle opened from the main menu. A yes answer starts menu track 0 at once, and
		// both exits go back to state 2 on lastSelection.
		case 12: {
			drawSoundMenu(g);
			if (GameScreen.isActionSet(4096)) {
				GameScreen.clearInputFlags();
				selection = (selection - 1 + GameStrings.yesNoOptions.length)
						% GameStrings.yesNoOptions.length;
			} else if (GameScreen.isActionSet(8192)) {
				GameScreen.clearInputFlags();
				selection = (selection + 1) % GameStrings.yesNoOptions.length;
			} else if (GameScreen.isActionSet(8388608)) {
				GameScreen.clearInputFlags();
				setState((byte) 2);
				selection = lastSelection;
			} else if (GameScreen.isActionSet(4259840)) {
				GameScreen.clearInputFlags();
				if (selection == 0) {
					soundEnabled = true;
					soundPlayer.play(0, true);
				} else {
					soundEnabled = false;
					soundPlayer.stop();
				}
				setState((byte) 2);
				selection = lastSelection;
			}
		}
			break;

		// Character choice: selection 0 is the left figure and 1 the right. Each may first need a
		// purchase dialog, subState 10 for the left and 5 for the right.
		case 13: {
			drawMenuBackground(g);

			if (roleSprite == null) {
				roleSprite = new Sprite("xr_s.sprite", "xr_s.png");
				roleSprite.setLooping(true);
			}

			if (role0Image == null) {
				role0Image = ImageLoader.loadImage("role0.png");
			}
			if (role1Image == null) {
				role1Image = ImageLoader.loadImage("role1.png");
			}
			g.setColor(0xFFFFFF);
			g.setFont(smallBoldFont);
			g.drawString("Ch\u1ecdn nh\u00e2n v\u1eadt ch\u00ednh", (GameScreen.screenWidth
					- smallBoldFont
							.stringWidth("Ch\u1ecdn nh\u00e2n v\u1eadt ch\u00ednh")) >> 1,
					20, 0);

			// Both figures are placed by role0Image's width, 20 px apart around the middle.
			// Example: a 240 px screen and width 60 give x0 = 120 - 10 - 30 = 80 and x1 = 160.
			int roleWidth = role0Image.getWidth();

			int x0 = GameScreen.screenWidth / 2 - 10 - roleWidth / 2;
			int x1 = GameScreen.screenWidth / 2 + 10 + roleWidth / 2;
			int y = GameScreen.screenHeight >> 1;

			// Frame 1 marks the highlighted figure and frame 0 the other. The selector arrow sits
			// 25 px under the chosen one.
			if (selection == 0) {
				Sprite.drawSprite(g, roleSprite, x0, y, 1);
				Sprite.drawSprite(g, roleSprite, x1, y, 0);
				drawSelector(g, null, x0, y + roleSprite.getFrameHeight(0) / 2
						+ 25, 0, 0, 0, 0, 4);
			} else {
				Sprite.drawSprite(g, roleSprite, x0, y, 0);
				Sprite.drawSprite(g, roleSprite, x1, y, 1);
				drawSelector(g, null, x1, y + roleSprite.getFrameHeight(0) / 2
						+ 25, 0, 0, 0, 0, 4);
			}

			g.drawImage(role0Image, x0 - 1, y - 3, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(role1Image, x1 - 1, y - 3, Graphics.HCENTER | Graphics.VCENTER);

			if (!dialogOpen)
				drawSoftKeys(g, 0xFFFFFF, "X\u00e1c \u0111\u1ecbnh",
						"Quay tr\u1edf l\u1ea1i");

			if (dialogOpen) {

				// The prompt is rebuilt each frame, so its counts follow GameState.items[0] as
				// sends succeed.
				if (subState == 5)
					dialogMessage = formatPlaceholders(
							GameStrings.purchasePrompts[0],
							GameState.items[0] + 1, GameState.items[0],
							targetCount - GameState.items[0]);
				drawDialog(g, dialogMessage);
				drawSoftKeys(g, 0xFFFFFF, "X\u00e1c \u0111\u1ecbnh",
						"Quay tr\u1edf l\u1ea1i");
				// A confirm on either unlock dialog sets the matching flag and saves straight
				// away.
				if (GameScreen.isActionSet(4194304)) {
					GameScreen.clearInputFlags();

					if (subState == 5) {
						GameState.femaleUnlocked = 1;
						GameScreen.gameData.save();
						dialogOpen = false;
					}

					if (subState == 10) {
						GameState.maxLevel = 1;
						GameScreen.gameData.save();
						dialogOpen = false;
					}
				} else if (GameScreen.isActionSet(8388608)) {
					GameScreen.clearInputFlags();
					dialogOpen = false;
				}
				// Clearing input after the dialog means the cursor and confirm checks below see no
				// keys while a dialog is open.
				GameScreen.clearInputFlags();
			}
			if (GameScreen.isActionSet(16384)) {
				GameScreen.clearInputFlags();
				selection = (selection - 1 + 2) % 2;
			} else if (GameScreen.isActionSet(32768)) {
				GameScreen.clearInputFlags();
				selection = (selection + 1) % 2;
			} else if (GameScreen.isActionSet(4259840)) {
				GameScreen.clearInputFlags();

				// The right figure needs femaleUnlocked and the left one needs maxLevel. If either
				// is missing its dialog opens, and break leaves the case before the choice is
				// stored.
				if (selection == 1 && GameState.femaleUnlocked == 0) {
					dialogOpen = true;
					subState = 5;
					dialogMessage = GameStrings.purchasePrompts[0];
					break;
				}

				if (selection == 0 && GameState.maxLevel == 0) {
					dialogOpen = true;
					subState = 10;
					dialogMessage = GameStrings.purchasePrompts[7];
					break;
				}

				// Challenge mode skips the chapter description and goes to the ranking screen,
				// state 18.
				selectedCharacter = selection;

				if (GameFlags.challengeMode)
					setState((byte) 18);
				else
					setState((byte) 14);

				// The character images are freed only once a choice is made.
				role0Image = null;
				role1Image = null;
				roleSprite = null;
			} else if (GameScreen.isActionSet(8388608)) {
				GameScreen.clearInputFlags();
				// In challenge mode back returns to the mode list with the cursor on row 1, the
				// challenge row; otherwise it returns to the main menu.
				if (GameFlags.challengeMode) {
					setState((byte) 15);
					selection = 1;
				} else
					setState((byte) 2);
			}
		}
			break;

		// Chapter description. Back hands control to GameScreen state 1 and frees the image, which
		// drawDescription reloads next time.
		case 14: {
			drawDescription(g);
			if (GameScreen.isActionSet(8388608)) {
				GameScreen.clearInputFlags();
				game.setState((byte) 1);
				descriptionImage = null;
			}
		}
			break;

		// About screen. Back returns to the main menu on the row that opened it.
		case 3: {
			drawInfoScreen(g);
			if (GameScreen.isActionSet(8388608)) {
				setState((byte) 2);
				selection = lastSelection;
			}
		}
			break;

		// Two-step exit: the first confirm shows the brand lines, and the second opens the
		// platform request and stops the game.
		case 26: {
			if (watermarkImage == null) {
				watermarkImage = ImageLoader.loadImage("shuiyin.png");
			}
			g.drawImage(watermarkImage, 0, 0, 0);
			g.setFont(smallPlainFont);
			g.setColor(0xFFFFFF);
			if (exitChoice == 0) {
				drawSoftKeys(g, 0xFFFFFF, "Co\u0301", "Kh\u00f4ng");
				g.drawString(
						"OK \u0111\u1ec3 tho\u00e1t ra?",
						(GameScreen.screenWidth - smallPlainFont
								.stringWidth("OK \u0111\u1ec3 tho\u00e1t ra?")) >> 1,
						GameScreen.screenHeight / 2
								- smallPlainFont.getHeight(),
						0);
			} else if (exitChoice == 1) {
				for (int i = 0; i < GameStrings.brandLines.length; i++) {
					g.drawString(
							GameStrings.brandLines[i],
							(GameScreen.screenWidth - smallPlainFont
									.stringWidth(GameStrings.brandLines[i])) >> 1,
							GameScreen.screenHeight / 2
									- smallPlainFont.getHeight()
									+ i * smallPlainFont.getHeight(),
							0);
				}
				drawSoftKeys(g, 0xFFFFFF, "X\u00e1c \u0111\u1ecbnh",
						"Thoa\u0301t");
			}
			if (GameScreen.isActionSet(4194304)) {
				GameScreen.clearInputFlags();
				if (exitChoice == 0) {
					exitChoice = 1;
				} else if (exitChoice == 1) {

					try {
						GameScreen.midlet
								.platformRequest("http://portal.example");
					} catch (ConnectionNotFoundException e) {
						e.printStackTrace();
					} finally {
						// Inside finally, so the game stops whether platformRequest succeeds or
						// throws.
						GameScreen.running = false;
						System.out.println("tuichu");
					}

				}
			} else if (GameScreen.isActionSet(8388608)) {
				GameScreen.clearInputFlags();
				// Back at step 0 cancels to the main menu. Back at step 1 stops the game without
				// the request.
				if (exitChoice == 0) {
					setState((byte) 2);
					watermarkImage = null;
				} else if (exitChoice == 1) {
					GameScreen.running = false;
				}
			}
		}
			break;
		// Main menu: rows 0 to 5 lead to a new game, sound, help, about, a platform request and
		// exit.
		case 2: {
			drawMenuVer2(g, smallBoldFont, null, GameStrings.mainMenuItems);
			drawSoftKeys(g, 0xFFFFFF, "X\u00e1c \u0111\u1ecbnh", null);
			int itemCount = GameStrings.mainMenuItems.length;
			if (menuState == 2) {
				itemCount = GameStrings.mainMenuItems.length;
			}
			if (GameScreen.isActionSet(4096)) {
				GameScreen.clearInputFlags();
				selection = (selection - 1 + itemCount) % itemCount;
			} else if (GameScreen.isActionSet(8192)) {
				GameScreen.clearInputFlags();
				selection = (selection + 1) % itemCount;
			} else if (GameScreen.isActionSet(4259840)) {
				GameScreen.clearInputFlags();
				switch (selection) {
				case 0: {
					// The story runs only until GameState.storySeen is set; later starts go
					// directly to the mode list.
					if (GameState.storySeen == 0) {
						setState((byte) 23);
						TextScroller.reset();
					} else {
						setState((byte) 15);
					}
				}
					break;

				case 1:
					setState((byte) 12);
					// Set after setState because setState zeroes selection. The cursor opens on
					// the current sound setting.
					selection = soundEnabled ? 0 : 1;
					lastSelection = 1;
					break;
				case 2:
					setState((byte) 4);
					lastSelection = 2;
					// subState 3 tells state 4 to return here rather than to the pause menu.
					subState = 3;
					break;
				case 3:
					setState((byte) 3);
					lastSelection = 3;
					break;
				case 4:
					// Any failure of the request is ignored and the menu stays open.
					try {
						GameScreen.midlet
								.platformRequest("http://portal.example");
					} catch (Exception e) {
					}
					break;
				case 5:
					setState((byte) 26);
					break;
				}
			}
		}
			break;

		// Help section list, opened from the main menu with subState 3 or from the pause menu with
		// subState -1.
		case 4: {
			drawMenuVer2(g, smallBoldFont, null, GameStrings.introSections);
			drawSoftKeys(g, 0xFFFFFF, "X\u00e1c \u0111\u1ecbnh",
					"Quay tr\u1edf l\u1ea1i");

			if (GameScreen.isActionSet(4096)) {
				GameScreen.clearInputFlags();
				selection = (selection - 1 + GameStrings.introSections.length)
						% GameStrings.introSections.length;
			} else if (GameScreen.isActionSet(8192)) {

				GameScreen.clearInputFlags();
				selection = (selection + 1) % GameStrings.introSections.length;
			} else if (GameScreen.isActionSet(4259840)) {

				GameScreen.clearInputFlags();

				// The section becomes the page group. setState(21) records state 4 and this
				// section as the return point, then zeroes selection so the viewer starts on page
				// 0.
				currentPageGroup = selection;
				loadStateAssets(currentPageGroup);
				TextScroller.reset();
				setState((byte) 21);
			} else if (GameScreen.isActionSet(8388608)) {
				GameScreen.clearInputFlags();
				// Back returns to whichever menu opened the list and restores the row that opened
				// it there.
				if (subState == 3) {
					setState((byte) 2);
				} else {
					setState((byte) 7);
				}
				selection = lastSelection;
			}
		}
			break;

		// Page viewer for the chosen help section. Groups 0 to 2 page through their
		// GameStrings.itemNameTable row with the left and right keys; group 3 is a single story
		// page.
		case 21: {
			switch (currentPageGroup) {
			case 0: {
				// Group 0 shows one animated sprite per page, the one loadStateAssets built for
				// that page.
				final String title = GameStrings.itemNameTable[currentPageGroup][selection];
				final Sprite pageSprite = pageSprites[selection];
				final String text = GameStrings.itemDescriptionTable[currentPageGroup][selection];

				drawMenuBackground(g);

				g.setColor(0xD8B100);
				g.setFont(smallBoldFont);

				if (title != null)
					g.drawString(title, 10, 100, Graphics.BOTTOM
							| Graphics.LEFT);
				if (pageSprite != null)
					Sprite.drawSprite(g, pageSprite, GameScreen.screenWidth >> 1,
							92 - smallBoldFont.getHeight(), 1);
				if (text != null) {
					// The clip keeps the scrolling text in the 165 px box under the title. The
					// full-screen clip is restored afterwards so later drawing is not cut.
					g.setClip(10, 110, GameScreen.screenWidth - 20, 165);
					TextScroller.drawScrollText(g, text, smallPlainFont,
							0xFFFFFF);
					g.setClip(0, 0, GameScreen.screenWidth,
							GameScreen.screenHeight);
				}
				drawArrow(g, 5, 0xFFFF00, 3,
						GameScreen.screenWidth / 3, 280);
				drawArrow(g, 5, 0xFFFF00, 4,
						(GameScreen.screenWidth << 1) / 3, 280);

				// Example: page 2 of 5 reads "2/5", centred on the arrow row at y 280.
				final String pageIndicator = new StringBuffer()
						.append("").append(selection + 1).append("/")
						.append(GameStrings.itemNameTable[currentPageGroup].length)
						.toString();
				g.drawString(pageIndicator, (GameScreen.screenWidth - smallBoldFont
						.stringWidth(pageIndicator)) >> 1, 280
						- (smallBoldFont.getHeight() >> 1) + 2, 0);
				drawSoftKeys(g, 0xFFFFFF, null,
						"Quay tr\u1edf l\u1ea1i");

			}
				break;
			case 1:

			{
				final String title = GameStrings.itemNameTable[currentPageGroup][selection];
				final Image gunImage = gunImages[currentPageGroup][selection];
				final String text = GameStrings.itemDescriptionTable[currentPageGroup][selection];

				drawMenuBackground(g);

				g.setColor(0xD8B100);
				g.setFont(smallBoldFont);

				if (title != null) {
					System.out.println("3333333333333");
					g.drawString(title, 8, 100, Graphics.BOTTOM
							| Graphics.LEFT);
				}

				if (gunImage != null)
					g.drawImage(gunImage, GameScreen.screenWidth >> 1, 100
							- smallBoldFont.getHeight() - 30, Graphics.HCENTER | Graphics.VCENTER);

				if (text != null) {
					g.setClip(10, 110, GameScreen.screenWidth - 20, 165);
					TextScroller.drawScrollText(g, text, smallPlainFont,
							0xFFFFFF);
					g.setClip(0, 0, GameScreen.screenWidth,
							GameScreen.screenHeight);
				}
				drawArrow(g, 5, 0xFFFF00, 3,
						GameScreen.screenWidth / 3, 280);
				drawArrow(g, 5, 0xFFFF00, 4,
						(GameScreen.screenWidth << 1) / 3, 280);

				final String pageIndicator = new StringBuffer()
						.append("").append(selection + 1).append("/")
						.append(GameStrings.itemNameTable[currentPageGroup].length)
						.toString();
				g.drawString(pageIndicator, (GameScreen.screenWidth - smallBoldFont
						.stringWidth(pageIndicator)) >> 1, 280
						- (smallBoldFont.getHeight() >> 1) + 2, 0);
				drawSoftKeys(g, 0xFFFFFF, null,
						"Quay tr\u1edf l\u1ea1i");
			}
				break;

			case 2:

			{
				final String title = GameStrings.itemNameTable[currentPageGroup][selection];
				final String text = GameStrings.itemDescriptionTable[currentPageGroup][selection];

				drawMenuBackground(g);

				g.setColor(0xD8B100);
				g.setFont(smallBoldFont);

				// The help sprite's frame number equals the page number.
				helpSprite.draw(g, 15, 120, selection);
				if (title != null) {

					g.drawString(title, 15, 125, Graphics.TOP
							| Graphics.LEFT);
				}

				// The text box starts one line below the title and ends 10 px above the arrow row
				// at y 280.
				int textY = 125 + smallBoldFont.getHeight();
				if (text != null) {
					g.setClip(10, textY, GameScreen.screenWidth - 20, 280 - textY - 10);
					TextScroller.drawScrollText(g, text, smallPlainFont,
							0xFFFFFF);
					g.setClip(0, 0, GameScreen.screenWidth,
							GameScreen.screenHeight);
				}
				drawArrow(g, 5, 0xFFFF00, 3,
						GameScreen.screenWidth / 3, 280);
				drawArrow(g, 5, 0xFFFF00, 4,
						(GameScreen.screenWidth << 1) / 3, 280);

				// the last entry of this group is not shown as a page
				final String pageIndicator = new StringBuffer()
						.append("").append(selection + 1).append("/")
						.append(GameStrings.itemNameTable[currentPageGroup].length - 1)
						.toString();
				g.drawString(pageIndicator, (GameScreen.screenWidth - smallBoldFont
						.stringWidth(pageIndicator)) >> 1, 280
						- (smallBoldFont.getHeight() >> 1) + 2, 0);
				drawSoftKeys(g, 0xFFFFFF, null,
						"Quay tr\u1edf l\u1ea1i");

			}
				break;
			case 3: {

				drawScrollText(g, GameStrings.storyText[0]
						+ GameStrings.storyText[1]);
				drawSoftKeys(g, 0xFFFFFF, null,
						"Quay tr\u1edf l\u1ea1i");
			}
				break;
			}

			// Turning a page resets the scroller so the new text starts from its top. Group 2
			// wraps over one page fewer than its table holds.
			if (GameScreen.isActionSet(16384) && currentPageGroup != 3) {
				GameScreen.clearInputFlags();
				TextScroller.reset();
				if (currentPageGroup == 2) {
					selection = (selection - 1 + (GameStrings.itemNameTable[currentPageGroup].length - 1))
							% (GameStrings.itemNameTable[currentPageGroup].length - 1);
				} else {
					selection = (selection - 1 + GameStrings.itemNameTable[currentPageGroup].length)
							% GameStrings.itemNameTable[currentPageGroup].length;
				}

			} else if (GameScreen.isActionSet(32768)
					&& currentPageGroup != 3) {
				GameScreen.clearInputFlags();
				TextScroller.reset();
				if (currentPageGroup == 2) {
					selection = (selection + 1)
							% (GameStrings.itemNameTable[currentPageGroup].length - 1);
				} else {
					selection = (selection + 1)
							% GameStrings.itemNameTable[currentPageGroup].length;

				}

			} else if (GameScreen.isActionSet(8388608)) {
				GameScreen.clearInputFlags();
				// Returns to state 4 with the cursor on this section, as setState recorded on
				// entry, then frees the page images.
				restoreState();

				gunImages = null;
				helpSprite = null;
				pageSprites = null;
			}
		}
			break;

		// Ending screen. Back is ignored until the text has scrolled through; after that the main
		// menu and its music return.
		case 22: {
			drawFinalScreen(g);
			if (GameScreen.isActionSet(8388608)) {
				GameScreen.clearInputFlags();
				if (!TextScroller.scrollDone)
					return;
				finalImage = null;

				setState((byte) 2);
				if (soundEnabled) {
					soundPlayer.play(0, true);
				}
			}
		}
			break;

		// Pause menu during play. An open dialog takes all input and the case returns early.
		case 7: {
			drawSubMenu(g);
			if (dialogOpen) {
				drawDialog(g, dialogMessage);
				if (subState == 3) {
					drawSoftKeys(g, 0xFFFFFF, "X\u00e1c \u0111\u1ecbnh",
							"Quay tr\u1edf l\u1ea1i");
				}
				if (GameScreen.isActionSet(4194304)) {
					GameScreen.clearInputFlags();
					if (subState == 3) {
						// Confirming subState 3 ends the running game: the engine is released and
						// dropped before control returns to the main menu.
						game.engine.release();
						game.engine = null;
						dialogOpen = false;
						game.setState((byte) 0);
						setState((byte) 2);
					}
				} else if (GameScreen.isActionSet(8388608)) {
					GameScreen.clearInputFlags();
					dialogOpen = false;
				}
				GameScreen.clearInputFlags();
				return;
			}
			if (GameScreen.isActionSet(4096)) {
				GameScreen.clearInputFlags();
				selection = (selection - 1 + GameStrings.pauseMenuItems.length)
						% GameStrings.pauseMenuItems.length;
			} else if (GameScreen.isActionSet(8192)) {
				GameScreen.clearInputFlags();
				selection = (selection + 1) % GameStrings.pauseMenuItems.length;
			} else if (GameScreen.isActionSet(8388608)) {
				GameScreen.clearInputFlags();
				// Back resumes play exactly as row 0 does.
				game.setState((byte) 2);
				if (soundEnabled) {
					soundPlayer.play(1, true);
				}
				if (game.engine != null) {
					// While the engine is busy, tickStart becomes the time elapsed since it and is
					// added to totalTime. Example: tickStart 10000 and a current time of 13000 add
					// 3000. The same block appears in row 0 and in state 27.
					if (game.engine.busy) {
						game.engine.tickStart = System.currentTimeMillis()
								- game.engine.tickStart;
						game.engine.totalTime += game.engine.tickStart;
					}
					game.engine.busy = false;
				}
			} else if (GameScreen.isActionSet(4259840)) {
				GameScreen.clearInputFlags();
				switch (selection) {
				case 0: {
					GameScreen.clearInputFlags();
					game.setState((byte) 2);
					if (soundEnabled) {
						soundPlayer.play(1, true);
					}
					if (game.engine != null) {
						if (game.engine.busy) {
							game.engine.tickStart = System.currentTimeMillis()
									- game.engine.tickStart;
							game.engine.totalTime += game.engine.tickStart;
						}
						game.engine.busy = false;
					}
				}
					break;

				case 1: {
					// Row 1 drops the running engine and restarts through GameScreen state 1.
					game.engine.release();
					game.engine = null;
					if (soundEnabled) {
						soundPlayer.stop();
					}
					game.setState((byte) 1);
				}
					break;

				case 2: {
					// Opens the sound toggle with the cursor on the current setting. lastSelection
					// 2 matches the row state 11 returns to.
					setState((byte) 11);
					selection = soundEnabled ? 0 : 1;
					lastSelection = 2;
					break;
				}

				case 3: {
					// help opened here returns here, whatever the last dialog was
					subState = -1;
					setState((byte) 4);
					lastSelection = 3;
					break;
				}

				// Opens the leave confirmation. The answer is handled by the dialog branch at the
				// top of this case.
				case 4: {
					dialogOpen = true;
					subState = 3;
					dialogMessage = "B\u1ea1n c\u00f3 ch\u1eafc ch\u1eafn b\u1ea1n quay l\u1ea1i menu ch\u00ednh?";
				}
					break;
				}
			}
		}
			break;
		// Story screen. On the first run it is shown in two steps, with a play session between
		// them.
		case 23: {
			if (GameState.introPlayed == 0) {
				drawScrollText(g, GameStrings.storyText[tutorialStep]);
			} else
				drawScrollText(g, GameStrings.storyText[0]
						+ GameStrings.storyText[1]);
			drawSoftKeys(g, 0xFFFFFF, null,
					"B\u1ecf qua");
			// Called on every frame while sound is on.
			if (soundEnabled) {
				soundPlayer.play(0, true);
			}
			if (GameScreen.isActionSet(8388608)) {
				GameScreen.clearInputFlags();
				if (GameState.introPlayed == 0) {
					// First skip: every weapon is unlocked before GameScreen state 1 starts, and
					// the step moves on, so the next visit shows storyText[1].
					if (tutorialStep == 0) {
						game.setState((byte) 1);
						for (int i = 0; i < GameState.unlocked.length; ++i)
							GameState.unlocked[i] = 1;
						++tutorialStep;
						break;
					}
					// Second skip: every weapon from index 2 is locked again while 0 and 1 stay
					// unlocked. The intro is then marked seen and saved, and the character screen
					// follows.
					for (int i = 2; i < GameState.unlocked.length; ++i) {
						GameState.unlocked[i] = 0;
					}
					GameState.unlocked[2] = 0;
					GameState.unlocked[5] = 0;
					GameState.introPlayed = 1;
					GameState.storySeen = 1;
					GameState.storySeen = 1;
					GameScreen.gameData.save();
					setState((byte) 13);
					tutorialStep = 0;

					break;
				}
				// Once the intro has been played, skip just goes to the character screen.
				setState((byte) 13);

			}
		}
			break;

		// Purchase send screen. subState still holds the purchase kind from the dialog that led
		// here.
		case 24: {
			drawPopupBackground(g);
			String statusText;
			g.setFont(smallPlainFont);
			sendTimer++;

			// Result 1 is success and -1 is failure. Any other value means the send is still
			// pending, and the pending status text is shown.
			if (SmsSender.getSendResult() == 1) {
				statusText = "G\u1eedi th\u00e0nh c\u00f4ng";
				if (sendTimer > 10) {
					sendTimer = 0;
					// On success the matching GameState.items counter goes up by subState, and the
					// reward is granted once the counter reaches targetCount.
					switch (subState) {
					case 5:
						setState((byte) 13);
						// Example with targetCount 1: items[0] goes from 0 to 1, which reaches the
						// target and unlocks the character.
						GameState.items[0]++;
						if (GameState.items[0] >= targetCount) {
							GameState.femaleUnlocked = 1;
							dialogOpen = false;
						}
						break;
					case 6:
						// selection still holds the weapon index because setState kept it while
						// subState was 6. Weapon w uses counter items[w - 3].
						GameState.items[selection - 3]++;

						// Granting activation marks the weapon upgraded and unlocked, fills its
						// reserves and rebuilds both shop tables. Setting subState to -1 before
						// setState(17) returns the cursor to weapon 0; below the target, subState
						// stays 6 and the weapon stays selected.
						if (GameState.items[selection - 3] >= targetCount) {
							dialogOpen = false;
							GameState.upgrades[selection] = 1;
							GameState.unlocked[selection] = 1;
							GameState.reserves[selection] = Weapon.upperLimitTable[selection];
							optionIndex = 0;
							computeOwnedOptions();
							computeUpgradeOptions();
							subState = -1;

						}
						setState((byte) 17);
						break;
					// A gold purchase adds 1000 to the wallet of the current mode and resets its
					// counter.
					case 7:
						setState((byte) 17);
						GameState.items[6]++;
						if (GameState.items[6] >= targetCount) {
							GameState.items[6] = 0;
							subState = -1;
							dialogOpen = false;
							if (GameFlags.challengeMode) {
								GameFlags.gold += 1000;
							} else {
								GameState.gold += 1000;
							}
						}
						break;
					// In-game purchases resume play, and startRound runs once the counter reaches
					// targetCount.
					case 8: {
						System.out.println("charu");
						game.setState((byte) 2);
						GameState.items[4]++;
						if (GameState.items[4] >= targetCount) {
							GameState.items[4] = 0;
							game.engine.startRound();
						}
					}
						break;
					case 9: {
						System.out.println("charu");
						game.setState((byte) 2);
						GameState.items[5]++;
						if (GameState.items[5] >= targetCount) {
							GameState.items[5] = 0;
							game.engine.startRound();
						}
					}
						break;
					case 10:
						setState((byte) 13);
						GameState.items[7]++;
						if (GameState.items[7] >= targetCount) {

							GameState.maxLevel = 1;
							dialogOpen = false;
						}
						break;
					default:
						break;
					}
				}

				// Runs on every frame that sees a success, not only when the timer fires.
				GameScreen.gameData.save();

			} else if (SmsSender.getSendResult() == -1) {
				// On failure no counter changes. After the same 10-frame wait, each kind returns
				// to the screen it came from.
				if (sendTimer > 10) {
					switch (subState) {
					case 5:

						setState((byte) 13);
						break;
					case 6:
						setState((byte) 17);
						break;
					case 7:
						setState((byte) 17);
						break;
					case 8:
						game.setState((byte) 2);
						break;
					case 9:
						System.out.println("charu");
						// subState 9 also sets the engine's cleared flag and clears waiting before
						// play resumes.
						game.engine.cleared = true;
						game.engine.waiting = false;
						game.setState((byte) 2);
						break;
					case 10:
						setState((byte) 13);
						break;
					default:
						break;
					}
					sendTimer = 0;
				}
				statusText = "Kh\u00f4ng g\u1eedi";
			} else {
				statusText = "G\u1eedi ...";

			}

			g.setColor(0xFFFFFF);
			g.drawString(statusText, (GameScreen.screenWidth - smallPlainFont
					.stringWidth(statusText)) >> 1, (GameScreen.screenHeight / 2)
					- smallPlainFont.getHeight(), 0);

		}
			break;

		// Logo animation on black. The first frame only builds the sprite; later frames draw it
		// until it finishes.
		case 25: {
			g.setColor(0);
			g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
			if (logoSprite == null) {
				System.out.println(11111111);
				logoSprite = new Sprite("logo.sprite", "logo.png");
				logoSprite.setLooping(true);
			} else {
				final int x = GameScreen.screenWidth >> 1;
				final int y = GameScreen.screenHeight >> 1;
				Sprite.drawSprite(g, logoSprite, x, y, 0);
				System.out.println(logoSprite.frame);
			}
			// logoSprite is never null here, because the first frame creates it above.
			if (logoSprite.finished) {
				logoSprite = null;
				if (soundEnabled) {
					soundPlayer.play(0, true);
				}
				setState((byte) 2);
			}
		}
			break;

		// Title screen: animation 0 plays once, then animation 1 loops with a blinking prompt
		// until a key is pressed.
		case 1: {
			if (splashImage == null)
				splashImage = ImageLoader.loadImage("splash.png");

			g.drawImage(splashImage, 0, 0, 0);

			if (splashSprite == null) {
				splashSprite = new Sprite("lx_s.sprite", "lx_s.png");
				splashSprite.setLooping(true);
			}
			int x0 = GameScreen.screenWidth >> 1;
			int y = GameScreen.screenHeight - 90;
			if (splashPhase == 0) {
				Sprite.drawSprite(g, splashSprite, x0, y, 0);
				if (splashSprite.finished) {
					splashPhase = 1;
				}
			} else {
				Sprite.drawSprite(g, splashSprite, x0, y, 1);
			}
			if (splashPhase == 1) {
				g.setColor(0xFFFFFF);
				g.setFont(smallPlainFont);
				// When the counter is a multiple of 10 the prompt is skipped and the counter
				// reset, so the prompt is hidden one frame in ten: 0 hidden, 1 to 9 shown, then 10
				// hidden and back to 1.
				if (blinkCounter % 10 == 0) {
					blinkCounter = 0; // reset blinking state
				} else {
					String prompt = "Nh\u1ea5n ph\u00edm b\u1ea5t k\u1ef3 \u0111\u1ec3 ti\u1ebfp t\u1ee5c";
					g.drawString(prompt,
							(GameScreen.screenWidth - smallPlainFont
									.stringWidth(prompt)) >> 1,
							(GameScreen.screenHeight * 7) / 8,
							0);
				}
				++blinkCounter;
			}
			// -1 sets every bit of the mask. Keys count only once the looping phase has begun.
			if (splashPhase == 1 && GameScreen.isActionSet(-1)) {
				GameScreen.clearInputFlags();
				splashImage = null;
				splashSprite = null;
				setState((byte) 2);
			}
		}
			break;

		// Prompt screen whose exit depends on GameScreen.lastState. From state 2 it goes to the
		// pause menu or back to play; from anything else it returns to the recorded menu state.
		case 27: {
			System.out.println(111111111);
			g.setColor(0);
			g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
			g.setFont(smallPlainFont);
			g.setColor(0xFFFFFF);
			g.drawString("Nh\u1ea5n ph\u00edm b\u1ea5t k\u1ef3 \u0111\u1ec3 ti\u1ebfp t\u1ee5c",
					(GameScreen.screenWidth - smallPlainFont
							.stringWidth("Nh\u1ea5n ph\u00edm b\u1ea5t k\u1ef3 \u0111\u1ec3 ti\u1ebfp t\u1ee5c")) >> 1,
					(GameScreen.screenHeight - smallPlainFont.getHeight()) >> 1,
					Graphics.BOTTOM | Graphics.LEFT);

			if (GameScreen.isActionSet(-1)) {
				GameScreen.clearInputFlags();
				if (game.lastState == 2) {
					if (GameState.introPlayed != 0) {
						game.setState((byte) 0);
						setState((byte) 7);
					} else {
						game.setState((byte) 2);
						System.out.println("999999999999999999999999999999999999999");
					}
				} else {
					restoreState();
					System.out.println("5555555555555555555555555555555555555");
				}

				// Same timing adjustment as on a pause resume, applied on every exit from this
				// screen.
				if (game.engine != null) {
					if (game.engine.busy) {
						game.engine.tickStart = System.currentTimeMillis()
								- game.engine.tickStart;
						game.engine.totalTime += game.engine.tickStart;
					}
					game.engine.busy = false;
				}
				// Menu music restarts only when no game engine exists.
				if (soundEnabled) {
					System.out.println("!!");
					System.out.println("!!");
					if (game.engine == null) {
						soundPlayer.play(0, true);
					}
				}
			}
		}
			break;

		// Sound choice, shown first. Either answer frees the splash image and moves on to the logo
		// animation.
		case 9: {
			g.setColor(0);
			g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);

			g.setColor(0xFFFFFF);
			g.setFont(smallPlainFont);

			if (splashImage == null)
				splashImage = ImageLoader.loadImage("splash.png");

			// Subtraction binds tighter than >>, so x is (screen width - image width) / 2.
			// Example: 240 and 200 give 20.
			g.drawImage(splashImage, GameScreen.screenWidth
					- splashImage.getWidth() >> 1, 0, Graphics.TOP
					| Graphics.LEFT);
			g.drawString("B\u1eadt \u00e2m thanh?",
					(GameScreen.screenWidth - smallPlainFont
							.stringWidth("B\u1eadt \u00e2m thanh?")) >> 1,
					(GameScreen.screenHeight - smallPlainFont.getHeight() - 20),
					0);
			drawSoftKeys(g, 0xFFFFFF, "Co\u0301",
					"Kh\u00f4ng");
			if (GameScreen.isActionSet(4194304)) {
				GameScreen.clearInputFlags();
				setState((byte) 25);
				splashImage = null;
				soundEnabled = true;
			} else if (GameScreen.isActionSet(8388608)) {
				setState((byte) 25);
				splashImage = null;
				GameScreen.clearInputFlags();
				soundEnabled = false;
			}
			break;
		}

		// Stage list. Confirm leads to the chapter description and back to the character screen.
		case 10: {
			drawOptionsScreen(g);
			if (GameScreen.isActionSet(4096)) {
				GameScreen.clearInputFlags();
				selection = (selection - 1 + GameStrings.stageNames.length)
						% GameStrings.stageNames.length;
			} else if (GameScreen.isActionSet(8192)) {
				GameScreen.clearInputFlags();
				selection = (selection + 1) % GameStrings.stageNames.length;
			} else if (GameScreen.isActionSet(4259840)) {
				GameScreen.clearInputFlags();
				setState((byte) 14);
			} else if (GameScreen.isActionSet(8388608)) {
				GameScreen.clearInputFlags();
				setState((byte) 13);
			}
		}
			break;

		// Round-end screen showing either the statistics (inResultScreen) or the score bar. Keys
		// count only after the animation of the view in use has ended.
		case 6: {
			if (inResultScreen) {
				drawResultScreen(g);
			} else {
				drawScoreScreen(g);
			}
			if (GameScreen.isActionSet(4194304)) {
				GameScreen.clearInputFlags();
				// The statistics view needs the star shown and winPhase 1. The score view needs
				// scoreBarPhase 1.
				if (inResultScreen && starShown) {
					if (winPhase == 1) {
						clearResultSprites();
						// After the win screen, stage 0 goes back to the chapter description
						// through game.menuScreen. Other stages restart through GameScreen state
						// 1.
						if (GameState.stage == 0) {
							game.setState((byte) 0);
							game.menuScreen.setState((byte) 14);
						} else {
							game.setState((byte) 1);
						}
					}
				} else if (scoreBarPhase == 1) {
					clearResultSprites();
					game.setState((byte) 1);
				}
			} else if (GameScreen.isActionSet(8388608)) {
				GameScreen.clearInputFlags();
				// Back is ignored until the star or the score bar animation is done.
				if (inResultScreen) {
					if (!starShown)
						return;
				} else if (scoreBarPhase == 0) {
					return;
				}
				clearResultSprites();
				setState((byte) 2);
				if (soundEnabled) {
					soundPlayer.play(0, true);
				}
			}
		}
			break;

		// Challenge result: confirm plays on and back shows the ranking.
		case 19: {
			drawResultScreen(g);
			if (GameScreen.isActionSet(4194304)) {
				GameScreen.clearInputFlags();
				clearResultSprites();
				game.setState((byte) 1);
			} else if (GameScreen.isActionSet(8388608)) {
				GameScreen.clearInputFlags();
				clearResultSprites();
				setState((byte) 20);
				if (soundEnabled) {
					soundPlayer.play(0, true);
				}
			}
		}
			break;

		// Ranking with the current high score highlighted. Confirm returns to the main menu.
		case 20: {
			drawNumberMenu(g, smallBoldFont, "Top", GameState.topScores);
			drawSoftKeys(g, 0xFFFFFF, "X\u00e1c \u0111\u1ecbnh", null);
			if (GameScreen.isActionSet(4194304)) {
				GameScreen.clearInputFlags();
				setState((byte) 2);
				if (soundEnabled) {
					soundPlayer.play(0, true);
				}
			}
		}
			break;

		// Mode list: normal play, challenge and data reset. Rows 1 and 2 may open a dialog first.
		case 15: {
			g.setColor(0);
			g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
			drawMenuVer2(g, smallBoldFont, null, GameStrings.pauseOptions);
			if (!dialogOpen)
				drawSoftKeys(g, 0xFFFFFF, "X\u00e1c \u0111\u1ecbnh",
						"Quay tr\u1edf l\u1ea1i");
			// subState 0 is an info dialog with only a back key. subState 1 asks to confirm the
			// reset.
			if (dialogOpen) {
				System.out.println(dialogMessage);
				drawDialog(g, dialogMessage);
				if (subState == 0) {
					drawSoftKeys(g, 0xFFFFFF, null,
							"Quay tr\u1edf l\u1ea1i");
				} else if (subState == 1) {
					drawSoftKeys(g, 0xFFFFFF, "X\u00e1c \u0111\u1ecbnh",
							"Quay tr\u1edf l\u1ea1i");
				}
				if (GameScreen.isActionSet(4194304)) {
					GameScreen.clearInputFlags();
					// Confirming calls resetKeepProgress, then replays the story from the start.
					if (subState == 1) {
						GameScreen.gameData.resetKeepProgress();
						setState((byte) 23);
						TextScroller.reset();
						dialogOpen = false;
					}
				}
				else if (GameScreen.isActionSet(8388608)) {
					GameScreen.clearInputFlags();
					dialogOpen = false;
				}
				GameScreen.clearInputFlags();
				return;
			}
			if (GameScreen.isActionSet(4096)) {
				GameScreen.clearInputFlags();
				selection = (selection - 1 + GameStrings.pauseOptions.length)
						% GameStrings.pauseOptions.length;
			} else if (GameScreen.isActionSet(8192)) {
				GameScreen.clearInputFlags();
				selection = (selection + 1) % GameStrings.pauseOptions.length;
			} else if (GameScreen.isActionSet(4259840)) {
				GameScreen.clearInputFlags();

				switch (selection) {
				case 0: {

					GameFlags.challengeMode = false;
					setState((byte) 13);
				}
					break;
				case 1: {
					// Challenge mode is refused with an info dialog while GameState.ammo is 0.
					if (GameState.ammo == 0) {
						dialogOpen = true;
						subState = 0;
						dialogMessage = "Ki\u0301ch hoa\u0323t game \u0111\u00ea\u0309 m\u01a1\u0309 ca\u0301c ma\u0300n ch\u01a1i";
						break;
					}

					GameFlags.startChallenge();
					setState((byte) 13);
				}
					break;
				case 2:
					GameFlags.challengeMode = false;
					dialogOpen = true;
					subState = 1;
					dialogMessage = "Kh\u1edfi \u0111\u1ed9ng l\u1ea1i tr\u00f2 ch\u01a1i s\u1ebd x\u00f3a kho l\u01b0u tr\u01b0\u0303, b\u1ea1n c\u00f3 ch\u1eafc \u0111\u1ec3 x\u00f3a n\u00f3?";
					break;
				}
			} else if (GameScreen.isActionSet(8388608)) {
				GameScreen.clearInputFlags();
				setState((byte) 2);
			}
		}
			break;

		// Pre-round panel: start the round through a subState 2 dialog, or open the weapon shop.
		// Back asks whether to leave for the main menu (subState 3).
		case 16: {
			drawGameStats(g);
			if (dialogOpen) {
				drawDialog(g, dialogMessage);
				drawSoftKeys(g, 0xFFFFFF, "Co\u0301",
						"Kh\u00f4ng");
				if (GameScreen.isActionSet(4259840)) {
					GameScreen.clearInputFlags();
					// Starting frees the shop images, refreshes the player's weapons and sets
					// energy to the maximum of the current mode before play resumes.
					if (subState == 2) {
						releaseAssets();
						game.engine.player.refreshWeapons();
						game.engine.player.energy = GameFlags.challengeMode ? GameFlags.maxEnergy
								: GameState.maxEnergy;
						game.setState((byte) 2);
						setState((byte) 7);

						// fadeFrames is half the screen height for fadeMode 2 and 20 for any other
						// mode.
						game.engine.fadeMode = RandomUtil.randomInt(0, 2);

						if (game.engine.fadeMode == 2)
							game.engine.fadeFrames = GameScreen.screenHeight >> 1;
						else
							game.engine.fadeFrames = 20;
						dialogOpen = false;
					} else if (subState == 3) {
						releaseAssets();
						game.setState((byte) 0);
						setState((byte) 2);
						game.engine.release();
						game.engine = null;
						dialogOpen = false;
					}
				}
				else {
					if (GameScreen.isActionSet(8388608)) {
						GameScreen.clearInputFlags();
						dialogOpen = false;
					}
				}
				// As with the other dialogs, input is cleared and the case returns, so the rows
				// below see no keys.
				GameScreen.clearInputFlags();
				return;
			}
			if (GameScreen.isActionSet(4096)) {
				GameScreen.clearInputFlags();
				// Resets the marquee so the new row's text starts from its beginning.
				TextScroller.scrollX = 0;
				selection = (selection - 1 + GameStrings.startMenuItems.length)
						% GameStrings.startMenuItems.length;
			} else if (GameScreen.isActionSet(8192)) {
				GameScreen.clearInputFlags();
				TextScroller.scrollX = 0;
				selection = (selection + 1) % GameStrings.startMenuItems.length;
			} else if (GameScreen.isActionSet(4259840)) {
				GameScreen.clearInputFlags();
				switch (selection) {
				case 0: {
					dialogOpen = true;
					subState = 2;
					dialogMessage = "Tr\u01b0\u1edbc khi v\u00e0o game c\u00f3 th\u1ec3 \u0111\u01b0\u1ee3c mua / t\u0103ng c\u01b0\u1eddng v\u0169 kh\u00ed! B\u1ea1n co\u0301 ch\u0103\u0301c ch\u0103\u0301n se\u0303 b\u1eaft \u0111\u1ea7u tr\u00f2 ch\u01a1i?";
				}
					break;

				case 1: {
					TextScroller.scrollX = 0;
					// Both shop tables are rebuilt on entry so they match the current mode's data.
					computeOwnedOptions();
					computeUpgradeOptions();
					optionIndex = 0;
					// Stored before setState so that back from the shop returns to this row. The
					// shop opens on weapon 1.
					lastSelection = selection;
					setState((byte) 17);
					selection = 1;
					// The first visit to the shop starts the tutorial with the paged text.
					if (GameState.tipsShown[0] == 0) {
						TextScroller.reset();
						tutorialActive = true;
						tutorialIndex = 0;
					}
				}
					break;
				}
			} else if (GameScreen.isActionSet(8388608)) {
				GameScreen.clearInputFlags();
				dialogOpen = true;
				subState = 3;
				dialogMessage = "B\u1ea1n c\u00f3 ch\u1eafc ch\u1eafn b\u1ea1n quay l\u1ea1i menu ch\u00ednh?";
			}
		}
			break;

		// Weapon shop: 16384 and 32768 change the weapon, 4096 and 8192 move through its action
		// rows, and 65536 buys the highlighted action.
		case 17: {
			drawWeaponUpgrade(g);

			// While the tutorial is unfinished, every frame ends with clearInputFlags, so no shop
			// key acts until tipsShown[0] is set.
			if (GameState.tipsShown[0] == 0) {
				if (!tutorialActive) {
					switch (tutorialIndex) {
					case 0:
						drawSelector(g, GameStrings.tipMessages[8], 30, 35,
								GameScreen.screenWidth - 30, 35, 0, 20, 1);
						break;
					case 1:
						drawSelector(g, GameStrings.tipMessages[9], 33, 150,
								33, 199, 0, 199, 0);
						break;
					case 2:
						drawSelector(g, GameStrings.tipMessages[10], 14,
								GameScreen.screenHeight - 50, 0, 0, 0,
								GameScreen.screenHeight - 50, 5);
						break;
					default:
						break;
					}
				} else {
					drawTutorialText(g, 0, 50,
							GameStrings.tipMessages[7]);
				}
				// Each press advances the page. At pageCount the paged text closes and the arrow
				// tips start, and each later press moves to the next tip. Example with pageCount
				// 2, counting from page 0: presses 1 and 2 close the text, and presses 3 to 5 step
				// tutorialIndex to 3, which saves.
				if (GameScreen.isActionSet(-1)) {
					System.out.println("pageId===========" + TextScroller.pageIndex);
					System.out.println("pageNum===========" + TextScroller.pageCount);
					TextScroller.pageIndex++;
					System.out.println("00000000000000000000000");
					if (TextScroller.pageIndex == (TextScroller.pageCount)) {
						System.out.println("11111111111111111");
						tutorialActive = false;
					} else if (TextScroller.pageIndex > TextScroller.pageCount) {
						System.out.println("-----i_tutorial" + tutorialIndex);
						tutorialIndex++;
						if (tutorialIndex == 3) {
							GameState.tipsShown[0] = 1;
							GameScreen.gameData.save();
						}
					}
				}
				GameScreen.clearInputFlags();
			}

			if (dialogOpen) {
				// Prompts are rebuilt every frame so their counts follow the items counters.
				if (subState == 6) {
					dialogMessage = formatPlaceholders(
							GameStrings.purchasePrompts[selection - 3],
							GameState.items[selection - 3] + 1,
							GameState.items[selection - 3],
							targetCount - GameState.items[selection - 3]);
				}
				if (subState == 7)
					dialogMessage = formatPlaceholders(
							GameStrings.purchasePrompts[6],
							GameState.items[6] + 1,
							GameState.items[6], targetCount
									- GameState.items[6]);
				drawDialog(g, dialogMessage);
				if (subState == 6 || subState == 7) {
					drawSoftKeys(g, 0xFFFFFF, null,
							"Quay tr\u1edf l\u1ea1i");
				} else if (subState == 4) {
					drawSoftKeys(g, 0xFFFFFF, null,
							"Quay tr\u1edf l\u1ea1i");
				}
				if (GameScreen.isActionSet(4194304)) {
					// Confirming activation goes to the send screen. selection survives the trip
					// because subState 6 stops setState from zeroing it.
					if (subState == 6) {
						MainMIDlet midlet = (MainMIDlet) GameScreen.midlet;
						setState((byte) 24);
					} else if (subState == 7)
						GameScreen.gameData.save();
				}
				else if (GameScreen.isActionSet(8388608)) {
					// Back closes any shop dialog. subState -1 lets later setState calls zero the
					// cursor again.
					dialogOpen = false;
					subState = -1;
				}
				GameScreen.clearInputFlags();
			}
			// Changing weapon resets optionIndex, because the new weapon's list may be shorter.
			if (GameScreen.isActionSet(16384)) {
				GameScreen.clearInputFlags();
				selection = (selection - 1 + GameStrings.weaponNames.length)
						% GameStrings.weaponNames.length;
				optionIndex = 0;
			} else if (GameScreen.isActionSet(32768)) {
				GameScreen.clearInputFlags();
				selection = (selection + 1) % GameStrings.weaponNames.length;
				optionIndex = 0;
			} else if (GameScreen.isActionSet(4096)) {
				GameScreen.clearInputFlags();
				// A weapon with no options leaves optionIndex unchanged.
				if (upgradeOptions[selection] != null) {
					optionIndex = (optionIndex - 1 + upgradeOptions[selection].length)
							% upgradeOptions[selection].length;
				}
			} else if (GameScreen.isActionSet(8192)) {
				GameScreen.clearInputFlags();
				if (upgradeOptions[selection] != null) {
					optionIndex = (optionIndex + 1)
							% upgradeOptions[selection].length;
				}
			} else if (GameScreen.isActionSet(4194304)) {
				// Opens the weapon's description in a scrolling dialog (subState 4).
				GameScreen.clearInputFlags();
				dialogOpen = true;
				dialogMessage = GameStrings.weaponDescriptions[selection];
				subState = 4;
				TextScroller.reset();
			} else if (GameScreen.isActionSet(8388608)) {
				GameScreen.clearInputFlags();
				setState((byte) 16);
				selection = lastSelection;
			} else if (GameScreen.isActionSet(65536)) {
				GameScreen.clearInputFlags();
				if (upgradeOptions[selection] != null) {
					// A false result means either too little gold or an activation dialog opened
					// by tryUpgrade. The subState 6 check keeps that dialog from being replaced by
					// the gold offer.
					if (tryUpgrade(selection,
							upgradeOptions[selection][optionIndex])) {
						computeOwnedOptions();
						computeUpgradeOptions();
					} else {
						// not enough money: offer to buy gold
						if (subState != 6) {
							dialogOpen = true;
							subState = 7;
							dialogMessage = GameStrings.purchasePrompts[6];
						}
					}
				}
			}
		}
			break;

		// Ranking shown before a challenge. Skip starts play through GameScreen state 1.
		case 18: {
			drawNumberMenu(g, smallBoldFont, "Top", GameState.topScores);
			drawSoftKeys(g, 0xFFFFFF, null,
					"B\u1ecf qua");
			if (GameScreen.isActionSet(8388608)) {
				GameScreen.clearInputFlags();
				game.setState((byte) 1);
			}
		}
			break;
		default:
			break;
		}
		// Debug output of both states on every frame.
		System.out.println("gameState====" + GameScreen.state);
		System.out.println("menuState====" + menuState);
	}

	/**
	 * Ending art on top with the ending text scrolling below it, then a closing line once the
	 * scroll is done.
	 */
	private void drawFinalScreen(Graphics g) {
		if (finalImage == null)
			finalImage = ImageLoader.loadImage("final.png");
		clearScreen(g, 0);
		g.drawImage(finalImage, 0, 0, 0);
		// The text area starts 25 px under the image and fills the rest of the screen.
		int newClipY = finalImage.getHeight() + 25;
		g.setClip(0, newClipY, GameScreen.screenWidth,
				GameScreen.screenHeight - newClipY);
		if (!TextScroller.scrollDone) {
			TextScroller.drawScrollText(g,
					"B\u00ecnh minh cu\u1ed1i c\u00f9ng \u0111\u00e3 \u0111\u1ebfn! \n Mist d\u1ea7n d\u1ea7n ti\u00eau tan, v\u00e0 kh\u00f4ng kh\u00ed trong l\u00e0nh th\u1eadt s\u1ef1 tho\u1ea3i m\u00e1i. \n \n S\u1ed1ng t\u1ed1t! \n \n Denver, v\u00e0 John \u0111ang s\u1ed1ng xu\u1ed1ng \n \n h\u1ee3p l\u01b0u v\u1edbi Brad \n \n c\u01b0\u1ee1i tr\u00ean nh\u1eefng chi\u1ebfc xe t\u1ea3i r\u1eddi kh\u1ecfi v\u00f9ng \u0111\u1ea5t c\u1ee7a ng\u01b0\u1eddi ch\u1ebft.",
					smallBoldFont, 0xFFFFFF);
		} else {
			// Shown in place of the scroll once TextScroller.scrollDone is set. y is (screen
			// height - clip top) / 2, since subtraction binds before >>.
			whiteText.drawText(g,
					GameScreen.screenWidth >> 1,
					GameScreen.screenHeight - newClipY >> 1,
					"\u8c22\u8c22\uff01\n\nBrightleaf 2010",
					1025);
		}
		g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
		// The back label appears only when state 22 will act on back.
		if (TextScroller.scrollDone)
			drawSoftKeys(g, 0xFFFFFF, null,
					"B\u1ecf qua");
	}

	/**
	 * Sets hasUnlockable and pendingBonus from the current mode's arrays. Each activated weapon
	 * from index 2 up whose reserves are under its limit adds its supply price. Example: weapons 3
	 * and 5 running short give supplyBombPriceTable[3] + supplyBombPriceTable[5].
	 */
	public final void computeUnlockable() {
		pendingBonus = 0;
		hasUnlockable = false;
		if (!GameFlags.challengeMode) {
			for (int i = 2; i < GameState.reserves.length; i++) {
				if (GameState.unlocked[i] == 1
						&& GameState.reserves[i] < GameState.reserveLimits[i]) {
					hasUnlockable = true;
					pendingBonus += Weapon.supplyBombPriceTable[i];
				}
			}
		} else {
			for (int i = 2; i < GameFlags.reserves.length; i++) {
				if (GameFlags.unlocked[i] == 1
						&& GameFlags.reserves[i] < GameFlags.reserveLimits[i]) {
					hasUnlockable = true;
					pendingBonus += Weapon.supplyBombPriceTable[i];
				}
			}
		}
	}

	// ranking list: one line per score, the current score highlighted
	private void drawNumberMenu(Graphics g, Font font, String title,
			int[] values) {
		if (menuBarSprite == null) {
			menuBarSprite = new Sprite("menu_bar.sprite", "menu_bar.png");
			menuBarSprite.setLooping(true);
		}
		drawMenuBackground(g);
		// Rows are lineHeight + 15 apart, with the title taking the first. The block is centred,
		// then lifted 12 px.
		int lineHeight = font.getHeight();
		g.setFont(font);
		// Example: lineHeight 15 and five scores give (15 + 15) * 6 - 15 = 165 px.
		int totalHeight = ((lineHeight + 15) * (values.length + 1)) - 15;
		int startY = (GameScreen.screenHeight - totalHeight >> 1) - 12;
		int titleX = (GameScreen.screenWidth - font.stringWidth(title)) >> 1;
		g.setColor(0xD8B100);
		g.drawString(title, titleX, startY, Graphics.TOP
				| Graphics.LEFT);
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				int labelX = GameScreen.screenWidth >> 2;

				int valueX = GameScreen.screenWidth - labelX;
				// The row equal to GameFlags.highScore gets the bar and orange text, except in
				// state 18 or when the score is 0.
				if (GameFlags.highScore == values[i]) {
					if (menuState != 18
							&& values[i] != 0) {
						Sprite.drawSprite(g, menuBarSprite,
								GameScreen.screenWidth >> 1, startY + (i + 1)
										* (lineHeight + 15) + lineHeight / 2
										+ 1, 0);
						g.setColor(0xFF4800);
					}
				} else {
					g.setColor(0xD8B100);
				}

				g.drawString("\u0110\u1ea7u ti\u00ean" + (i + 1)
						+ "T\u00ean", labelX, startY + (i + 1)
						* (lineHeight + 15), 0);
				g.drawString("" + values[i] + "\u0110i\u1ec3m",
						valueX, startY + (i + 1) * (lineHeight + 15),
						Graphics.TOP | Graphics.RIGHT);
			}
		}
		// The total line sits at the sixth row offset whatever the number of scores, and is left
		// out in state 18.
		if (menuState != 18) {
			String rankingTotalMessage = "T\u1ed5ng s\u1ed1 \u0111i\u1ec3m:" + GameFlags.highScore;
			g.drawString(rankingTotalMessage, (GameScreen.screenWidth - smallBoldFont
					.stringWidth(rankingTotalMessage)) >> 1, startY + 6
					* (lineHeight + 15), 0);

		}

	}

	/**
	 * Resets the statistics and animation flags, so the next result and score screens replay from
	 * the start with one line visible.
	 */
	public final void resetStats() {
		barrierBonus = 0;
		quickKillBonus = 0;
		bonusCount = 0;
		baseScore = 0;
		starShown = false;
		scoreBarPhase = 0;
		visibleStatCount = 1;
	}

	/**
	 * Shows the win banner, then reveals the statistic lines one by one, then the total with a
	 * star animation. The soft keys appear once the star has finished.
	 */
	private void drawResultScreen(Graphics g) {

		// Creating a sprite also resets its phase flag, so clearing the sprites through
		// clearResultSprites restarts the animation.
		if (winSprite == null) {
			winSprite = new Sprite("wc_s.sprite", "wc_s.png");
			winSprite.setLooping(true);
			winPhase = 0;
		}

		if (starSprite == null) {
			starSprite = new Sprite("star_s.sprite", "star_s.png");
			starSprite.setLooping(true);
			starShown = false;
		}

		int y0 = 20;
		drawMenuBackground(g);
		Sprite.drawSprite(g, winSprite, GameScreen.screenWidth >> 1, 20,
				winPhase);
		// On each frame the banner reports finished, lastTickTime is set as well, and the 500 ms
		// waits below measure from it.
		if (winSprite.finished) {
			winPhase = 1;
			lastTickTime = System.currentTimeMillis();
		}

		if (winPhase == 1) {
			// reveal one more statistic line every 500 ms
			if (visibleStatCount < GameStrings.scoreLabels.length
					&& (System.currentTimeMillis() - lastTickTime) > 500) {
				visibleStatCount++;
				lastTickTime = System.currentTimeMillis();
				if (visibleStatCount > GameStrings.scoreLabels.length)
					visibleStatCount = GameStrings.scoreLabels.length;
			}

			// Statistic lines start 40 px under the banner and step by one line height plus 5.
			y0 += 40;
			String valueText;
			valueText = null;

			for (int i = 0; i < visibleStatCount; i++) {

				// left part string
				g.setColor(0xB79A6D);
				g.setFont(smallBoldFont);
				g.drawString(GameStrings.scoreLabels[i], 30, y0,
						0);

				// Row 0 is baseScore, 1 quickKillBonus, 2 barrierBonus and 3 bonusCount.
				switch (i) {
				case 0:
					valueText = new StringBuffer().append("").append(baseScore)
							.toString();
					break;
				case 1:
					valueText = new StringBuffer().append("").append(quickKillBonus)
							.toString();
					break;
				case 2:
					valueText = new StringBuffer().append("")
							.append(barrierBonus).toString();
					break;
				case 3:
					valueText = new StringBuffer().append("")
							.append(bonusCount).toString();
					break;
				}

				// right part string
				g.drawString(valueText, GameScreen.screenWidth - 30, y0,
						Graphics.TOP | Graphics.RIGHT);

				y0 += smallBoldFont.getHeight() + 5;
			}

			// all lines shown: draw the total and the star
			if (visibleStatCount == GameStrings.scoreLabels.length
					&& System.currentTimeMillis() - lastTickTime > 500) {
				g.drawLine(15, y0 + 2, GameScreen.screenWidth - 15, y0 + 2);
				y0 += 5;

				// Example: 1200 + 300 + 150 + 50 prints 1700, right-aligned 30 px from the edge.
				g.drawString(""
						+ (baseScore + quickKillBonus + barrierBonus + bonusCount),
						GameScreen.screenWidth - 30, y0, Graphics.TOP
								| Graphics.RIGHT);
				// The star plays once. starShown then enables confirm and back in state 6.
				if (!starShown) {
					Sprite.drawSprite(g, starSprite, GameScreen.screenWidth
							- 30 - 20, y0 + 20, 0);
					if (starSprite.finished) {
						starShown = true;
					}
				}
			}
		}

		if (starShown) {
			drawSoftKeys(g, 0xFFFFFF, "Ti\u1ebfp t\u1ee5c",
					GameFlags.challengeMode ? "Cu\u1ed1i" : "Quay tr\u1edf l\u1ea1i");
		}
	}

	/**
	 * Drops the result sprites so they are built again, with their phases reset, on the next
	 * visit.
	 */
	private void clearResultSprites() {
		winSprite = null;
		starSprite = null;
		scoreBarSprite = null;
	}

	/**
	 * Score bar screen. After its animation, chapter 0 also shows the hint for the current stage.
	 */
	private void drawScoreScreen(Graphics g) {

		if (scoreBarSprite == null) {
			scoreBarSprite = new Sprite("sb_s.sprite", "sb_s.png");
			scoreBarSprite.setLooping(true);
		}
		drawMenuBackground(g);
		Sprite.drawSprite(g, scoreBarSprite, GameScreen.screenWidth >> 1,
				(GameScreen.screenHeight >> 1) + 10, scoreBarPhase);

		if (scoreBarSprite.finished)
			scoreBarPhase = 1;

		if (scoreBarPhase == 1) {
			if (GameState.chapter == 0) {
				g.setClip(10, 0, GameScreen.screenWidth - 20,
						GameScreen.screenHeight);
				whiteText.drawText(
						g,
						0,
						95,
						GameStrings.gameHints[GameState.stage],
						4098);
				g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
			}
			drawSoftKeys(g, 0xFFFFFF, "Ti\u1ebfp t\u1ee5c",
					"Quay tr\u1edf l\u1ea1i");
		}
	}

	private void drawDescription(Graphics g) {
		if (descriptionImage == null)
			descriptionImage = ImageLoader.loadImage("description.png");

		drawMenuBackground(g);
		g.drawImage(descriptionImage, GameScreen.screenWidth >> 1,
				GameScreen.screenHeight >> 1, Graphics.VCENTER
						| Graphics.HCENTER);

		g.setColor(0xFFFFFF);
		g.setFont(mediumBoldFont);
		// The title is centred horizontally by half its width, at y 60.
		int x0 = (GameScreen.screenWidth >> 1) - mediumBoldFont
				.stringWidth(GameStrings.chapterTitles[GameState.chapter]) / 2;
		int y0 = 60 - mediumBoldFont.getHeight() / 2;
		g.drawString(GameStrings.chapterTitles[GameState.chapter], x0, y0,
				0);

		// The story text is clipped to the image's width less 5 px on each side, from y 114 for
		// 113 px.
		g.setClip((GameScreen.screenWidth - descriptionImage.getWidth()) / 2 + 5,
				114, descriptionImage.getWidth() - 10, 113);

		TextScroller.drawScrollText(g,
				GameStrings.storyEntries[GameState.chapter],
				smallBoldFont, 0);
		g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);

		drawSoftKeys(g, 0xFFFFFF, null,
				"B\u1ecf qua");
	}

	/**
	 * Built lazily and never cleared in this class, so it is loaded once and shared by all menu
	 * screens.
	 */
	public final void drawMenuBackground(Graphics g) {
		if (menuBgSprite == null) {
			menuBgSprite = new Sprite("menu_bg.sprite", "menu_bg.png");
			menuBgSprite.setLooping(true);
		}
		Sprite.drawSprite(g, menuBgSprite, GameScreen.screenWidth >> 1,
				GameScreen.screenHeight >> 1, 0);
	}

	private void drawOptionsScreen(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
		drawMenuVer2(g, smallPlainFont, "Ch\u1ecdn tr\u1edf ng\u1ea1i",
				GameStrings.stageNames);
		drawSoftKeys(g, 0xFFFFFF, "X\u00e1c \u0111\u1ecbnh",
				"Quay tr\u1edf l\u1ea1i");
	}

	// loads the images needed by the chosen intro page group
	private void loadStateAssets(int id) {
		// Group 0 builds a new sprite per page on every call: the last page uses fm_s, and page m
		// uses js(m+3)_s, so page 0 loads js3_s. Groups 1 and 2 load only when absent, and group 3
		// needs nothing.
		switch (id) {
		case 0: {
			pageSprites = new Sprite[GameStrings.itemNameTable[id].length];
			for (int m = 0; m < pageSprites.length; ++m) {
				if (m == pageSprites.length - 1) {
					pageSprites[m] = new Sprite("fm_s.sprite", "fm_s.png");
				} else {
					pageSprites[m] = new Sprite("js" + (m + 3) + "_s.sprite",
							"js" + (m + 3) + "_s.png");
				}
				pageSprites[m].setLooping(true);
			}
		}
			return;

		case 1: {
			if (gunImages == null) {
				gunImages = new Image[2][];
				// Only row 1 is filled, and weapon page m shows gun m.
				gunImages[id] = new Image[GameStrings.itemNameTable[id].length];

				for (int m = 0; m < gunImages[id].length; ++m)
					gunImages[id][m] = ImageLoader.loadImage("gun"
							+ m + ".png");
			}
			break;
		}
		case 2: {
			if (helpSprite == null) {
				helpSprite = new Sprite("help_s.sprite", "help_s.png");
				helpSprite.setLooping(true);
			}
			break;
		}
		}
	}

	// small triangle: 1 up, 2 down, 3 left, 4 right
	private static void drawArrow(Graphics g, int size, int c, int align, int x,
			int y) {
		g.setColor(c);
		// Each case draws size lines shrinking from 2·size-1 px to 1 px, so the tip lies size px
		// from (x, y). Example: size 5 in case 3 draws a 9 px line at x-1 down to a single pixel
		// at x-5, pointing left.
		switch (align) {
		case 1:
			for (int i = 1; i <= size; i++) {
				g.drawLine(x - (size - i), y - i, x + (size - i), y - i);
			}
			break;
		case 2:
			for (int i = 1; i <= size; i++) {
				g.drawLine(x - (size - i), i + y, x + (size - i), i + y);
			}
			break;
		case 3:
			for (int i = 1; i <= size; i++) {
				g.drawLine(x - i, y - (size - i), x - i, y + (size - i));
			}
			break;
		case 4:
			for (int i = 1; i <= size; i++) {
				g.drawLine(x + i, y - (size - i), x + i, y + (size - i));
			}
			break;

		}
	}

	/**
	 * About screen: a title above a box 3/4 of the screen in size, starting at 1/8 of the width
	 * and 1/6 of the height, with scrolling text inside.
	 */
	private void drawInfoScreen(Graphics g) {
		drawMenuBackground(g);
		int startX = GameScreen.screenWidth >> 3;
		int startY = GameScreen.screenHeight / 6;
		int boxWidth = GameScreen.screenWidth * 3 / 4;
		int boxHeight = GameScreen.screenHeight * 3 / 4;
		g.setColor(0xFFFF00);
		g.setFont(smallBoldFont);
		g.drawString("Th\u00f4ng tin",
				(GameScreen.screenWidth - smallBoldFont
						.stringWidth("Th\u00f4ng tin")) >> 1,
				startY - 5, Graphics.BOTTOM | Graphics.LEFT);
		String content = null;
		content = "T\u00ean game: \u0110a\u0323i chi\u00ea\u0301n ch\u00f4\u0301ng Zombie, VH full b\u01a1\u0309i Lumen, la\u0300 1 game pho\u0300ng thu\u0309 chi\u00ea\u0301n \u0111\u00e2\u0301u kha\u0301 hay ba\u0323n k\u00f4 n\u00ean delete no\u0301, chu\u0301c ca\u0301c ba\u0323n ch\u01a1i game vui ve\u0309!\nDi\u00ea\u0303n \u0111a\u0300n: forum.example";
		g.setClip(startX, ((startY)), boxWidth, boxHeight);
		TextScroller.drawScrollText(g, content, smallPlainFont,
				0xFFFFFF);
		g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
		drawSoftKeys(g, 0xFFFFFF, null, "Quay tr\u1edf l\u1ea1i");
	}

	/**
	 * Full-screen text on the menu background inside a 10 px margin, with 25 px kept at the bottom
	 * for the soft keys.
	 */
	private void drawScrollText(Graphics g, String message) {
		this.drawMenuBackground(g);
		int x0 = 10;
		int y0 = 10;
		int width = GameScreen.screenWidth - 20;
		int height = GameScreen.screenHeight - y0 - 25;
		g.setClip(x0, y0, width, height);
		// The second step of the first-run story shows fixed, centred text. All other cases
		// scroll.
		if (GameState.introPlayed == 0 && tutorialStep > 0) {
			greenText.drawText(g, 0, height >> 1, message, 1026);
		} else {
			TextScroller.drawScrollText(g, message, smallPlainFont,
					0x00FF00);
		}
		g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
	}

	private void drawSubMenu(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
		drawMenuVer2(g, smallBoldFont, null, GameStrings.pauseMenuItems);
		drawSoftKeys(g, 0xFFFFFF, "X\u00e1c \u0111\u1ecbnh",
				"Quay tr\u1edf l\u1ea1i");
	}

	private void drawSoundMenu(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
		drawMenuVer2(g, smallBoldFont, "B\u1eadt \u00e2m thanh?",
				GameStrings.yesNoOptions);
		drawSoftKeys(g, 0xFFFFFF, "X\u00e1c \u0111\u1ecbnh",
				"Quay tr\u1edf l\u1ea1i");
	}

	/**
	 * Vertically centred list. The title, when given, sits one row above the first item.
	 */
	private void drawMenuVer2(Graphics g, Font font, String title,
			String[] items) {

		if (menuBarSprite == null) {
			menuBarSprite = new Sprite("menu_bar.sprite", "menu_bar.png");
			menuBarSprite.setLooping(true);
		}

		drawMenuBackground(g);
		int lineHeight = font.getHeight();
		g.setFont(font);

		int itemCount = items.length;
		if (menuState == 2) {
			itemCount = items.length;
		}

		// Example: lineHeight 15 and six items give 180 px, so on a 320 px screen startY is 70 and
		// item i sits at 70 + 30i.
		int totalHeight = (lineHeight + 15) * itemCount;
		int startY = (GameScreen.screenHeight - totalHeight) >> 1;
		if (title != null) {
			int titleX = (GameScreen.screenWidth - font.stringWidth(title)) >> 1;
			int titleY = startY - (lineHeight + 15);
			g.setColor(0xD8B100);
			g.drawString(title, titleX, titleY, Graphics.TOP
					| Graphics.LEFT);
		}

		if (items != null) {

			for (int i = 0; i < itemCount; i++) {
				int itemX = (GameScreen.screenWidth - font.stringWidth(items[i])) >> 1;
				// The row at selection gets the bar sprite, centred on its text line, and orange
				// text. Other rows use the gold colour.
				if (i == selection) {
					Sprite.drawSprite(g, menuBarSprite,
							GameScreen.screenWidth >> 1, startY + i
									* (lineHeight + 15) + lineHeight / 2 + 1,
							0);
					g.setColor(0xFF4800);
					g.drawString(items[i], itemX,
							startY + i * (lineHeight + 15), Graphics.TOP
									| Graphics.LEFT);
				} else {
					g.setColor(0xD8B100);
					g.drawString(items[i], itemX,
							startY + i * (lineHeight + 15), Graphics.TOP
									| Graphics.LEFT);
				}

			}
		}
	}

	/**
	 * Loading screen: a 1 px bar at 5/8 of the height, red over BattleScreen.loadProgress percent
	 * of the width. A tip is drawn above it once the intro has been played.
	 */
	public final void drawLoadingBar(Graphics g) {

		drawMenuBackground(g);
		int barY = (GameScreen.screenHeight * 5) / 8;
		if (GameState.introPlayed != 0) {
			g.setClip(10, 0, GameScreen.screenWidth - 20,
					GameScreen.screenHeight);
			whiteText.drawText(
					g,
					0,
					barY - 10,
					GameStrings.tipMessages2[loadingProgressIndex],
					4098);
			g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
		}
		g.setColor(0x2F2D26);
		g.fillRect(0, barY, GameScreen.screenWidth, 1);
		g.setColor(0xFF0000);
		// Example: progress 50 on a 240 px screen fills 120 px.
		g.fillRect(0, barY, (BattleScreen.loadProgress * GameScreen.screenWidth)
				/ (100), 1);
		g.setColor(0xFFFFFF);
		g.drawString("Loading ...",
				(GameScreen.screenWidth - smallPlainFont
						.stringWidth("Loading ...")) >> 1, barY + 10,
				0);
	}

	/**
	 * Draws the left and right soft key labels in the bottom corners. A null label is skipped.
	 */
	private void drawSoftKeys(Graphics g, int color, String leftKey,
			String rightKey) {
		g.setFont(smallPlainFont);
		g.setColor(color);
		if (leftKey != null) {
			g.drawString(leftKey, 2, GameScreen.screenHeight,
					Graphics.BOTTOM | Graphics.LEFT);
		}
		if (rightKey != null) {
			g.drawString(rightKey, GameScreen.screenWidth - 2,
					GameScreen.screenHeight, Graphics.BOTTOM
							| Graphics.RIGHT);
		}
	}

	/**
	 * Centred on the bottom edge, between the soft keys. The shop uses it for the action label.
	 */
	private void drawCenteredText(Graphics g, String text) {
		g.setFont(smallPlainFont);
		g.setColor(0xFFFFFF);
		g.drawString(
				text,
				(GameScreen.screenWidth - smallPlainFont.stringWidth(text)) >> 1,
				GameScreen.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
	}

	// draws digits (and '*') from the number sprite; align 0 runs left to right, else right to left
	public final void drawNumber(Graphics g, int xn, int yn, String text,
			int align) {
		int x = xn;
		int y = yn;
		// Digit d draws frame d + 10 and '*' draws frame 20. Any other character makes
		// Integer.parseInt throw NumberFormatException, so callers pass digits only.
		if (align == 0) {
			for (int i = 0; i < text.length(); i++) {
				int n;

				char c = text.charAt(i);

				if (c == '*') {
					n = 10 + 10;
				} else {
					n = Integer.parseInt(new StringBuffer().append("").append(
							c).toString())
							+ 10;
				}
				numberSprite.draw(g, x, y, n);
				// The glyph '1' (frame 11) gets 3 extra pixels, in left-to-right mode only.
				x += numberSprite.getFrameWidth(n) + (n == 11 ? 3 : 0);
			}
		} else {
			for (int i = text.length() - 1; i >= 0; --i) {
				int n;
				char c = text.charAt(i);
				if (c == '*') {
					n = 10 + 10;
				} else {
					n = Integer.parseInt(new StringBuffer().append("")
							.append(c).toString())
							+ 10;
				}
				numberSprite.draw(g, x, y, n);
				// Right-to-left starts at the last character, so xn is where the last digit goes.
				// Example: "25" draws frame 15, moves left by that frame's width and draws frame
				// 12.
				x -= numberSprite.getFrameWidth(n);
			}
		}
	}

	// 对话框
	public final void drawDialog(Graphics g, String message) {
		System.out.println(-1);
		if (jmSpriteTwo == null) {
			jmSpriteTwo = new Sprite("jm_2_s.sprite", "jm_2_s.png");
			jmSpriteTwo.setLooping(true);
		}
		System.out.println(-3);
		// The text box is frame 1 of jm_2_s shrunk by 10 px, centred on the screen.
		int boxW = jmSpriteTwo.getFrameWidth(1) - 10;
		int boxH = jmSpriteTwo.getFrameHeight(1) - 10;
		System.out.println(true);
		drawPopupBackground(g);
		jmSpriteTwo.draw(g, GameScreen.screenWidth >> 1,
				(GameScreen.screenHeight / 2) + ((boxH + 10) / 2), 1);
		g.setClip((GameScreen.screenWidth - boxW) / 2,
				(GameScreen.screenHeight - boxH) / 2,
				boxW, boxH);

		// Weapon descriptions (subState 4) scroll. All other messages are drawn centred in the
		// box.
		if (subState == 4) {
			TextScroller.drawScrollText(g, message, smallPlainFont,
					0xD8B100);
		} else {
			brownText.drawText(g, boxW / 2, boxH / 2, message,
					1025);
		}
		System.out.println(4);

		g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
	}

	/**
	 * Draws a title image ending at y 51, a background strip tiled from y 50, and the text paged
	 * three lines at a time from y 65.
	 */
	public final void drawTutorialText(Graphics g, int titleId, int headerY,
			String text) {
		if (tutorialBgImage == null) {
			tutorialBgImage = ImageLoader.loadImage("tutorial_bg.png");
		}
		if (tutorialTitleImage == null) {
			tutorialTitleImage = ImageLoader.loadImage("tutorial_title.png");
		}
		g.drawImage(tutorialTitleImage, 0, 51, Graphics.BOTTOM
				| Graphics.LEFT);
		// One extra tile covers the remainder. Example: 240 / 100 + 1 = 3 tiles spanning 300 px.
		for (int i = 0; i < (GameScreen.screenWidth / tutorialBgImage
				.getWidth()) + 1; i++) {
			g.drawImage(tutorialBgImage, 0 + i * tutorialBgImage.getWidth(),
					50, 0);
		}
		g.setClip(10, 65, GameScreen.screenWidth - 20,
				(smallPlainFont.getHeight()) * 3);
		TextScroller.drawPagedText(g, text, smallPlainFont, 0xFFFFFF);
		g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
	}

	/**
	 * Draws tutorial arrows by dirCode, with 0 and 1 drawing a pair and 2 to 5 drawing one arrow.
	 * If msg is given, it also draws a full-width yellow strip with the message as a marquee.
	 */
	public final void drawSelector(Graphics g, String msg, int arrowX1,
			int arrowY1, int arrowX2, int arrowY2, int textX,
			int barY, int dirCode) {
		if (arrowSprite == null) {
			arrowSprite = new Sprite("jt_s.sprite", "jt_s.png");
			arrowSprite.setLooping(true);
			arrowSpriteCopy = new Sprite(arrowSprite);
			arrowSpriteCopy.setLooping(true);
		}

		switch (dirCode) {
		case 0:
			Sprite.drawSprite(g, arrowSprite, arrowX1, arrowY1, 2);
			Sprite.drawSprite(g, arrowSpriteCopy, arrowX2, arrowY2, 3);
			break;
		case 1:
			Sprite.drawSprite(g, arrowSprite, arrowX1, arrowY1, 0);
			Sprite.drawSprite(g, arrowSpriteCopy, arrowX2, arrowY2, 1);
			break;
		case 2:
			Sprite.drawSprite(g, arrowSprite, arrowX1, arrowY1, 6);
			break;
		case 3:
			Sprite.drawSprite(g, arrowSprite, arrowX1, arrowY1, 7);
			break;
		case 4:
			Sprite.drawSprite(g, arrowSprite, arrowX1, arrowY1, 5);
			break;
		case 5:
			Sprite.drawSprite(g, arrowSprite, arrowX1, arrowY1, 4);
			break;
		}

		// With dirCode 2 the strip starts at barY; otherwise it starts one line above it. The clip
		// starts at textX.
		if (msg != null) {
			g.setColor(0xFFC800);
			g
					.fillRect(
							0,
							barY + (dirCode == 2 ? 0 : -smallPlainFont
									.getHeight()),
							GameScreen.screenWidth,
							smallPlainFont.getHeight());
			g.setClip(textX, barY
					+ (dirCode == 2 ? 0 : -smallPlainFont.getHeight()),
					GameScreen.screenWidth, smallPlainFont.getHeight());
			TextScroller.drawMarqueeText(g, smallPlainFont, 0, msg);
			g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
		}
	}

	/**
	 * Tiles the bar image down from y 0, screenHeight / image height times. Example: 320 / 30
	 * gives 10 rows covering 300 px.
	 */
	public final void drawPopupBackground(Graphics g) {
		if (popupBarImage == null) {
			popupBarImage = ImageLoader.loadImage("pop_bg_bar.png");
		}
		int bgHeight2 = popupBarImage.getHeight();
		int bgHeight = 0;

		int row = 0;
		while (row < GameScreen.screenHeight / bgHeight2) {
			g.drawImage(popupBarImage, 0, bgHeight, 0);
			bgHeight += bgHeight2;
			row++;
		}
	}

	/**
	 * Loads what drawGameStats and drawWeaponUpgrade use. Those methods dereference these fields
	 * without null checks, so this must run first.
	 */
	public final void loadAssets() {

		if (jmSpriteOne == null) {
			jmSpriteOne = new Sprite("jm_1_s.sprite", "jm_1_s.png");
			jmSpriteOne.setLooping(true);
		}

		if (jmSpriteTwo == null) {
			jmSpriteTwo = new Sprite("jm_2_s.sprite", "jm_2_s.png");
			jmSpriteTwo.setLooping(true);
		}

		if (hpImage == null)
			hpImage = ImageLoader.loadImage("hp.png");
		if (readyHeadImage == null)
			readyHeadImage = ImageLoader.loadImage("ready_head.png");

		if (selectedCharacter == 1) {
			if (womanHeadImage == null)
				womanHeadImage = ImageLoader.loadImage("head_woman.png");
		}

		if (moneyBgImage == null)
			moneyBgImage = ImageLoader.loadImage("money_bg.png");
		if (readyGunFrameImage == null)
			readyGunFrameImage = ImageLoader.loadImage("ready_gun_frame.png");

		if (readyGunFrameEmptyImage == null)
			readyGunFrameEmptyImage = ImageLoader.loadImage("ready_gun_frame_1.png");

		// gunIcons[0] is the barrier icon and gunIcons[i] is gun(i-1) for i from 1 to 6, so the
		// index matches the weapon index.
		if (gunIcons == null) {
			gunIcons = new Image[7];
			for (int i = 0; i < gunIcons.length; i++) {
				if (i == 0) {
					gunIcons[i] = ImageLoader.loadImage("barrier_icon.png");
				} else
					gunIcons[i] = ImageLoader.loadImage("gun" + (i - 1)
							+ ".png");
			}
		}

		if (buttonNormalImage == null)
			buttonNormalImage = ImageLoader.loadImage("button0.png");

		if (buttonSelectedImage == null)
			buttonSelectedImage = ImageLoader.loadImage("button1.png");

		if (selectorSprite == null) {
			selectorSprite = new Sprite("xz_s.sprite", "xz_s.png");
			selectorSprite.setLooping(true);
		}
	}

	/**
	 * Frees the shop images and asks for a collection. The jm sprites and hpImage stay loaded.
	 */
	public final void releaseAssets() {

		readyHeadImage = null;

		moneyBgImage = null;
		readyGunFrameImage = null;
		readyGunFrameEmptyImage = null;
		gunIcons = null;

		buttonNormalImage = null;
		buttonSelectedImage = null;

		selectorSprite = null;

		womanHeadImage = null;
		System.gc();
	}

	/**
	 * Ready panel over the scene background: head and HP, the level count, gold, the weapon grid
	 * and the two start rows.
	 */
	private void drawGameStats(Graphics g) {

		this.game.engine.scene.drawBackground(g);
		int energy = GameFlags.challengeMode ? GameFlags.energy
				: GameState.energy;
		int maxEnergy = GameFlags.challengeMode ? GameFlags.maxEnergy
				: GameState.maxEnergy;

		// The price falls by 400 per fifth of energy held. Example: energy 600 of 1000 gives 600 /
		// 200 = 3 and 400 * 2 = 800, while full energy costs 0. maxEnergy must be at least 5, or
		// the divisor is 0.
		priceTable[1] = 400 * (5 - (energy / (maxEnergy / 5)));

		priceTable[0] = hasUnlockable ? pendingBonus : 0;

		int bottomHeight = jmSpriteOne.getFrameHeight(5);
		int panelY = GameScreen.screenHeight - bottomHeight + 20 + 15;

		jmSpriteOne.draw(g, GameScreen.screenWidth >> 1, panelY, 0);

		int panelHeight = jmSpriteOne.getFrameHeight(0);
		panelY = GameScreen.screenHeight - bottomHeight - panelHeight + 40;
		jmSpriteTwo.draw(g, GameScreen.screenWidth >> 1, panelY, 0);

		int frameHeight = jmSpriteTwo.getFrameHeight(0);

		panelY = GameScreen.screenHeight - bottomHeight
				- frameHeight - panelHeight + 80 - 40;

		g.drawImage(readyHeadImage, GameScreen.screenWidth >> 1, panelY,
				Graphics.BOTTOM | Graphics.HCENTER);
		if (selectedCharacter == 1) {
			g.drawImage(womanHeadImage, (GameScreen.screenWidth - readyHeadImage
					.getWidth()) >> 1, panelY - readyHeadImage.getHeight(), 0);
		}
		g.setColor(0xFFFFFF);
		g.setFont(smallPlainFont);
		// Normal mode shows "level / count"; challenge mode shows only the level.
		String passTotalMsg = "B\u0103ng qua" + (game.engine.level + 1) + "/"
				+ (Scene.levelCount - 1 + 1);
		if (GameFlags.challengeMode)
			passTotalMsg = "B\u0103ng qua" + (game.engine.level + 1);
		g.drawString(passTotalMsg, GameScreen.screenWidth
				- (GameScreen.screenWidth - readyHeadImage.getWidth()) / 2, panelY
				- readyHeadImage.getHeight(), Graphics.BOTTOM
				| Graphics.RIGHT);

		// The HP bar starts 36 px into the head image and 3 px below its top.
		int x0 = 36 + (GameScreen.screenWidth - readyHeadImage.getWidth()) / 2;
		int y0 = 3 + (panelY - readyHeadImage.getHeight());

		// HP bar is clipped to the current share of the limit
		g.setClip(x0, y0, energy * hpImage.getWidth() / maxEnergy,
				GameScreen.screenHeight);
		// Example: energy 600 of 1000 on an 80 px image shows 48 px.
		g.drawImage(hpImage, x0, y0, 0);
		g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
		x0 = GameScreen.screenWidth
				- (GameScreen.screenWidth - readyHeadImage.getWidth()) / 2
				- 10;
		g.drawImage(moneyBgImage, x0, panelY - 8, Graphics.BOTTOM
				| Graphics.RIGHT);
		g.setColor(0xFFFF00);
		g.setFont(smallPlainFont);
		// The gold text is offset so it sits in the middle of the money box.
		String curGoldText = "" + (GameFlags.challengeMode ? GameFlags.gold
				: GameState.gold);
		g.drawString(curGoldText, x0
				- (moneyBgImage.getWidth() - smallPlainFont
						.stringWidth(curGoldText)) / 2, panelY - 8
				- (moneyBgImage.getHeight() - smallPlainFont.getHeight()) / 2,
				Graphics.BOTTOM | Graphics.RIGHT);

		String itemOverviewText = "Thi\u1ebft b\u1ecb t\u1ed5ng quan";
		jmSpriteOne.draw(g, 123, 65, 1);

		g.setColor(0x8D8673);
		g.setFont(smallPlainFont);

		g.drawString(itemOverviewText, 123
				- smallPlainFont.stringWidth(itemOverviewText) / 2,
				65 - smallPlainFont.getHeight() / 2, 0);

		// three rows of two weapon slots, drawn from the last weapon upwards
		int y = GameScreen.screenHeight - bottomHeight
				- panelHeight + 40 - 5;
		int x = GameScreen.screenWidth >> 1;
		// Three rows of two slots, drawn from the bottom up: weapons 5 and 6, then 3 and 4, then 1
		// and 2. gunIcons[0] is not in the grid.
		int m = gunIcons.length;
		for (int i = 0; i < 3; i++) {

			g.drawImage(readyGunFrameImage, x - 2, y, Graphics.BOTTOM
					| Graphics.RIGHT);
			g.drawImage(readyGunFrameImage, x + 2, y, Graphics.BOTTOM
					| Graphics.LEFT);
			g.drawImage(gunIcons[m - 2], x - 2
					- readyGunFrameImage.getWidth() / 2, y
					- readyGunFrameImage.getHeight() / 2, Graphics.VCENTER
					| Graphics.HCENTER);
			g.drawImage(gunIcons[m - 1], x + 2
					+ readyGunFrameImage.getWidth() / 2, y
					- readyGunFrameImage.getHeight() / 2, Graphics.VCENTER
					| Graphics.HCENTER);
			int unlocked = GameFlags.challengeMode ? GameFlags.unlocked[m - 2]
					: GameState.unlocked[m - 2];
			int reserve = GameFlags.challengeMode ? GameFlags.reserves[m - 2]
					: GameState.reserves[m - 2];
			// A slot is ready when GameState.upgrades is set (read in both modes) and the mode's
			// unlocked flag is set. It then shows its reserve, except -1, whose '-' would make
			// drawNumber throw. Any other slot is covered by the empty frame.
			if (GameState.upgrades[m - 2] != 0 && unlocked != 0) {
				if (reserve != -1) {
					drawNumber(g, x - 4 - 2, y - 2, "" + reserve, 1);
				}
			} else
				g.drawImage(readyGunFrameEmptyImage, x - 2, y,
						Graphics.BOTTOM | Graphics.RIGHT);

			unlocked = GameFlags.challengeMode ? GameFlags.unlocked[m - 1]
					: GameState.unlocked[m - 1];
			reserve = GameFlags.challengeMode ? GameFlags.reserves[m - 1]
					: GameState.reserves[m - 1];
			if (GameState.upgrades[m - 1] != 0 && unlocked != 0) {
				if (reserve != -1) {
					drawNumber(g, x + 2 + readyGunFrameEmptyImage.getWidth()
							- 4, y - 2, "" + reserve, 1);
				}
			} else
				g.drawImage(readyGunFrameEmptyImage, x + 2, y,
						Graphics.BOTTOM | Graphics.LEFT);

			y = y - 2 - readyGunFrameImage.getHeight();
			m = m - 2;
		}

		int h = jmSpriteOne.getFrameHeight(4);
		int yy = GameScreen.screenHeight - bottomHeight + 20
				- panelHeight + (panelHeight - 10 - (h << 1)) / 2 + 15;
		// Two start rows. The highlighted one uses frame 3 and the selector sprite; the other uses
		// frame 4.
		for (int i = 0; i < 2; i++) {
			jmSpriteOne.draw(g, GameScreen.screenWidth >> 1, yy,
					i == selection ? 3 : 4);
			g.setColor(0xD8B100);
			g.setFont(smallPlainFont);
			g.drawString(GameStrings.startMenuItems[i],
					(GameScreen.screenWidth - smallPlainFont
							.stringWidth(GameStrings.startMenuItems[i])) >> 1,
					yy + (h - smallPlainFont.getHeight()) / 2,
					0);

			if (i == selection) {
				Sprite.drawSprite(g, selectorSprite,
						GameScreen.screenWidth >> 1, yy + h / 2, 0);
			}

			yy += h + 10;
		}

		if (!dialogOpen)
			drawSoftKeys(g, 0xFFFFFF, "X\u00e1c \u0111\u1ecbnh",
					"Quay tr\u1edf l\u1ea1i");
	}

	// builds the list of info lines shown for each weapon
	private static void computeOwnedOptions() {
		// Tag 0 means not activated and 1 not bought. Otherwise the tags are 2 (weapon 0 only), 3
		// when the weapon has several power levels, 4 when its limit can be raised, and 5 when
		// faster loading is bought. Example: weapon 0 bought, with 3 power levels, no limit raises
		// and no faster loading, gives {2, 3}.
		for (int i = 0; i < ownedTags.length; i++) {
			Vector opts = new Vector();
			// GameState.upgrades is read in both modes; only the unlocked and loadFaster flags
			// follow challengeMode.
			if (GameState.upgrades[i] == 0) {
				opts.addElement("0");
			} else {
				if ((GameFlags.challengeMode ? GameFlags.unlocked[i] : GameState.unlocked[i]) == 0) {
					opts.addElement("1");
				} else {
					if (i == 0) {
						opts.addElement("2");
					}
					if (Weapon.powerLevelNumTable[i] > 1) {
						opts.addElement("3");
					}
					if (Weapon.addBombLimitNumTable[i] > 0) {
						opts.addElement("4");
					}
					if ((GameFlags.challengeMode ? GameFlags.loadFaster[i] : GameState.loadFaster[i]) == 1) {
						opts.addElement("5");
					}
				}
			}

			if (opts.size() == 0) {
				ownedTags[i] = null;
			} else {
				int[] arr = new int[opts.size()];
				for (int j = 0; j < arr.length; j++) {
					arr[j] = Integer.parseInt(opts.elementAt(j).toString());
				}
				ownedTags[i] = arr;
			}
		}
	}

	// applies the chosen upgrade action to a weapon; returns true if it was bought
	private boolean tryUpgrade(int targetIndex, int action) {

		// Works on the current mode's data. Action 0 opens the activation dialog and returns
		// false; other actions return true only when gold covered the price. Only normal mode
		// saves afterwards.
		boolean updated = false;
		if (!GameFlags.challengeMode) {
			switch (action) {
			case 0:
				dialogOpen = true;
				subState = 6;
				// The weapon index minus 3 selects the prompt, and state 24 uses the same offset
				// for the items counter, so activation assumes a weapon index of at least 3.
				dialogMessage = GameStrings.purchasePrompts[targetIndex - 3];
				break;
			// Buying unlocks the weapon and fills its reserves to Weapon.upperLimitTable.
			case 1:
				if (GameState.gold >= Weapon.buyPriceTable[targetIndex]) {
					GameState.unlocked[targetIndex] = 1;
					GameState.gold -= Weapon.buyPriceTable[targetIndex];
					GameState.reserves[targetIndex] = Weapon.upperLimitTable[targetIndex];
					updated = true;
					optionIndex = 0;
				}
				break;
			// Raises energy and its maximum by 1000 each for 2000 gold.
			case 2:
				if (GameState.gold >= 2000) {
					GameState.energyRaisesLeft[targetIndex]--;
					GameState.energy += 1000;
					GameState.maxEnergy += 1000;
					GameState.gold -= 2000;
					// optionIndex goes back to 0 whenever a purchase will drop its row from the
					// rebuilt list, so it cannot point past the end.
					if (GameState.energyRaisesLeft[targetIndex] == 0) {
						optionIndex = 0;
					}
					updated = true;
				}
				break;
			// The price and the gain are read at powerLevels - 1. Example: level 1 pays
			// powerLevelPriceTable[t][0], adds powerLevelValueTable[t][0] to damage and becomes
			// level 2.
			case 3:
				if (GameState.gold >= Weapon.powerLevelPriceTable[targetIndex][GameState.powerLevels[targetIndex] - 1]) {
					GameState.gold -= Weapon.powerLevelPriceTable[targetIndex][GameState.powerLevels[targetIndex] - 1];
					GameState.damage[targetIndex] += Weapon.powerLevelValueTable[targetIndex][GameState.powerLevels[targetIndex] - 1];
					GameState.powerLevels[targetIndex]++;
					updated = true;
					if (GameState.powerLevels[targetIndex] == Weapon.powerLevelNumTable[targetIndex]) {
						optionIndex = 0;
					}
				}
				break;
			// Raises the reserve limit by perAddBombLimitTable and refills reserves to the new
			// limit.
			case 4:
				if (GameState.gold >= Weapon.addBombLimitPriceTable[targetIndex]) {
					GameState.limitRaises[targetIndex] += 1;
					System.out
							.println("MainCanvas.rms.weapon_bomb_limit_current"
									+ GameState.reserveLimits);
					System.out
							.println("Weapon.per_add_bomb_limits"
									+ Weapon.perAddBombLimitTable);
					GameState.reserveLimits[targetIndex] += Weapon.perAddBombLimitTable[targetIndex];
					GameState.gold -= Weapon.addBombLimitPriceTable[targetIndex];
					GameState.reserves[targetIndex] = GameState.reserveLimits[targetIndex];
					updated = true;
					if (GameState.limitRaises[targetIndex] == Weapon.addBombLimitNumTable[targetIndex]) {
						optionIndex = 0;
					}
				}
				break;
			case 5:
				if (GameState.gold >= Weapon.addLoadFasterPriceTable[targetIndex]) {
					GameState.loadFaster[targetIndex] = 1;
					GameState.gold -= Weapon.addLoadFasterPriceTable[targetIndex];
					updated = true;
					optionIndex = 0;
				}
				break;
			}
			if (updated) {
				GameScreen.gameData.save();
			}
		} else {
			// Same actions applied to GameFlags; nothing is saved in challenge mode.
			switch (action) {
			case 0:
				dialogOpen = true;
				subState = 6;
				dialogMessage = GameStrings.purchasePrompts[targetIndex - 3];
				break;
			case 1:
				if (GameFlags.gold >= Weapon.buyPriceTable[targetIndex]) {
					GameFlags.unlocked[targetIndex] = 1;
					GameFlags.gold -= Weapon.buyPriceTable[targetIndex];
					GameFlags.reserves[targetIndex] = Weapon.upperLimitTable[targetIndex];
					updated = true;
					optionIndex = 0;
				}
				break;
			case 2:
				if (GameFlags.gold >= 2000) {
					GameFlags.energyRaisesLeft[targetIndex]--;
					GameFlags.energy += 1000;
					GameFlags.maxEnergy += 1000;
					GameFlags.gold -= 2000;
					if (GameFlags.energyRaisesLeft[targetIndex] == 0) {
						optionIndex = 0;
					}
					updated = true;
				}
				break;
			case 3:
				if (GameFlags.gold >= Weapon.powerLevelPriceTable[targetIndex][GameFlags.powerLevels[targetIndex] - 1]) {
					GameFlags.gold -= Weapon.powerLevelPriceTable[targetIndex][GameFlags.powerLevels[targetIndex] - 1];
					GameFlags.damage[targetIndex] += Weapon.powerLevelValueTable[targetIndex][GameFlags.powerLevels[targetIndex] - 1];
					GameFlags.powerLevels[targetIndex]++;
					updated = true;
					if (GameFlags.powerLevels[targetIndex] == Weapon.powerLevelNumTable[targetIndex]) {
						optionIndex = 0;
					}
				}
				break;
			case 4:
				if (GameFlags.gold >= Weapon.addBombLimitPriceTable[targetIndex]) {
					GameFlags.limitRaises[targetIndex]++;
					GameFlags.reserveLimits[targetIndex] += Weapon.perAddBombLimitTable[targetIndex];
					GameFlags.gold -= Weapon.addBombLimitPriceTable[targetIndex];
					GameFlags.reserves[targetIndex] = GameFlags.reserveLimits[targetIndex];
					updated = true;
					if (GameFlags.limitRaises[targetIndex] == Weapon.addBombLimitNumTable[targetIndex]) {
						optionIndex = 0;
					}
				}
				break;
			case 5:
				if (GameFlags.gold >= Weapon.addLoadFasterPriceTable[targetIndex]) {
					GameFlags.loadFaster[targetIndex] = 1;
					GameFlags.gold -= Weapon.addLoadFasterPriceTable[targetIndex];
					updated = true;
					optionIndex = 0;
				}
				break;
			}
		}
		return updated;
	}

	// 计算升级，解锁项的显示方式
	private static void computeUpgradeOptions() {
		// Prices are built alongside the codes, with a placeholder of 1 for action 0.
		if (!GameFlags.challengeMode) {
			for (int i = 0; i < upgradeOptions.length; i++) {
				Vector opts = new Vector();
				Vector prices = new Vector();
				if (GameState.upgrades[i] == 0) {
					opts.addElement("0");
					prices.addElement("1");
				} else {
					if (GameState.unlocked[i] == 0) {
						opts.addElement("1");
						prices.addElement("" + Weapon.buyPriceTable[i]);
					} else {
						// Each offer stays while it can still be bought: energy while raises are
						// left, power while below the top level (priced for the next level), limit
						// while raises remain, and faster loading until bought. Example: power
						// level 2 of 3 offers action 3 at powerLevelPriceTable[i][1].
						if (GameState.energyRaisesLeft[i] > 0) {
							opts.addElement("2");
							prices.addElement("2000");
						}
						if (GameState.powerLevels[i] < Weapon.powerLevelNumTable[i]) {
							opts.addElement("3");
							prices.addElement(""
									+ Weapon.powerLevelPriceTable[i][GameState.powerLevels[i] - 1]);
						}
						if (GameState.limitRaises[i] < Weapon.addBombLimitNumTable[i]) {
							opts.addElement("4");
							prices.addElement("" + Weapon.addBombLimitPriceTable[i]);
						}
						if (GameState.loadFaster[i] == 0) {
							opts.addElement("5");
							prices.addElement(""
									+ Weapon.addLoadFasterPriceTable[i]);
						}
					}
				}

				if (opts.size() == 0) {
					upgradeOptions[i] = null;
					upgradePrices[i] = null;
				} else {
					// The vectors of strings become int arrays. An empty list stores null in both
					// tables.
					int[] arr = new int[opts.size()];
					int[] prs = new int[prices.size()];
					for (int j = 0; j < arr.length; j++) {
						arr[j] = Integer.parseInt(opts.elementAt(j).toString());
						prs[j] = Integer.parseInt(prices.elementAt(j).toString());
					}
					upgradeOptions[i] = arr;
					upgradePrices[i] = prs;
				}
			}
		} else {
			for (int i = 0; i < upgradeOptions.length; i++) {
				Vector opts = new Vector();
				Vector prices = new Vector();
				// As in computeOwnedOptions, activation reads GameState.upgrades even in challenge
				// mode.
				if (GameState.upgrades[i] == 0) {
					opts.addElement("0");
					prices.addElement("1");
				} else {
					if (GameFlags.unlocked[i] == 0) {
						opts.addElement("1");
						prices.addElement("" + Weapon.buyPriceTable[i]);
					} else {
						if (GameFlags.energyRaisesLeft[i] > 0) {
							opts.addElement("2");
							prices.addElement("2000");
						}
						if (GameFlags.powerLevels[i] < Weapon.powerLevelNumTable[i]) {
							opts.addElement("3");
							prices.addElement(""
									+ Weapon.powerLevelPriceTable[i][GameFlags.powerLevels[i] - 1]);
						}
						if (GameFlags.limitRaises[i] < Weapon.addBombLimitNumTable[i]) {
							opts.addElement("4");
							prices.addElement(""
									+ Weapon.addBombLimitPriceTable[i]);
						}
						if (GameFlags.loadFaster[i] == 0) {
							opts.addElement("5");
							prices.addElement(""
									+ Weapon.addLoadFasterPriceTable[i]);
						}
					}
				}

				if (opts.size() == 0) {
					upgradeOptions[i] = null;
					upgradePrices[i] = null;
				} else {
					int[] arr = new int[opts.size()];
					int[] prs = new int[prices.size()];
					for (int j = 0; j < arr.length; j++) {
						arr[j] = Integer.parseInt(opts.elementAt(j).toString());
						prs[j] = Integer.parseInt(prices.elementAt(j).toString());
					}
					upgradeOptions[i] = arr;
					upgradePrices[i] = prs;
				}
			}
		}
	}

	// weapon shop: selected weapon info, weapon tabs, money and the upgrade list
	private void drawWeaponUpgrade(Graphics g) {
		// Layout from the top: the selected weapon's frame, name and info lines, a tab per weapon,
		// the gold box, and the action rows with prices.
		clearScreen(g, 0);
		this.game.engine.scene.drawBackground(g);
		int offsetY = jmSpriteOne.getFrameHeight(5) / 2;
		int bgH = jmSpriteTwo.getFrameHeight(0);
		int bgW = jmSpriteTwo.getFrameWidth(0);
		// + 20 is inside the shift, since >> binds last. Example: height 320, offsetY 20 and bgH
		// 100 give (320 - 20 - 200 + 20) >> 1 = 60.
		int currJMY = GameScreen.screenHeight - offsetY - (bgH << 1) + 20 >> 1;
		jmSpriteTwo.draw(g, GameScreen.screenWidth >> 1, currJMY + bgH, 0);
		int currentY = currJMY + 10;
		int baseX = ((GameScreen.screenWidth - bgW) >> 1) + 10;
		g.drawImage(readyGunFrameImage, GameScreen.screenWidth >> 1, currentY,
				Graphics.TOP | Graphics.HCENTER);
		g.drawImage(gunIcons[selection], GameScreen.screenWidth >> 1,
				currentY + readyGunFrameImage.getHeight() / 2,
				Graphics.VCENTER | Graphics.HCENTER);

		Sprite.drawSprite(g, selectorSprite, GameScreen.screenWidth >> 1,
				currentY + readyGunFrameImage.getHeight() / 2, 1);

		int unlockStatus = GameFlags.challengeMode ? GameFlags.unlocked[selection]
				: GameState.unlocked[selection];
		if (unlockStatus == 0) { // still locked
			g.drawImage(readyGunFrameEmptyImage, GameScreen.screenWidth >> 1,
					currentY, Graphics.TOP | Graphics.HCENTER);
		}

		g.setFont(smallPlainFont);
		g.setColor(0x00FF00);
		String gunName = GameStrings.weaponNames[selection];
		g.drawString(gunName, baseX, currentY + readyGunFrameImage.getHeight(),
				0);
		currentY += smallPlainFont.getHeight();
		g.setColor(0xC4AA77);
		// Tags 2, 3 and 4 append the current maximum energy, power level or reserve limit after
		// the label.
		if (ownedTags[selection] != null) {
			for (int i = 0; i < ownedTags[selection].length; i++) {
				String info4 = "";
				switch (ownedTags[selection][i]) {
				case 2: {
					info4 = " " + (GameFlags.challengeMode ? GameFlags.maxEnergy : GameState.maxEnergy);
				}
					break;
				case 3: {
					info4 = " " + (GameFlags.challengeMode ? GameFlags.powerLevels[selection] : GameState.powerLevels[selection]);
				}
					break;
				case 4: {
					info4 = " " + (GameFlags.challengeMode ? GameFlags.reserveLimits[selection] : GameState.reserveLimits[selection]);
				}
					break;
				default:
					break;
				}

				g.drawString(GameStrings.statusLabels[ownedTags[selection][i]]
						+ info4, baseX, currentY + readyGunFrameImage.getHeight(),
						0);
				currentY += smallPlainFont.getHeight();
			}
		}

		// The bottom centre label names what the 65536 key does for the highlighted action.
		if (upgradeOptions[selection] != null) {
			switch (upgradeOptions[selection][optionIndex]) {
			case 0:
			case 1: {
				drawCenteredText(g, "K\u00edch ho\u1ea1t");
			}
				break;
			case 2: {
				drawCenteredText(g, "T\u0103ng c\u01b0\u1eddng");
			}
				break;
			case 3: {
				drawCenteredText(g, "T\u0103ng c\u01b0\u1eddng");
			}
				break;
			case 4: {
				drawCenteredText(g, "Mua");
			}
				break;
			case 5: {
				drawCenteredText(g, "L\u1eafp \u0111\u1eb7t");
			}
				break;
			default:
				break;
			}
		}

		// weapon tabs; the selected tab is drawn last so it overlaps its neighbours
		int kx = (GameScreen.screenWidth - bgW) >> 1;
		int uuy = currJMY - 13;
		int selectedX = 0;
		int selectedY = 0;
		// Tabs overlap by 4 px. The selected tab is drawn after all others so it sits on top: in
		// place when it is the last tab, otherwise from selectedX and selectedY once the last tab
		// is reached.
		for (int k = 0; k < GameStrings.weaponNames.length; k++) {
			if (k == selection) {
				if (k == GameStrings.weaponNames.length - 1) {
					g.drawImage(buttonSelectedImage, kx, uuy, Graphics.TOP
							| Graphics.LEFT);

					g.setColor(0xC4AA77);

					g.setFont(smallPlainFont);
					g.drawString("" + (selection + 1), kx
							+ buttonSelectedImage.getWidth() / 2 - 2, uuy
							+ (buttonSelectedImage.getHeight() - smallPlainFont
									.getHeight()) / 2 + 2,
							Graphics.TOP | Graphics.LEFT);
					break;
				}
				selectedX = kx;
				selectedY = uuy;
				kx += buttonSelectedImage.getWidth() - 4;
			} else {
				g.drawImage(buttonNormalImage, kx, uuy, Graphics.TOP
						| Graphics.LEFT);

				g.setColor(0xC4AA77);

				g.setFont(smallPlainFont);
				g.drawString("" + (k + 1), kx
						+ buttonSelectedImage.getWidth() / 2 - 2, uuy
						+ (buttonSelectedImage.getHeight() - smallPlainFont
								.getHeight()) / 2 + 2, Graphics.TOP
						| Graphics.LEFT);
				kx += buttonSelectedImage.getWidth() - 4;
				if (k == GameStrings.weaponNames.length - 1) {
					g.drawImage(buttonSelectedImage, selectedX, selectedY,
							Graphics.TOP | Graphics.LEFT);
					g.setColor(0xC4AA77);
					g.setFont(smallPlainFont);
					g.drawString("" + (selection + 1), selectedX
							+ buttonSelectedImage.getWidth() / 2 - 2, selectedY
							+ (buttonSelectedImage.getHeight() - smallPlainFont
									.getHeight()) / 2 + 2,
							Graphics.TOP | Graphics.LEFT);
				}
			}
		}

		// The lower panel begins under the tabs.
		currentY = uuy + bgH - 1 + 10;
		int aaX = GameScreen.screenWidth
				- (GameScreen.screenWidth - bgW) / 2;

		jmSpriteTwo.draw(g, GameScreen.screenWidth >> 1, currentY + bgH, 0);

		int moneyFrameW = jmSpriteOne.getFrameWidth(1);
		jmSpriteOne.draw(g, aaX - moneyFrameW / 2, currentY, 1);
		g.setColor(0xFFFF00);

		g.setFont(smallPlainFont);
		int totalM = GameFlags.challengeMode ? GameFlags.gold : GameState.gold;

		// Anchored RIGHT at the centre plus half the text width, the amount ends up centred on the
		// money box. Example: centre 200 and width 40 draw it from 180 to 220.
		g.drawString("$" + totalM, aaX - moneyFrameW / 2
				+ (smallPlainFont.stringWidth("$" + totalM) >> 1), currentY
				- smallPlainFont.getHeight() / 2, Graphics.TOP
				| Graphics.RIGHT);

		int rowHeight = jmSpriteOne.getFrameHeight(4);
		int uy = ((GameScreen.screenWidth - bgW) >> 1) + 10;
		currentY += 20 + rowHeight / 2;
		if (upgradeOptions[selection] != null) {
			for (int k = 0; k < upgradeOptions[selection].length; k++) {

				// The highlighted row uses frame 3 and gold text; the others use frame 4 and grey.
				if (k == optionIndex) {
					jmSpriteOne.draw(g, GameScreen.screenWidth >> 1, currentY
							- rowHeight / 2, 3);
					g.setColor(0xD8B100);
				} else {
					jmSpriteOne.draw(g, GameScreen.screenWidth >> 1, currentY
							- rowHeight / 2, 4);

					g.setColor(0x8D8673);
				}

				g.drawString(GameStrings.weaponActionLabels[upgradeOptions[selection][k]], uy, currentY
						- smallPlainFont.getHeight() / 2, 0);

				if (upgradeOptions[selection][k] == 0) {
					// activation is paid by SMS, priced in dong
					g.setColor(0x00FF00);
					g.drawString("Vi\u00ea\u0323t nam \u0111\u00f4\u0300ng",
							uy + jmSpriteOne.getFrameWidth(0) - 20,
							currentY - smallPlainFont.getHeight() / 2,
							Graphics.TOP | Graphics.RIGHT);
				}
				else {

					g.drawString("$" + upgradePrices[selection][k], uy + jmSpriteOne.getFrameWidth(0) - 20,
							currentY - smallPlainFont.getHeight() / 2,
							Graphics.TOP | Graphics.RIGHT);
				}
				currentY += rowHeight + 5;
			}
		}
		drawSoftKeys(g, 0xFFFFFF, "Gi\u1edbi thi\u1ec7u",
				"Quay tr\u1edf l\u1ea1i");
	}

	/**
	 * Fills the whole screen with black.
	 */
	private static void clearScreen(Graphics g, int y0) {
		g.setColor(0);
		g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
	}

	/**
	 * Records the state and cursor for restoreState, then switches. The cursor is zeroed only
	 * while subState is at most 4, so during purchase flows (5 to 10) the weapon or character
	 * index survives the round trip to state 24.
	 */
	public final void setState(byte state) {
		savedMenuState = menuState;
		savedCursor = selection;
		menuState = state;
		if (subState <= 4) {
			selection = 0;
		}
		if (state == 2 && soundEnabled) {
			soundPlayer.play(0, true);
		}

		// States 14, 3 and 22 scroll text, so the scroller is reset for them to start from the
		// top.
		if (state == 14 || state == 3 || state == 22) {
			TextScroller.reset();
		}
		// TextRenderer's temp lists are cleared on every switch.
		TextRenderer.clearTempLists();
	}

	/**
	 * Steps back once, to the state and cursor recorded by the last setState.
	 */
	private void restoreState() {
		menuState = savedMenuState;
		selection = savedCursor;
	}

	/**
	 * Seeds the statics: seven option rows, the same count as gunIcons, and the default prices.
	 */
	public static void cinitclone() {
		menuState = 0;
		targetCount = 0;
		pendingBonus = 0;
		currentPageGroup = 0;
		priceTable = new int[] { 2000, 1500 };
		ownedTags = new int[7][];
		upgradeOptions = new int[7][];
		upgradePrices = new int[7][];
	}

	/**
	 * Empties the statics. The option tables and priceTable are null afterwards, so the shop and
	 * drawGameStats need cinitclone to run again before use.
	 */
	public static void clears() {
		menuState = 0;
		targetCount = 0;
		pendingBonus = 0;
		currentPageGroup = 0;
		subState = 0;
		priceTable = null;
		ownedTags = null;
		upgradeOptions = null;
		upgradePrices = null;
	}
}
