/*
 * Holds twelve mutable public static int fields and four static methods. Each method evaluates
 * literal arithmetic into locals and prints one fixed string to standard output, with no shared
 * state between them.
 */
package com.google.android;

// Each method evaluates an unused expression and prints a fixed marker string.
public class ArithmeticProbeG {
    public static int firstValue = -2;
    public static int secondValue = -5;
    public static int thirdValue = -2;
    public static int fourthValue = 1;
    public static int fifthValue = 3;
    /**
     * This field has no initialiser, so it starts at Java's default of 0.
     */
    public static int sixthValue;
    public static int seventhValue = 7;
    public static int eighthValue = -2;
    public static int ninthValue = -7;
    public static int tenthValue = -1;
    public static int eleventhValue = -2;
    public static int twelfthValue = -3;

    public static void printFirstMarker() {
        // 1 ^ 0 is 1, and any int remainder by 1 is 0, so -1 % 1 gives 0.
        int result = -1 % (1 ^ 0);
        System.out.println("doipnhraduxgdafxfjsibxivmpfetkniklgkukckuhbx");
    }
    public static void printSecondMarker() {
        int result = -2 - 3;
        int product = -3 * -1;
        System.out.println("doutwgqrtqacotzfzkujcaiffpppnystyonczpsmifrnsqjlwdl");
    }
    public static void printThirdMarker() {
        int result = -6 + 5;
        int product = 5 * -2;
        System.out.println("doywnmtziynhymmyzntlxjnxuystuiosywldttyevjku");
    }
    public static void printFourthMarker() {
        // The high bits of both operands match and cancel, leaving binary 110, which is 6. -3 % 6
        // keeps the dividend's sign and gives -3.
        int result = -3 % (0xfffffffc ^ 0xfffffffa);
        System.out.println("dozybsalkuncybngthovruvcvhhotvlfacwyummqkavp");
    }
}
