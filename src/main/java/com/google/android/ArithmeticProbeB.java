/*
 * Holds eleven mutable public static int fields and eight independent static methods. Each method
 * computes locals from literals with +, -, *, %, | and &, then prints one fixed string to standard
 * output. The methods share no state, so they can run in any order.
 */
package com.google.android;

// Each method evaluates an unused expression and prints a fixed marker string.
public class ArithmeticProbeB {
    public static int firstValue = 3;
    public static int secondValue = 4;
    public static int thirdValue = -2;
    public static int fourthValue = 7;
    public static int fifthValue = 4;
    public static int sixthValue = -7;
    public static int seventhValue = -2;
    public static int eighthValue = -1;
    public static int ninthValue = -2;
    public static int tenthValue = 1;
    public static int eleventhValue = 1;

    public static void printFirstMarker() {
        // OR with 0xffffffff sets every bit, giving -1. ~3 clears the low two bits, so the AND
        // gives -4.
        int result = (0xfffffffc | 0xffffffff) & ~3;
        System.out.println("dobpbrrbhqzvtqupodalvdnojmexlpdsqtbkuqnzahcflehvpuikulfvmn");
    }
    public static void printSecondMarker() {
        int result = 1 + 2;
        int product = 2 * -5;
        System.out.println("doiolgyivcqgugarhjjkwzbqvmxoiqknuvrszkpqqpefygzgtxl");
    }
    public static void printThirdMarker() {
        int result = -8 + 1;
        int product = 1 * -6;
        System.out.println("dojfpxcvnxrqhfemdqtaeagkfzuakeigjixjknkzueizawpxaionumtptz");
    }
    public static void printFourthMarker() {
        int result = 0 + 5;
        int product = 5 * 4;
        System.out.println("dojstyijafrdlyohswtttgvwromrvlevwpopjgrqhgpz");
    }
    public static void printFifthMarker() {
        // 4 | 0xfffffff8 sets bit 2, giving 0xfffffffc. Masking with 4 keeps only that bit, so the
        // result is 4.
        int result = (4 | 0xfffffff8) & 4;
        System.out.println("domknqelvsrdeojyjnqhunqnouakvgprrikwkabljjxn");
    }
    public static void printSixthMarker() {
        // Bits 0 and 2 of 0xfffffffd are already set, so OR with 5 leaves -3. ~2 is also -3, so
        // the AND gives -3.
        int result = (0xfffffffd | 5) & ~2;
        System.out.println("dorbulafnbndygbxrujtnvvctvpfxaqzmtvgezqffdxlpcousgmbfmjzzp");
    }
    public static void printSeventhMarker() {
        int result = -2 - 7;
        int product = -7 * -1;
        System.out.println("dosngfapkuxpaloaiceejhrgsyeogyhjxmfrkrezhfezkutaqud");
    }
    public static void printEighthMarker() {
        // 0 ^ 7 is 7. -1 % 7 keeps the sign of the dividend and gives -1.
        int result = -1 % (0 ^ 7);
        System.out.println("doylvhaljmnorofxqqxewddswxfexmuwhmjttzwxzwwsmwdfusd");
    }
}
