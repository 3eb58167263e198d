/*
 * Declares eleven mutable public static int fields and four independent static methods. Each
 * method computes locals from literals and prints one fixed string to standard output.
 */
package com.google.android;

// Each method evaluates an unused expression and prints a fixed marker string.
public class ArithmeticProbeF {
    public static int firstValue = -6;
    public static int secondValue = 1;
    public static int thirdValue = 5;
    public static int fourthValue = -4;
    public static int fifthValue = -5;
    public static int sixthValue = 6;
    public static int seventhValue = -4;
    public static int eighthValue = 3;
    public static int ninthValue = 6;
    public static int tenthValue = 2;
    public static int eleventhValue = -4;

    public static void printFirstMarker() {
        int result = 1 + 3;
        int product = 3 * -4;
        System.out.println("doawukluquwmdakpjhrnqqrjuzohillelgkqnrpiitfultifnin");
    }
    public static void printSecondMarker() {
        // 0xfffffff9 | 5 sets bit 2, giving -3. ~6 is -7, and -3 & -7 clears bit 2 again, leaving
        // -7.
        int result = (0xfffffff9 | 5) & ~6;
        System.out.println("dobtvexzwlxokddvankxjjjgrtiaizftxjdzkifqfflrwkpwtsytzrcupv");
    }
    public static void printThirdMarker() {
        // 0xfffffffe ^ 6 clears bits 1 and 2, giving -8. 4 % -8 stays 4 because the dividend is
        // smaller in magnitude.
        int result = 4 % (0xfffffffe ^ 6);
        System.out.println("doxgerbzelshusexskgemgqaltggijpgeuhookstnwphgmfyywx");
    }
    public static void printFourthMarker() {
        // 3 ^ 0xfffffffb clears bits 0 and 1, giving -8. -7 % -8 returns -7.
        int result = -7 % (3 ^ 0xfffffffb);
        System.out.println("dozrcvvdleisbwpucrrjfwkwxaqjtayvkdzrqwoumeiamssmptgwyjbkid");
    }
}
