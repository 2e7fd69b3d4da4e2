/*
 * Holds the game's Vietnamese user-facing text as public static string arrays that other code
 * reads by index. Loading the class calls Static.regClass(9) and then cinitclone(), which fills
 * all 23 fields from array literals. clears() drops every reference so the arrays can be
 * garbage-collected, and cinitclone() can be called again to rebuild them. There are no lookup
 * methods, so callers depend on each array's length and entry order. Moving, adding or removing an
 * entry changes what every index-based reader shows.
 */
package unnamed;

/**
 * Has only static members, so the text lives once per class loader and is shared by every caller.
 * The fields are public and not final, so any class can swap a whole array or overwrite an entry,
 * and everyone else sees that change.
 */
public final class GameStrings {
  public static String[] brandLines;
  public static String[] chapterTitles;
  public static String[] mainMenuItems;
  public static String[] pauseMenuItems;
  public static String[] startMenuItems;
  public static String[] weaponNames;
  public static String[] yesNoOptions;
  public static String[] statusLabels;
  public static String[] weaponActionLabels;
  public static String[] stageNames;
  public static String[] pauseOptions;
  public static String[] introSections;
  public static String[] weaponDescriptions;
  public static String[] storyEntries;
  public static String[] tipMessages;
  public static String[] scoreLabels;
  /**
   * Jagged table with three rows of 6, 6 and 8 names. Its shape matches itemDescriptionTable row
   * by row, so any [row][column] pair that is valid here is also valid there.
   */
  public static String[][] itemNameTable;
  /**
   * Parallel to itemNameTable: both have three rows of lengths 6, 6 and 8. Adding an entry to one
   * table without the other makes the shorter row throw ArrayIndexOutOfBoundsException for the new
   * index.
   */
  public static String[][] itemDescriptionTable;
  public static String[] tipMessages2;
  public static String[] gameHints;
  public static String[] storyText;
  /**
   * Private, and read only inside cinitclone() while purchasePrompts is being built. Changing it
   * after that has no effect on prompts that already exist.
   */
  private static String messagePrefix;
  public static String[] purchasePrompts;

  static {
    // Runs once, when the JVM initializes the class. regClass is called first, so it runs while
    // every table is still null. The tables are filled before any outside code can read a field,
    // because class initialization finishes before static field access.
    Static.regClass(9);
    cinitclone();
  }

