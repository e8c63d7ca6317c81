package com.jalvetro.dexguard.rasp.inject;

import java.io.PrintStream;

/**
 * Methods that deliberately crash the program.
 */
public class CrashingMethods {

    public static void throwRuntimeException(int arguments) {
        // An anonymous subclass is thrown; the message is the argument in decimal, for example 7
        // gives "7".
        throw new RuntimeException(String.valueOf(arguments)) {};
    }
    // The product of two consecutive integers is even, so the divisor is always 0.
    public static void divideByZero(int arguments) {
        System.out.print((arguments / ((arguments - 1) * arguments % 2)));
    }
    public static void indexOutOfBounds(int arguments) {
        // For 0 this already throws at index -1, and a negative size throws
        // NegativeArraySizeException.
        int[] val = new int[arguments];
        val[arguments - 1] = 1;
        // n*(n-1) stays even even after int overflow, so the index is always -1; for n = 5, 20 % 2
        // - 1 = -1.
        System.out.println(val[((arguments * (arguments - 1)) % 2 - 1)]);
    }
    public static void throwNullPointer(int arguments) {
        PrintStream out = System.out;
        // Throwing null raises a NullPointerException.
        throw null;
    }
}
