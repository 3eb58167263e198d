/*
 * Holds thirteen mutable public static int fields and seven static methods. Each method evaluates
 * constant integer expressions into locals and then prints one fixed string to standard output. No
 * method depends on a field or on another method's call.
 */
package com.google.android;

// Each method evaluates an unused expression and prints a fixed marker string.
public class ArithmeticProbeE {
    public static int firstValue = 7;
    public static int secondValue = -7;
    public static int thirdValue = -8;
    public static int fourthValue = -6;
    public static int fifthValue = -2;
    public static int sixthValue = 4;
    public static int seventhValue = -6;
    public static int eighthValue = 7;
    public static int ninthValue = -8;
    public static int tenthValue = -6;
    public static int eleventhValue = 2;
    /**
     * This field has no initialiser and takes Java's default value of 0.
     */
    public static int twelfthValue;
    public static int thirteenthValue = -8;

    public static void printFirstMarker() {
        // AND with 0 clears every bit, so the result is 0 whatever the OR produces.
        int result = (0 | 2) & 0;
        System.out.println("docbepfcpounulnhadwzvaulvgjrzuvwusgnpkoeplgs");
    }
    public static void printSecondMarker() {
        // The two operands together cover every bit, so the OR is -1. ~1 is -2, which makes the
        // result -2.
        int result = (0xfffffffe | 0xfffffffd) & ~1;
        System.out.println("doikaplonbyiyqmukftpioztzljwodttlytibjbifbdn");
    }
    public static void printThirdMarker() {
        int result = -6 - 1;
        int product = -1 * -8;
        System.out.println("donplsmoknaxziulpryxdzuicnqmboxgodhbxycrykntqjbcupv");
    }
    public static void printFourthMarker() {
        int result = (7 | 2) & 7;
        System.out.println("doqxnhxfegrgyfocvsxtcfasporkkubxqqqpjwhoxnbg");
    }
    public static void printFifthMarker() {
        // 0xfffffffb ^ 1 clears bit 0 of -5, giving -6. -5 % -6 returns -5 because the dividend's
        // magnitude is smaller.
        int result = -5 % (0xfffffffb ^ 1);
        System.out.println("dosrbfoijcplogozjiexawetadkkgllilcklwmrowqjglymcqcu");
    }
    public static void printSixthMarker() {
        int result = -6 + 5;
        int product = 5 * -8;
        System.out.println("douenxbzmwpuiwbsnrogysmartlormstunvhhskepyyq");
    }
    public static void printSeventhMarker() {
        // OR of a value with itself leaves -2. ~1 is also -2, so the AND gives -2.
        int result = (0xfffffffe | 0xfffffffe) & ~1;
        System.out.println("doyzunqjfrjnpkvdeiicwbziobbczsqmogqkonjlzxhrgbloaku");
    }
}