  /**
   * Each call allocates fresh arrays and replaces the field references. Callers that kept a
   * reference to an earlier array still see the old contents. Callers that read the field again
   * get the new array. It is public, so it can repopulate the tables after clears().
   */
  public static void cinitclone() {
    brandLines = new String[]{"C\u00e1c tr\u00f2 ch\u01a1i th\u00fa v\u1ecb h\u01a1n",
        "T\u1ed1t nh\u1ea5t trong c\u00e1c k\u00eanh tr\u00f2 ch\u01a1i", "games.example"};
    chapterTitles = new String[]{"Ch\u01b0\u01a1ng I", "Ch\u01b0\u01a1ng II", "Ch\u01b0\u01a1ng III", "Ch\u01b0\u01a1ng"};
    mainMenuItems = new String[]{"B\u1eaft \u0111\u1ea7u tr\u00f2 ch\u01a1i", "Ca\u0300i \u0111\u0103\u0323t \u00e2m thanh",
        "H\u01b0\u01a1\u0301ng d\u00e2\u0303n", "Th\u00f4ng tin", "WWW.GAMES.EXAMPLE",
        "Thoa\u0301t kho\u0309i tro\u0300 ch\u01a1i"};
    pauseMenuItems = new String[]{"Ti\u1ebfp t\u1ee5c tr\u00f2 ch\u01a1i", "Ch\u01a1i la\u0323i",
        "Ca\u0300i \u0111\u0103\u0323t \u00e2m thanh", "H\u01b0\u01a1\u0301ng d\u00e2\u0303n",
        "Tr\u1edf l\u1ea1i m\u1ee5c l\u1ee5c"};
    // This assignment comes after the one above, so this six-entry array is the one left in
    // mainMenuItems. Index 0 starts the game, and index 5 is the exit entry.
    mainMenuItems = new String[]{"B\u1eaft \u0111\u1ea7u tr\u00f2 ch\u01a1i",
        "Ca\u0300i \u0111\u0103\u0323t \u00e2m thanh", "H\u01b0\u01a1\u0301ng d\u00e2\u0303n", "Th\u00f4ng tin",
        "WWW.GAMES.EXAMPLE", "Thoa\u0301t kho\u0309i tro\u0300 ch\u01a1i"};
    // Five pause-menu entries, assigned after the earlier literal, so this array is the one kept.
    // Index 0 resumes the game, and index 4 returns to the menu.
    pauseMenuItems = new String[]{"Ti\u1ebfp t\u1ee5c tr\u00f2 ch\u01a1i", "Ch\u01a1i la\u0323i",
        "Ca\u0300i \u0111\u0103\u0323t \u00e2m thanh", "H\u01b0\u01a1\u0301ng d\u00e2\u0303n",
        "Tr\u1edf l\u1ea1i m\u1ee5c l\u1ee5c"};
    // Two entries: index 0 enters the game, and index 1 opens buying and upgrading weapons.
    startMenuItems = new String[]{"Va\u0300o game", "Mua, t\u0103ng c\u01b0\u01a1\u0300ng vu\u0303 khi\u0301"};
    // Seven weapon names, parallel to the seven weaponDescriptions. Index 0 is the barrier, and
    // indexes 1 to 6 repeat, in the same order and spelling, the names in itemNameTable[1] at
    // indexes 0 to 5. The entries at 3 and 5 end with a space, so exact string comparisons must
    // keep it.
    weaponNames = new String[]{"Ra\u0300o ch\u0103\u0301n", "Su\u0301ng lu\u0323c", "Shotgun", "Su\u0301ng ma\u0301y ",
        "Flamethrower", "Rocket ", "L\u01b0\u0323u \u0111a\u0323n"};
    // Index 0 is the affirmative answer and index 1 the negative. Code that maps a selection index
    // to a yes/no choice relies on that order.
    yesNoOptions = new String[]{"Co\u0301", "Kh\u00f4ng"};
    // Six status labels, the same length as weaponActionLabels. Index 0 and index 1 hold identical
    // text. Index 5 is the same string as weaponActionLabels[5].
    statusLabels = new String[]{"Kh\u00f4ng \u0111\u01b0\u1ee3c k\u00edch ho\u1ea1t",
        "Kh\u00f4ng \u0111\u01b0\u1ee3c k\u00edch ho\u1ea1t", "\u0110\u1ed9 b\u1ec1n:", "Level:",
        "\u0110\u1ea1n d\u01b0\u1ee3c:",
        "Nhanh ch\u00f3ng \u0111i\u1ec1n v\u00e0o c\u00e1c thi\u1ebft b\u1ecb bom"};
    // Six action labels aligned with statusLabels. Indexes 0 and 1 repeat the same activation
    // text, so a reader showing either one shows the same words.
    weaponActionLabels = new String[]{"K\u00edch ho\u1ea1t v\u0169 kh\u00ed", "K\u00edch ho\u1ea1t v\u0169 kh\u00ed",
        "Gia c\u1ed1 h\u1ea7m", "T\u0103ng c\u01b0\u1eddng", "Mua \u0111a\u0323n",
        "Nhanh ch\u00f3ng \u0111i\u1ec1n v\u00e0o c\u00e1c thi\u1ebft b\u1ecb bom"};
    // Five entries. Index 2 and index 3 hold identical text, and index 4 names the hard mode
    // instead of a numbered stage.
    stageNames = new String[]{"C\u1ea3nh I", "C\u1ea3nh II", "C\u1ea3nh III", "C\u1ea3nh III",
        "Ch\u00ea\u0301 \u0111\u00f4\u0323 kho\u0301"};
    // Three entries: resume, the hard-mode entry that also appears as stageNames[4], and restart.
    pauseOptions = new String[]{"Ti\u1ebfp t\u1ee5c tr\u00f2 ch\u01a1i", "Ch\u00ea\u0301 \u0111\u00f4\u0323 kho\u0301",
        "Ch\u01a1i la\u0323i"};
    // Four section headings for the introduction or help screens.
    introSections = new String[]{"Zombie gi\u1edbi thi\u1ec7u", "V\u0169 kh\u00ed gi\u1edbi thi\u1ec7u",
        "Ho\u1ea1t \u0111\u1ed9ng", "N\u1ed9i dung"};
    // A local array that is built on every call and discarded when the method returns. It is not
    // assigned to any field, so nothing outside this method can see it.
    String[] tutorialHints = {"B\u1ea5m v\u00e0o t\u00f9y ch\u1ecdn c\u00f3 th\u1ec3 mua v\u0169 kh\u00ed m\u1edbi v\u00e0 n\u00e2ng c\u1ea5p c\u00e1c lo\u1ea1i v\u0169 kh\u00ed m\u00e0 b\u1ea1n c\u00f3",
        "Click v\u00e0o t\u00f9y ch\u1ecdn n\u00e0y \u0111\u1ec3 nh\u1eadp v\u01b0\u1ee3t qua, b\u1eaft \u0111\u1ea7u cu\u1ed9c phi\u00eau l\u01b0u!"};
    // Seven descriptions, one per weaponNames entry. Most begin with the weapon name in brackets,
    // and several contain "\n", so any text measuring or wrapping sees more than one line in those
    // entries.
    weaponDescriptions = new String[]{"  [Ra\u0300o ch\u0103\u0301n] \n S\u01b0\u0309 du\u0323ng chu\u0301ng \u0111\u00ea\u0309 ng\u0103n cha\u0323n Zombie, r\u00e2\u0301t hi\u00ea\u0323u qua\u0309, co\u0301 le\u0303 ba\u0323n n\u00ean n\u00e2ng c\u00e2\u0301p chu\u0301ng.",
        "  [Su\u0301ng lu\u0323c] \n Kh\u1ea9u s\u00fang l\u1ee5c \u1ed5 quay  r\u00e2\u0301t \u0111e\u0323p va\u0300 sa\u0300nh \u0111i\u00ea\u0323u, r\u1ea5t nhi\u1ec1u \u0111\u1ea1n, m\u00f4\u0303i l\u00e2\u0300n na\u0323p \u0111a\u0323n ba\u0323n co\u0301 6 vi\u00ean, n\u00e2ng c\u00e2\u0301p su\u0301ng lu\u0323c no\u0301 se\u0303 tr\u01a1\u0309 tha\u0300nh 1 kh\u00e2\u0309u su\u0301ng r\u00e2\u0301t ma\u0323nh me\u0303 va\u0300 h\u01b0\u0303u i\u0301ch.",
        "  [Shotgun] La\u0300 1 loa\u0323i vu\u0303 khi\u0301 ma\u0323nh me\u0303, quy\u00ea\u0300n l\u01b0\u0323c, r\u00e2\u0301t th\u00f4ng du\u0323ng trong chi\u00ea\u0301n \u0111\u00e2\u0301u, t\u01a1\u0301 nghi\u0303 ba\u0323n k\u00f4 n\u00ean bo\u0309 qua no\u0301.",
        "S\u00fang m\u00e1y \u00e1nh s\u00e1ng - m\u1ed9t loa\u0323i vu\u0303 khi\u0301 ch\u01b0\u0301a bom, uy l\u01b0\u0323c cu\u0309a chu\u0301ng r\u00e2\u0301t ma\u0323nh co\u0301 th\u00ea\u0309 ti\u00eau die Zombie sll. Ha\u0303y s\u01b0\u0309 du\u0323ng chu\u0301ng 1 ca\u0301ch c\u00e2\u0309n tro\u0323ng.",
        "  [Flamethrower] \n Su\u0301ng phun l\u01b0\u0309a kho\u1ea3ng c\u00e1ch r\u1ea5t ng\u1eafn, nh\u01b0ng m\u1ea1nh m\u1ebd, n\u00f3 l\u00e0 1 trong nh\u01b0\u0303ng v\u0169 kh\u00ed kh\u00e1 t\u1ed1n k\u00e9m, nh\u01b0ng n\u1ebfu c\u00e1c zombie bao v\u00e2y thi\u0300 no\u0301 se\u0303 la\u0300 1 s\u01b0\u0323 l\u01b0\u0323a cho\u0323n li\u0301 t\u01b0\u01a1\u0309ng.",
        "  [Rocket] Tia larze - c\u00f3 th\u1ec3 b\u0103\u0301n xuy\u00ean qua Zombie, m\u1ed9t lo\u1ea1i v\u0169 kh\u00ed \u0111\u01b0\u1eddng th\u1eb3ng, r\u1ea5t h\u1eefu \u00edch!",
        "  [L\u01b0\u0323u \u0111a\u0323n] \n S\u01b0\u0309 du\u0323ng chu\u0301ng \u0111\u00ea\u0309 t\u00e2\u0301n c\u00f4ng t\u01b0\u0300 xa, g\u00e2y sa\u0301t th\u01b0\u01a1ng r\u00e2\u0301t ma\u0323nh."};
    // Four long journal entries. Each is a single string with no embedded line breaks beyond
    // spaces and ellipses, so laying them out on screen depends entirely on wrapping.
    storyEntries = new String[]{"2013/06/22 \n Trong s\u01b0\u01a1ng m\u00f9, t\u00f4i ng\u1eedi th\u1ea5y m\u00f9i c\u1ee7a h\u1ecd, t\u00f4i nhi\u0300n th\u00e2\u0301y s\u01b0\u0323 ch\u00ea\u0301t cho\u0301c quanh \u0111\u00e2y, t\u1ed1i nay t\u00f4i c\u00f3 th\u1ec3 h\u1ed7 tr\u1ee3 anh. T\u00f4i kh\u00f4ng th\u00ea\u0309 \u0111\u00ea\u0309 h\u1ecd ti\u0300m th\u00e2\u0301y t\u00f4i, n\u1ebfu kh\u00f4ng ch\u00fang t\u00f4i s\u1ebd ch\u1ebft. Kh\u00f4ng, \u0111\u01b0\u01a1\u0323c, t\u00f4i kh\u00f4ng th\u00ea\u0309 lu\u0300i b\u01b0\u01a1\u0301c, kh\u00f4ng bao gi\u01a1\u0300 ...... T\u00f4i se\u0303 chi\u00ea\u0301n \u0111\u00e2\u0301u! ......",
        "2013/06/23 \u0110\u00eam nay s\u01b0\u01a1ng m\u00f9 d\u00e0y h\u01a1n, kh\u00f4ng bi\u1ebft c\u00f3 pha\u0309i co\u0301 1 v\u00e0i ng\u01b0\u1eddi c\u00f2n s\u1ed1ng k\u00f4 n\u01b0\u0303a. Bu\u1ed5i chi\u1ec1u khi Tim \u0111\u00e3 mang m\u1ed9t h\u1ed9p \u0111\u1ea1n, \u00f4ng Brad \u0111\u00e3 th\u00f4ng b\u00e1o cho t\u1ed5 ch\u1ee9c c\u1ee9u tr\u1ee3, ch\u00fang t\u00f4i \u0111a\u0303 r\u00e2\u0301t hy vo\u0323ng hy v\u1ecdng. Tim v\u00e0 John t\u1ed1i nay se\u0303 ng\u0103n ch\u1eb7n \u01a1\u0309 c\u00e1c h\u01b0\u1edbng r\u1eebng, \u00f4ng Brad v\u00e0 Denver ch\u1ecbu tr\u00e1ch nhi\u1ec7m \u01a1\u0309 c\u00e1c giao l\u1ed9, ch\u00fang ta ph\u1ea3i c\u1ed1 g\u1eafng \u0111\u1ec3 lo\u1ea1i b\u1ecf ch\u00fang ...",
        "2013/06/24 ...... \u0111\u00eam qua, Tim \u0111\u00e3 bi\u0323 tr\u1ea7y x\u01b0\u1edbc, ch\u00fang t\u00f4i kh\u00f4ng th\u1ec3 l\u00e0m b\u1ea5t c\u1ee9 \u0111i\u1ec1u g\u00ec ... v\u00e0, kh\u00f4ng, Denver \u0111a\u0303 bi\u0323 m\u00e2\u0301t shotgun. Ch\u00fang t\u00f4i kh\u00f4ng c\u00f3 th\u1eddi gian \u0111\u1ec3 \u0111au bu\u1ed3n, c\u00f3 r\u1ea5t nhi\u1ec1u vi\u00ea\u0323c chu\u1ea9n b\u1ecb th\u1ef1c hi\u1ec7n \u0111\u1ec3 t\u0103ng c\u01b0\u1eddng b\u1ea3o v\u1ec7 c\u00e1c giao l\u1ed9, v\u00e0 sau \u0111\u00f3 di chuy\u1ec3n m\u1ed9t s\u1ed1 l\u1ef1u \u0111\u1ea1n. Brad \u0111\u00e3 \u0111\u01b0\u1ee3c s\u1eeda ch\u1eefa v\u0169 kh\u00ed, ch\u00fang ta ph\u1ea3i s\u1ed1ng ...",
        "2013/06/25 Ca\u0301c c\u00e1c t\u1ed5 ch\u1ee9c c\u1ee9u tr\u1ee3 n\u00f3i r\u1eb1ng h\u1ecd \u0111\u00e3 s\u1eb5n s\u00e0ng \u0111\u1ec3 g\u1eedi c\u00e1c m\u00e1y bay n\u00e9m bom, s\u01a1 t\u00e1n trong v\u00f2ng 10 gi\u1edd, ... Brad t\u00ecm th\u1ea5y m\u1ed9t chi\u1ebfc xe t\u1ea3i c\u0169 \u0111\u1ec3 s\u1eeda ch\u1eefa va\u0300 n\u00f3 l\u00e0 c\u01a1 h\u1ed9i duy nh\u1ea5t c\u1ee7a ch\u00fang t\u00f4i, T\u00f4i hy v\u1ecdng r\u1eb1ng chu\u0301ng t\u00f4i se\u0303 la\u0300m \u0111\u01b0\u01a1\u0323c 1 ca\u0301ch nhanh ch\u00f3ng. S\u01b0\u01a1ng m\u00f9, t\u1ed1i nay zombie b\u1ecb ch\u1ebft \u0111u\u1ed1i \u1edf \u0111\u00e2y, k\u00ea\u0301 hoa\u0323ch kha\u0301 hoa\u0300n mi\u0303 kh\u00f4ng th\u00ea\u0309 na\u0300o th\u00e2\u0301t ba\u0323i..."};
    // A local array like tutorialHints: built on each call and not stored in any field.
    String[] tutorialTexts = {"C\u00e1c lo\u1ea1i v\u0169 kh\u00ed c\u1ea7n mua v\u00e0 s\u1eed d\u1ee5ng \u0111\u1ec3 g\u1eedi tin nh\u1eafn v\u0103n b\u1ea3n \u0111\u01b0\u1ee3c k\u00edch ho\u1ea1t!",
        "Blad anh ch\u00e0ng n\u00e0y, g\u1ea7n nh\u01b0 tuy\u1ec7t v\u1ecdng \u0111\u00e3 kh\u00f4ng qu\u00ean \u0111\u1ec3 l\u00e0m kinh doanh!",
        "Heap t\u1ea5t c\u1ea3 c\u00e1c lo\u1ea1i c\u1ee7a s\u1ef1 v\u1eadt, c\u00e1c c\u00f4ng s\u1ef1 s\u1ebd m\u1ea1nh m\u1ebd h\u01a1n!",
        "Thu\u1ed1c s\u00fang n\u1ed5 \u0111\u1ec3 t\u0103ng s\u1ee9c m\u1ea1nh c\u1ee7a v\u0169 kh\u00ed va\u0300 c\u00f3 th\u1ec3 \u0111\u01b0\u1ee3c n\u00e2ng c\u1ea5p nhi\u1ec1u l\u1ea7n!",
        "B\u1ea1n c\u00f3 mu\u1ed1n ph\u00e1t huy \u0111\u1ea7y \u0111\u1ee7 v\u0169 kh\u00ed l\u1eeda, th\u00eam m\u1ed9t s\u1ed1 d\u1ef1 tr\u1eef \u0111\u1ea1n d\u01b0\u1ee3c.",
        "\u0110\u01b0\u1ee3c trang b\u1ecb v\u1ecf l\u1ea5p \u0111\u1ea7y nhanh ch\u00f3ng, \u0111\u1ea7y s\u1ebd t\u0103ng t\u1ed1c \u0111\u1ed9, th\u1ef1c s\u1ef1 tung ra ah!"};
    // Thirteen entries. Indexes 4, 5 and 6 name the keys *, 0 and # for the special weapons. These
    // are the same keys given in itemDescriptionTable[2] at indexes 4, 5 and 6, so a key-binding
    // change needs both tables edited.
    tipMessages = new String[]{"T\u00f4i se\u0303 cung c\u00e2\u0301p cho ba\u0323n nhi\u00ean li\u00ea\u0323u \u0111\u00ea\u0309 x\u00e2y d\u01b0\u0323ng va\u0300 pho\u0300ng thu\u0309. Di chuy\u00ea\u0309n l\u00ean xu\u00f4\u0301ng \u0111\u00ea\u0309 ti\u00eau die Zombie va\u0300 ng\u0103n cho chu\u0301ng kh\u00f4ng \u0111\u01b0\u01a1\u0323c ti\u00ea\u0301n g\u00e2\u0300n la\u0323i ba\u0323n. OK",
        "Nh\u00e2\u0301n phi\u0301m mu\u0303i t\u00ean l\u00ean xu\u00f4\u0301ng \u0111\u00ea\u0309 cho\u0323n mu\u0323c ti\u00eau die",
        "M\u1edbi mua kh\u1ea9u s\u00fang ng\u1eafn \u1edf \u0111\u00e2y, nh\u1ea5n c\u00e1c ph\u00edm m\u0169i t\u00ean tr\u00e1i v\u00e0 ph\u1ea3i \u0111\u1ec3 chuy\u1ec3n v\u0169 kh\u00ed",
        "Mua h\u00e0ng m\u1edbi c\u1ee7a s\u00fang m\u00e1y \u00e1nh s\u00e1ng, theo c\u00e1c ph\u00edm m\u0169i t\u00ean tr\u00e1i v\u00e0 ph\u1ea3i \u0111\u1ec3 chuy\u1ec3n v\u0169 kh\u00ed",
        "Ph\u00e1o s\u00e1ng m\u1edbi mua, b\u1ea5m *", "T\u00ean l\u1eeda m\u1edbi mua, b\u1ea5m ph\u00edm 0",
        "M\u1edbi mua m\u1ed9t qu\u1ea3 l\u1ef1u \u0111\u1ea1n t\u1ea1i \u0111\u00e2y, b\u1ea5m ph\u00edm #",
        "\u0110\u1ec3 mua v\u0169 kh\u00ed m\u1edbi? T\u00f4i cung c\u1ea5p cho b\u1ea1n 1 kho nhi\u1ec1u lo\u1ea1i v\u0169 kh\u00ed, m\u1ed7i v\u0169 kh\u00ed c\u00f3 th\u1ec3 \u0111\u01b0\u1ee3c t\u0103ng c\u01b0\u1eddng, v\u00e0 c\u00f3 th\u1ec3 chuy\u1ec3n \u0111\u1ed5i c\u00e1c ph\u00edm m\u0169i t\u00ean tr\u00e1i v\u00e0 ph\u1ea3i. \n T\u1ea5t nhi\u00ean, ba\u0323n pha\u0309i co\u0301 ti\u00ea\u0300n \u0111\u00ea\u0309 mua chu\u0301ng! Co\u0301 ti\u00ea\u0300n chu\u0301ng ta co\u0301 th\u00ea\u0309 t\u0103ng c\u01b0\u1eddng vu\u0303 khi\u0301, mua vu\u0303 khi\u0301, bom, mi\u0300n, ra\u0300o ca\u0309n \u0111\u00ea\u0309 ti\u00eau die Zombie. ",
        "Nh\u1ea5n ph\u00edm m\u0169i t\u00ean tr\u00e1i v\u00e0 pha\u0309i \u0111\u00ea\u0309 chuy\u00ea\u0309n \u0111\u00f4\u0309i vu\u0303 khi\u0301",
        "Phi\u0301m mu\u0303i t\u00ean l\u00ean xu\u00f4\u0301ng \u0111\u00ea\u0309 va\u0300o shop va\u0300 va\u0300o game",
        "B\u1ea5m ph\u00edm m\u1ec1m tr\u00e1i \u0111\u1ec3 xem gi\u01a1\u0301i thi\u00ea\u0323u v\u00ea\u0300 vu\u0303 khi\u0301",
        "Nu\u0301t OK / 5 \u0111\u00ea\u0309 b\u0103\u0301n ",
        "B\u1ea5m v\u00e0 gi\u1eef ph\u00edm 5 / OK \u0111\u00ea\u0309 b\u0103\u0301n li\u00ean ti\u00ea\u0301p"};
    // scoreLabels stays null from here until the final statement of this method. It only gets its
    // three labels once every other table has been built.
    scoreLabels = null;
    // A local two-entry array that is not stored in any field after the method returns.
    String[] introSections2 = {"Truy\u1ec1n th\u1ed1ng v\u0169 kh\u00ed",
        "Vu\u0303 khi\u0301 \u0111\u0103\u0323c bi\u00ea\u0323t"};
    // Row 0 holds six enemy names, row 1 holds the six weapon names without the barrier, and row 2
    // holds eight control or action names. Each row is indexed by the same column as its
    // description.
    itemNameTable = new String[][]{{"Imp zombie", "\u0110\u1ee9c zombies", "B\u1ecb ph\u00e2n h\u1ee7y b\u1edfi",
        "Ke\u0309 gi\u00ea\u0301t ng\u01b0\u01a1\u0300i", "Ch\u1ec9 c\u1ea7n Ghat", "Grave"},
        {"Su\u0301ng lu\u0323c", "Shotgun", "Su\u0301ng ma\u0301y ", "Flamethrower", "Rocket ",
        "L\u01b0\u0323u \u0111a\u0323n"},
        {"\u0110i\u1ec7n tho\u1ea1i di \u0111\u1ed9ng", "Shooting", "N\u1ed5",
        "V\u0169 kh\u00ed th\u00f4ng th\u01b0\u1eddng \u0111\u1ec3 chuy\u1ec3n \u0111\u1ed5i",
        "S\u01b0\u0309 du\u0323ng Flamethrower", "S\u1eed d\u1ee5ng t\u00ean l\u1eeda",
        "S\u1eed d\u1ee5ng l\u1ef1u \u0111\u1ea1n", "X\u00f3a m\u00e0n h\u00ecnh"}};
    // Descriptions in the same three-row layout as itemNameTable. Row 2's entries name the keys
    // used for each action, and several entries contain "\n" breaks.
    itemDescriptionTable = new String[][]{{"Zombie ph\u1ed5 bi\u1ebfn nh\u1ea5t, t\u1ea7m v\u00f3c ng\u1eafn, c\u01a1 th\u1ec3 th\u1ed1i, l\u00e0 t\u01b0\u01a1ng \u0111\u1ed1i y\u1ebfu, nh\u01b0ng th\u01b0\u1eddng trong \u0111o\u00e0n ng\u01b0\u1eddi, virus r\u1ea5t kh\u00f3 kh\u0103n t\u0103ng c\u01b0\u1eddng t\u1ed1c \u0111\u1ed9 zombie ma qu\u1ef7 nhanh h\u01a1n.",
        "Zombie th\u00f4ng th\u01b0\u1eddng, m\u1ed9t mong mu\u1ed1n m\u1ea1nh m\u1ebd \u0111\u1ec3 t\u1ea5n c\u00f4ng, c\u01a1 th\u1ec3 m\u1ecfng, kh\u00f4ng g\u00e2y r\u1eafc r\u1ed1i nh\u1ecf \u0111\u1ec3 ch\u1ee5p, c\u01a1 r\u1ed1i c\u1ee7a virus zombie \u0111\u1ec3 n\u00f3 kh\u00f4ng nh\u00ecn xu\u1ed1ng, ng\u01b0\u1eddi c\u00f3 kh\u1ea3 n\u0103ng \u0111\u1ec3 l\u00e3ng ph\u00ed \u0111\u1ea1n d\u01b0\u1ee3c tr\u00ean \u0111\u00f3.",
        "B\u00e9o ph\u00ec v\u00e0 ti\u1ec1m m\u00f9i h\u00f4i th\u1ed1i c\u1ee7a zombies, zombies ch\u1ea5t b\u00e9o l\u00e0m cho n\u00f3 ph\u00e2n h\u1ee7y, bi\u1ebfn \u0111\u1ed5i, l\u00e0m c\u1ee9ng \u0111\u1ec3 t\u1ea1o th\u00e0nh m\u1ed9t l\u1edbp b\u1ea3o v\u1ec7 m\u1ea1nh m\u1ebd \u0111\u1ec3 ch\u1ecbu r\u1ea5t nhi\u1ec1u thi\u1ec7t h\u1ea1i.",
        "Zombies t\u00e0n b\u1ea1o v\u00e0 m\u1ea1nh m\u1ebd, n\u00f3 c\u00f3 v\u1ebb m\u1ecfng nh\u01b0ng r\u1ea5t m\u1ea1nh trong v\u00f2ng tay, s\u1ee9c m\u1ea1nh h\u1ee7y di\u1ec7t c\u1ef1c k\u1ef3 hung d\u1eef, n\u00f3 s\u1eed d\u1ee5ng m\u1ed9t dao r\u1ef1a v\u00e0 m\u1ed9t h\u1ea7m t\u00e0n ph\u00e1 ph\u1ea3i.",
        "T\u0103ng c\u01b0\u1eddng c\u01a1 b\u1eafp c\u1ee7a Juhan zombie vi r\u00fat \u0111\u1ed9t bi\u1ebfn, m\u1ed9t c\u01a1 th\u1ec3 m\u1ea1nh m\u1ebd c\u00f3 th\u1ec3 ch\u1ecbu \u0111\u01b0\u1ee3c r\u1ea5t nhi\u1ec1u thi\u1ec7t h\u1ea1i, v\u1edbi m\u1ed9t ph\u00e1 ho\u1ea1i m\u1ea1nh m\u1ebd, t\u1ed1c \u0111\u1ed9 h\u01a1i ch\u1eadm, nh\u01b0ng ch\u00fang ta h\u00e3y \u0111\u1ed1i m\u1eb7t v\u1edbi n\u00f3.",
        "Zombie ma qu\u1ef7 \u0111\u1ec3 c\u00f3 \u0111\u01b0\u1ee3c th\u00f4ng qua \u0111\u01b0\u1eddng h\u1ea7m, imp zombie th\u00f4ng qua n\u00f3 xu\u1ea5t hi\u1ec7n h\u1ed7 tr\u1ee3 \u0111\u00e1 c\u1ee9ng, \u0111\u00f2i h\u1ecfi r\u1ea5t nhi\u1ec1u \u0111\u1ea1n \u0111\u1ec3 ti\u00eau di\u1ec7t."},
        {"S\u00fang l\u1ee5c r\u1ea5t \u0111e\u0323p va\u0300 sa\u0300nh \u0111i\u00ea\u0323u nhi\u1ec1u \u0111\u1ea1n d\u01b0\u1ee3c, m\u00f4\u0303i l\u00e2\u0300n na\u0323p \u0111a\u0323n \u0111\u01b0\u01a1\u0323c 6 vi\u00ean, n\u1ebfu n\u00e2ng c\u1ea5p thi\u0300 no\u0301 se\u0303 tr\u01a1\u0309 tha\u0300nh 1 loa\u0323i vu\u0303 khi\u0301 ma\u0323nh me\u0303 va\u0300 h\u01b0\u0303u i\u0301ch \u0111\u00e2\u0301y \n \n C\u00e1c lo\u1ea1i v\u0169 kh\u00ed th\u00f4ng th\u01b0\u01a1\u0300ng.",
        "S\u1ee9c m\u1ea1nh c\u1ee7a shotgun l\u00e0 th\u1ef1c s\u1ef1 m\u1ea1nh m\u1ebd, \u0111\u1ec3 zombie hit tr\u1edf l\u1ea1i \n \n C\u00e1c lo\u1ea1i v\u0169 kh\u00ed: v\u0169 kh\u00ed th\u00f4ng th\u01b0\u1eddng",
        "T\u1ea3i l\u1edbn c\u1ee7a bom, lo\u1ea1i b\u1ecf nh\u1eefng r\u1eafc r\u1ed1i li\u00ean t\u1ee5c l\u00e0m \u0111\u1ea7y th\u1ef1c s\u1ef1 ah thu\u1eadn ti\u1ec7n mi\u1ec5n l\u00e0 r\u1ea5t nhi\u1ec1u d\u1ef1 tr\u1eef \u0111\u1ea1n d\u01b0\u1ee3c, b\u1ea1n c\u00f3 th\u1ec3 s\u1eed d\u1ee5ng n\u00f3 \u0111\u1ec3 ti\u1ebft ki\u1ec7m cu\u1ed9c s\u1ed1ng c\u1ee7a b\u1ea1n \n \n Weapon Lo\u1ea1i: v\u0169 kh\u00ed th\u00f4ng th\u01b0\u1eddng",
        "Kho\u1ea3ng c\u00e1ch c\u1ee7a c\u00e1c m\u00e1y bay ph\u1ea3n l\u1ef1c ng\u1ecdn l\u1eeda l\u00e0 r\u1ea5t ng\u1eafn, nh\u01b0ng m\u1ea1nh m\u1ebd, m\u1eb7c d\u00f9 n\u00f3 l\u00e0 v\u0169 kh\u00ed kh\u00e1 t\u1ed1n k\u00e9m, nh\u01b0ng n\u1ebfu zombie bao v\u00e2y, ho\u1eb7c h\u00e0o ph\u00f3ng \n \n Weapon Lo\u1ea1i: \u0111\u1eb7c bi\u1ec7t v\u0169 kh\u00ed",
        "No\u0301 c\u00f3 th\u1ec3 ch\u1ea1y xuy\u00ean m\u1ed9t \u0111\u01b0\u1eddng th\u1eb3ng qua t\u1ea5t ca\u0309 zombie, r\u1ea5t h\u1eefu \u00edch \n \n Lo\u1ea1i v\u0169 kh\u00ed: \u0111\u1eb7c bi\u1ec7t!",
        "\u0110\u01b0\u1ee3c s\u1eed d\u1ee5ng \u0111\u1ec3 \u0111\u1ed1i ph\u00f3 v\u1edbi \u0111\u1ed1ng zombie t\u1eeb xa hi\u1ec7u qu\u1ea3 \n nh\u1ea5t \n Weapon: v\u0169 kh\u00ed \u0111\u0103\u0323c bi\u00ea\u0323t"},
        {"Nh\u1ea5n c\u00e1c ph\u00edm m\u0169i t\u00ean xu\u1ed1ng ho\u1eb7c 2,8 ph\u00edm, di chuy\u1ec3n nh\u00e2n v\u1eadt.",
        "Nh\u1ea5n n\u00fat ok ho\u1eb7c n\u00fat 5 \u0111\u1ec3 s\u1eed d\u1ee5ng l\u1eeda th\u00f4ng th\u01b0\u1eddng. \u0110\u1ec3 ch\u1edd \u0111\u1ee3i cho tr\u00e1i tim m\u1ee5c ti\u00eau ti\u1ec1m n\u0103ng t\u1ea1i l\u1eeda c\u1ee7a \u0111\u1ed1i ph\u01b0\u01a1ng \u0111\u1ec3 c\u00f3 hi\u1ec7u qu\u1ea3.",
        "Gi\u1eef n\u00fat n\u00fat ho\u1eb7c 5 ok v\u00e0 gi\u1eef v\u0169 kh\u00ed ph\u00e1t th\u1ea3i li\u00ean t\u1ee5c.",
        "Nh\u1ea5n ph\u00edm m\u0169i t\u00ean tr\u00e1i v\u00e0 ph\u1ea3i ho\u1eb7c ph\u00edm 4,6 \u0111\u1ec3 chuy\u1ec3n \u0111\u1ed5i v\u0169 kh\u00ed.",
        "Ph\u1ea1m vi s\u00fang phun l\u1eeda r\u00e2\u0301t g\u00e2\u0300n, n\u00ean \u0111\u00ea\u0309 chu\u0301ng la\u0323i g\u00e2\u0300n r\u00f4\u0300i pe\u0301m. \n B\u1ea5m ph\u00edm * \u0111\u1ec3 s\u1eed d\u1ee5ng",
        "S\u1ee9c m\u1ea1nh bazookas trong su\u1ed1t to\u00e0n b\u1ed9 con \u0111\u01b0\u1eddng. \n B\u1ea5m ph\u00edm 0 \u0111\u1ec3 s\u1eed d\u1ee5ng",
        "S\u1eed d\u1ee5ng m\u1ed9t qu\u1ea3 l\u1ef1u \u0111\u1ea1n n\u00e9m va\u0300o k\u1ebb th\u00f9 \u01a1\u0309 1 kho\u1ea3ng c\u00e1ch trung b\u00ecnh. \n Nh\u1ea5n ph\u00edm # \u0111\u1ec3 s\u1eed d\u1ee5ng",
        "B\u1ea5m ph\u00edm m\u1ec1m b\u00ean ph\u1ea3i \u0111\u1ec3 x\u00f3a m\u00e0n h\u00ecnh"}};
    // Eight tip lines, each beginning with the same prefix word followed by a colon.
    tipMessages2 = new String[]{"M\u1eb9o: gi\u1eef n\u00fat OK, b\u1ea1n c\u00f3 th\u1ec3 l\u00e0m cho v\u0169 kh\u00ed b\u0103\u0301n li\u00ean tu\u0323c",
        "M\u1eb9o: sau m\u1ed7i giai \u0111o\u1ea1n \u0111\u01b0\u1ee3c ho\u00e0n th\u00e0nh, ba\u0323n n\u00ean va\u0300o shop \u0111\u00ea\u0309 chu\u00e2\u0309n bi\u0323 \u0111a\u0323n, vu\u0303 khi\u0301 m\u01a1\u0301i,...",
        "M\u1eb9o: ba\u0323n n\u00ean b\u00e2\u0301m thanks va\u0300o ba\u0300i vi\u00ea\u0301t cu\u0309a Tester \u0111\u00ea\u0309 co\u0301 th\u00ea\u0309 ch\u01a1i game d\u00ea\u0303 da\u0300ng h\u01a1n.",
        "M\u1eb9o: N\u00e2ng c\u00e2\u0301p vu\u0303 khi\u0301 \u0111\u00ea\u0309 uy l\u01b0\u0323c cu\u0309a chu\u0301ng ma\u0323nh h\u01a1n.",
        "M\u1eb9o: Shotgun c\u00f3 th\u1ec3 \u0111\u1ea9y l\u00f9i nh\u1eefng th\u00e2y ma 1 ca\u0301ch hi\u00ea\u0323u qua\u0309",
        "M\u1eb9o: \u0111\u1ed1ng l\u1ef1u \u0111\u1ea1n co\u0301 th\u00ea\u0309 ti\u00eau die k\u1ebb th\u00f9 1 ca\u0301ch t\u1ed1t nh\u1ea5t",
        "M\u1eb9o: \u0111\u1ec3 mua v\u0169 kh\u00ed m\u1edbi ba\u0323n ha\u0303y ki\u0301ch hoa\u0323t chu\u0301ng",
        "M\u1eb9o: Brad ha\u0303y ti\u0300m n\u01a1i tr\u00fa \u1ea9n \u0111\u00ea\u0309 s\u1eeda ch\u1eefa"};
    // Ten short hints, with no prefix, unlike tipMessages2.
    gameHints = new String[]{"L\u01b0u \u00fd vi\u1ec7c s\u1eed d\u1ee5ng c\u1ee7a v\u1ee5 n\u1ed5, gi\u1eef n\u00fat l\u1eeda",
        "Khi c\u00e1c zombies r\u01a1i \u0111\u1ec3 thay \u0111\u1ed5i m\u1ee5c ti\u00eau b\u1eb1ng c\u00e1ch thay \u0111\u1ed5i v\u1ecb tr\u00ed",
        "Ng\u00f4i m\u1ed9 l\u00e0 r\u1ea5t kh\u00f3 kh\u0103n cu\u1ed1i c\u00f9ng t\u1eeb t\u1eeb n\u1ee9t",
        "3 - s\u1ee9c m\u1ea1nh c\u1ee7a kh\u1ea9u s\u00fang l\u1ee5c ch\u1ec9 c\u1ea7n ba kh\u1ea9u s\u00fang c\u00f3 th\u1ec3 b\u1eafn h\u1ea1 c\u00e1c zombies",
        "L\u00e0 th\u1eddi gian \u0111\u1ec3 mua m\u1ed9t kh\u1ea9u s\u00fang s\u0103n",
        "\u0110\u1ec3 thay \u0111\u1ed5i m\u1ee5c ti\u00eau, kh\u00f4ng l\u00e3ng ph\u00ed \u0111\u1ea1n d\u01b0\u1ee3c",
        "B\u00ecnh t\u0129nh, t\u00e1o b\u1ea1o nh\u01b0ng th\u1eadn tr\u1ecdng",
        "N\u1ebfu b\u1ea1n c\u00f3 th\u1ec3 mua m\u1ed9t kh\u1ea9u s\u00fang m\u00e1y \u00e1nh s\u00e1ng.",
        "Qu\u00e1 tr\u1ec5 \u0111\u1ec3 chuy\u1ec3n \u0111\u1ed5i v\u0169 kh\u00ed kh\u00f4ng c\u00f3 ngh\u0129a l\u00e0 \u0111\u1ea1n d\u01b0\u1ee3c",
        "H\u1ecfa l\u1ef1c \u0111\u1ee7 \u0111\u1ec3 \u01b0u ti\u00ean \u0111\u1ec3 th\u00eam \u0111\u1ea1n d\u01b0\u1ee3c"};
    // Two story strings. The first contains several "\n \n" pairs that split it into paragraphs,
    // and the second is a single closing line.
    storyText = new String[]{"N\u0103m 2013, t\u00f4i \u0111a\u0303 bi\u0301 \u1ea9n tham gia v\u00e0o club du l\u1ecbch hoang d\u00e3 th\u00f4ng qua c\u00e1i g\u1ecdi l\u00e0 m\u1ed9t tr\u00f2 ch\u01a1i d\u0169ng c\u1ea3m \u0111\u1ec3 b\u1eaft \u0111\u1ea7u v\u00e0 kh\u00f4ng c\u00f3 g\u00ec \u0111\u1eb7c bi\u1ec7t, ch\u00fang t\u00f4i \u0111i xe bu\u00fdt va\u0300 xe buy\u0301t b\u1ecb h\u1ecfng, trong hai ng\u00e0y sau khi r\u1eddi kh\u1ecfi li\u00ean bang, ch\u00fang t\u00f4i th\u00e2\u0301y m\u1ed9t ch\u1ee5c ng\u01b0\u1eddi \u0111i b\u1ed9 h\u00e0ng ch\u1ee5c km sau khi ph\u00e1t hi\u1ec7n m\u1ed9t th\u1ecb tr\u1ea5n b\u1ecb b\u1ecf r\u01a1i, anh d\u1eebng l\u1ea1i m\u1eb7c qu\u1ea7n \u00e1o. \n \n Trong nh\u00f3m co\u0301 m\u1ed9t ch\u00e0ng trai \u0111\u01b0\u1ee3c g\u1ecdi l\u00e0 Brad, th\u1ecb tr\u1ea5n b\u1eaft \u0111\u1ea7u thu th\u1eadp v\u0169 kh\u00ed n\u1eb1m r\u1ea3i r\u00e1c \u1edf kh\u1eafp m\u1ecdi n\u01a1i, nh\u01b0ng c\u0169ng r\u1ea5t vui m\u1eebng v\u1ec1 quan t\u00f2a \u0111\u00e3 di\u1ec5n ra tr\u1eadn \u0111\u00e1nh l\u1edbn. Ch\u00fang t\u00f4i kh\u00f4ng \u0111\u1ed3ng \u00fd, cho \u0111\u1ebfn khi bu\u1ed5i t\u1ed1i \u0111\u1ec3 xem khu\u1ebfch t\u00e1n trong s\u01b0\u01a1ng m\u00f9 c\u1ee7a c\u00e1i ch\u1ebft. Tide th\u01b0\u1eddng \n \n zombie bao v\u00e2y c\u00e1c \u0111\u01b0\u1eddng ph\u1ed1, v\u00e0 John, Tim, David, ch\u1ea1y t\u1ea5t c\u1ea3 c\u00e1c c\u00e1ch ch\u1ea1y tr\u1ed1n trong m\u1ed9t khu r\u1eebng xung quanh l\u00e1n, ch\u1ec9 \u0111\u1ec3 xem Brad mang theo s\u00fang ng\u1eafn v\u00e0 b\u1ec7 ph\u00f3ng t\u00ean l\u1eeda, c\u01b0\u1eddi H r\u1ea3i r\u00e1c l\u0169 zombie. \n \n",
        "Nh\u1eefng ng\u01b0\u1eddi kh\u00e1c \u0111\u00e3 ch\u1ebft, th\u1ecb tr\u1ea5n c\u1ee7a zombie, Brad l\u1ea5y m\u1ed9t kh\u1ea9u s\u00fang ng\u1eafn m\u00e0 h\u1ecd s\u1ebd mu\u1ed1n ch\u01a1i?"};
    // Both fields are reset to null before being reassigned below. If clears() ran earlier,
    // messagePrefix must be given a value before it is appended; StringBuffer.append(String) would
    // insert the four characters "null" for a null reference.
    messagePrefix = null;
    purchasePrompts = null;
    // Prefix prepended to every purchase prompt
    messagePrefix = "";
    // Each of the seven prompts is built as messagePrefix followed by its own sentence, using a
    // new StringBuffer and then toString(). The prefix is read once, here, so the stored strings
    // are fixed. Indexes 1 to 5 ask for confirmation of a permanent unlock or screen clear, and
    // index 6 reports insufficient money.
    purchasePrompts = new String[]{new StringBuffer().append(messagePrefix)
        .append("Chi\u0309 c\u00e2\u0300n 0 vn\u0111, ba\u0323n se\u0303 ki\u0301ch hoa\u0323t toa\u0300n b\u00f4\u0323 tro\u0300 ch\u01a1i, \u0111a\u0303 crack free ok \u0111i!")
        .toString(),
        new StringBuffer().append(messagePrefix)
        .append("B\u1ea1n chi ti\u00eau tr\u00ean flamethrower s\u1eed d\u1ee5ng v\u0129nh vi\u1ec5n, cho d\u00f9 \u0111\u1ec3 g\u1eedi tin nh\u1eafn v\u0103n b\u1ea3n?")
        .toString(),
        new StringBuffer().append(messagePrefix)
        .append("B\u1ea1n chi ti\u00eau cho vi\u1ec7c s\u1eed d\u1ee5ng l\u1ef1u \u0111\u1ea1n t\u00ean l\u1eeda h\u00e0nh v\u0129nh vi\u1ec5n, v\u00e0 vi\u1ec7c g\u1eedi tin nh\u1eafn v\u0103n b\u1ea3n?")
        .toString(),
        new StringBuffer().append(messagePrefix)
        .append("B\u1ea1n chi ti\u00eau s\u1eed d\u1ee5ng v\u0129nh vi\u1ec5n c\u1ee7a l\u1ef1u \u0111\u1ea1n, v\u00e0 c\u00f3 g\u1eedi tin nh\u1eafn SMS hay kh\u00f4ng?")
        .toString(),
        new StringBuffer().append(messagePrefix)
        .append("B\u1ea1n chi ti\u00eau b\u1ea1n c\u00f3 th\u1ec3 x\u00f3a t\u1ea5t c\u1ea3 c\u00e1c k\u1ebb th\u00f9 trong m\u00e0n h\u00ecnh, cho d\u00f9 \u0111\u1ec3 g\u1eedi tin nh\u1eafn v\u0103n b\u1ea3n?")
        .toString(),
        new StringBuffer().append(messagePrefix)
        .append("B\u1ea1n \u0111\u00e3 ch\u1ebft, d\u00e0i nh\u01b0 nh\u1eefng b\u00f4ng hoa c\u00f3 th\u1ec3 \u0111\u01b0\u1ee3c s\u1ed1ng l\u1ea1i v\u00e0 r\u00f5 r\u00e0ng t\u1ea5t c\u1ea3 c\u00e1c k\u1ebb th\u00f9 b\u00ean trong m\u00e0n h\u00ecnh, cho d\u00f9 \u0111\u1ec3 g\u1eedi tin nh\u1eafn v\u0103n b\u1ea3n?")
        .toString(),
        new StringBuffer().append(messagePrefix)
        .append("B\u1ea1n kh\u00f4ng c\u00f3 \u0111\u1ee7 ti\u1ec1n! V\u00e0o c\u00e1c tr\u00f2 ch\u01a1i \u0111\u1ec3 chi\u1ebfn \u0111\u1ea5u ch\u1ed1ng l\u1ea1i zombie c\u00f3 th\u1ec3 ki\u1ebfm ti\u1ec1n Oh!")
        .toString()};
    // Three labels, each ending in a colon. Assigning them last means scoreLabels is the final
    // field to become non-null during a rebuild.
    scoreLabels = new String[]{"C\u01a1 s\u1edf s\u1ed1 \u0111i\u1ec3m:", "Nhanh ch\u00f3ng-l\u1eeda:", "Bunker:"};
  }

  // Releases all text tables
  public static void clears() {
    // After this method, every one of the 23 fields is null until cinitclone() runs again.
    // Indexing or reading the length of any table in between throws NullPointerException. Arrays
    // that callers already hold stay reachable through those references.
    brandLines = null;
    chapterTitles = null;
    mainMenuItems = null;
    pauseMenuItems = null;
    startMenuItems = null;
    weaponNames = null;
    yesNoOptions = null;
    statusLabels = null;
    weaponActionLabels = null;
    stageNames = null;
    pauseOptions = null;
    introSections = null;
    weaponDescriptions = null;
    storyEntries = null;
    tipMessages = null;
    scoreLabels = null;
    itemNameTable = null;
    itemDescriptionTable = null;
    tipMessages2 = null;
    gameHints = null;
    storyText = null;
    // Nulling the private prefix is harmless to a later rebuild, because cinitclone() assigns
    // messagePrefix again before building purchasePrompts.
    messagePrefix = null;
    purchasePrompts = null;
  }
}
