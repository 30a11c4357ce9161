/*
 * Static helpers that share one Random: uniform doubles in a range, optionally given a random
 * sign, a weighted coin flip, and a compass bearing for a stick push.
 */
package com.mellato;

import java.util.Random;

class LocationUtils {

    private static final Random random = new Random();

    static double randomInRange(double min, double max) {
        return min + random.nextDouble() * (max - min);
    }

    static double randomSignedInRange(double min, double max) {
        double value = randomInRange(min, max);
        // The sign is a fair coin, so results fall in (-max, -min] or [min, max).
        return randomChance(0.5) ? -value : value;
    }

    static boolean randomChance(double probability) {
        return random.nextDouble() < probability;
    }

    // compass bearing of a stick push: -velY is north, velX east
    static double computeBearing(double velX, double velY) {
        // atan2 gives -180 to 180; adding 360 and taking the remainder maps it into [0, 360), e.g.
        // velX -1, velY 0 gives -90, then 270.
        return (Math.toDegrees(Math.atan2(velX, -velY)) + 360) % 360;
    }
}
