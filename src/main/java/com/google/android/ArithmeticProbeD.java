/*
 * Declares thirteen mutable public static int fields and seven static methods. Each method
 * computes locals from integer literals and prints one fixed string to standard output. The
 * methods share no state and call nothing but println, so their order does not matter.
 */
package com.google.android;

// Each method evaluates an unused expression and prints a fixed marker string.
public class ArithmeticProbeD {
    public static int firstValue = 2;
    public static int secondValue = 5;
    public static int thirdValue = -8;
    public static int fourthValue = 2;
    public static int fifthValue = 2;
    public static int sixthValue = 3;
    public static int seventhValue = 6;
    public static int eighthValue = -5;
    public static int ninthValue = -7;
    public static int tenthValue = 5;
    /**
     * This field has no initialiser, so Java sets it to 0.
     */
    public static int eleventhValue;
    public static int twelfthValue = -8;
    public static int thirteenthValue = -4;

    public static void printFirstMarker() {
        // ~x equals -x - 1, so ~-7 is 6 and 7 % 6 gives 1.
        int result = 7 % ~-7;
        System.out.println("docunivyjccqlqjizwvczexyijibfxbeboypkhhwksgvbktwnly");
    }
    public static void printSecondMarker() {
        int result = 1 - 1;
        int product = -1 * -6;
        System.out.println("doiqfqjgeritbsamxwkmquhxrfiadcnhcprrxfevrojr");
    }
    public static void printThirdMarker() {
        int result = 4 + 0;
        int product = 0 * -2;
        System.out.println("dorvwbukefbeuyfebgkqovbraiqtubknwyzvbzpzzencvegrpxdbenxtyz");
    }
    public static void printFourthMarker() {
        // XOR with 0xffffffff acts as a bitwise NOT and turns 0xfffffffa into 5. -5 % 5 is 0.
        int result = -5 % (0xffffffff ^ 0xfffffffa);
        System.out.println("doscsphjjvkzaijcbdbrmajprsovckqieadulzvrugiv");
    }
    public static void printFifthMarker() {
        // XOR with 0 leaves -5 unchanged. A zero dividend gives a remainder of 0.
        int result = 0 % (0xfffffffb ^ 0);
        System.out.println("dosdmezutlaypwsuxrozrhxbxxqmnuyyeodbwhvdxpzuucvwdtnhozuezq");
    }
    public static void printSixthMarker() {
        int result = 7 + 4;
        int product = 4 * 7;
        System.out.println("dowvjlluenqvroguoqqovssgwoliqvwlfhiccgxpvvfvklbuoixfgxgezp");
    }
    public static void printSeventhMarker() {
        // 0xfffffff9 | 5 is 0xfffffffd (-3). AND with 5 keeps bits 0 and 2, both of which are set,
        // so the result is 5.
        int result = (5 | 0xfffffff9) & 5;
        System.out.println("doymbtatrxqvlcbhdhuctithrkfuzcgahpkiahsjudmw");
    }
}
