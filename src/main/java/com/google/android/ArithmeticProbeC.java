/*
 * Declares ten mutable public static int fields and six static methods. Each method evaluates
 * literal arithmetic or bitwise expressions into locals and prints one fixed string to standard
 * output. The methods use neither the fields nor each other.
 */
package com.google.android;

// Each method evaluates an unused expression and prints a fixed marker string.
public class ArithmeticProbeC {
    public static int firstValue = -2;
    public static int secondValue = 7;
    public static int thirdValue = -7;
    public static int fourthValue = 6;
    public static int fifthValue = -2;
    public static int sixthValue = -4;
    public static int seventhValue = 2;
    public static int eighthValue = -4;
    public static int ninthValue = 7;
    public static int tenthValue = -3;

    public static void printFirstMarker() {
        int result = 0 - 2;
        int product = -2 * -3;
        System.out.println("dojopilmaxyvsuuygdotxilmztvdngshqttbvzrvgpzx");
    }
    public static void printSecondMarker() {
        int result = 6 - 2;
        int product = -2 * 5;
        System.out.println("domoeourhwxovniyufrfyascgmsnijnyoltcbrnsvcmf");
    }
    public static void printThirdMarker() {
        // The OR of 0xfffffffe and 0xfffffffd has every bit set, giving -1. ~1 is -2, so the AND
        // clears bit 0 and gives -2.
        int result = (0xfffffffe | 0xfffffffd) & ~1;
        System.out.println("doobkixyzrtxniltyrskydgilogifzhhkuhtsaokbbdz");
    }
    public static void printFourthMarker() {
        // 1 ^ 0xfffffffb flips bit 0 of -5, giving -6. 7 % -6 is 1, which carries the dividend's
        // sign.
        int result = 7 % (1 ^ 0xfffffffb);
        System.out.println("dooznwpeiygqwbosajmmsarbxcijwahxsfmyqaulvqzvmksimid");
    }
    public static void printFifthMarker() {
        // 7 ^ 7 is zero, so the product is 0.
        int result = 1 * (7 ^ 7);
        System.out.println("dosnbkngihrjxqppcaparbbwomkzwnxrxmpsgcykxoirddnbswgcaynosv");
    }
    public static void printSixthMarker() {
        // 0xfffffff9 ^ 1 clears bit 0, giving -8. The divisor is nonzero, so no
        // ArithmeticException occurs, and 0 % -8 is 0.
        int result = 0 % (0xfffffff9 ^ 1);
        System.out.println("doukzllbxjzbeddtkslzigzguqzyazkdjkjfngescavngbvvkuh");
    }
}
