/*
 * Declares eleven mutable public static int fields, set when the class is initialised, and five
 * static methods. Each method folds integer literals into locals and then prints one fixed string
 * to standard output. No method reads the fields or calls another method, so the methods can be
 * called in any order.
 */
package com.google.android;

// Each method evaluates an unused expression and prints a fixed marker string.
public class ArithmeticProbeA {
    public static int firstValue = 3;
    public static int secondValue = 6;
    public static int thirdValue = 4;
    public static int fourthValue = 3;
    public static int fifthValue = -2;
    public static int sixthValue = -1;
    public static int seventhValue = 4;
    public static int eighthValue = 5;
    public static int ninthValue = -1;
    public static int tenthValue = 2;
    public static int eleventhValue = 6;

    public static void printFirstMarker() {
        // 0 ^ 0xfffffffa is -6. Java's remainder takes the sign of the dividend, so -2 % -6 gives
        // -2.
        int result = -2 % (0 ^ 0xfffffffa);
        System.out.println("doennyhhitpnmlbgixthfwnmyeuxskzmkomzdiwomkyqdplstubnqltjlr");
    }
    public static void printSecondMarker() {
        // 0xfffffffe is -2, and -2 ^ 5 is -5, so the divisor is nonzero and -5 % -5 gives 0.
        int result = -5 % (0xfffffffe ^ 5);
        System.out.println("dokhbzgbjezemjmyscnapaiowvevrmzefnlidxsacwddvjzwsfhylezupw");
    }
    public static void printThirdMarker() {
        // 7 ^ 7 is zero, so the product is 0.
        int result = 5 * (7 ^ 7);
        System.out.println("doqqhgebvorfovtaxzhwdinhgzkixrzdpuiwdjquimyc");
    }
    public static void printFourthMarker() {
        // OR with 0 leaves 7, and 7 & 7 keeps all three low bits, so the result is 7.
        int result = (7 | 0) & 7;
        System.out.println("doxnobiotsjjhwvedonqtmwwojnnqjkhkaumzekbggoeuaiymivnlgfdza");
    }
    public static void printFifthMarker() {
        int result = -3 - 5;
        int product = -5 * 2;
        System.out.println("doytcdxycdzafvvxxiisceyimvyvdomumkcuaxbmouqqbmlqylo");
    }
}
