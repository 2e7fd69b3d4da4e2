package unnamed;

import java.util.Random;

public final class RandomUtil {
    private static Random random;

    static {
        Static.regClass(7);
        cinitclone();
    }

    // a number from min to max, both included
    public static int randomInt(int min, int max) {
        return min + (random.nextInt() >>> 1) % (max - min + 1);
    }

    // a shake offset from -range to range
    public static int randomOffset(int range) {
        return randomInt(-range, range);
    }

    public static void cinitclone() {
        random = new Random();
    }

    public static void clears() {
        random = null;
    }
}
