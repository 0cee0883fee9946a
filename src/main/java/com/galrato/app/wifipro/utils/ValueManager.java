package com.galrato.app.wifipro.utils;

import java.util.Random;

/** Coin rewards: the n-th play since a screen opened earns less, never below a floor. */
public class ValueManager {
    private static final Random RANDOM = new Random();

    /** The quiz's win reward. */
    public static int quizReward(int n) {
        return fall(300, 50, 50, n);
    }

    /** The roulette's coin reward. */
    public static int spinReward(int n) {
        return fall(200, 30, 20, n);
    }

    /** A box reward, 100 to 300 coins. */
    public static int boxReward() {
        return 100 + RANDOM.nextInt(201);
    }

    private static int fall(int first, int step, int floor, int n) {
        return Math.max(floor, first - step * (n - 1));
    }
}
