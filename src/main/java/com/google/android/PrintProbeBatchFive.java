/*
 * Keeps public static int fields that any code can read or overwrite, each set once when the class
 * initializes. It also has seven no-argument static methods that each compute integer locals from
 * literal operands and then print one fixed line to standard output. The methods touch no shared
 * state and need no call order, and each call prints the same text.
 */
package com.google.android;

public class PrintProbeBatchFive {

    public static int probeValue10 = -1;
    public static int probeValue11 = 3;
    public static int probeValue12 = -8;
    public static int probeValue13 = -4;
    public static int probeValue14 = -2;
    public static int probeValue1 = 2;
    public static int probeValue2 = -6;
    public static int probeValue3 = -6;
    public static int probeValue4 = 4;
    public static int probeValue5 = -4;
    public static int probeValue6 = 5;
    public static int probeValue7 = -3;
    public static int probeValue8 = 7;
    public static int probeValue9 = -4;

    public static void emitProbeOne() {
        // In two's complement, -3 (...1101) and -4 (...1100) differ only in bit 0, so the XOR is 1
        // and 0 % 1 gives 0. The divisor is nonzero, so no ArithmeticException can occur.
        int typeCounter = 0 % (-3 ^ -4);
        System.out.println("dochsrehofpwxhwrivbtmogmyekuhzfxkqtwhumabdxjhxkcsxczopiimp");
    }

    public static void emitProbeTwo() {
        int typeCounter = -4 - 3;
        int loopIndex = -3 * -1;
        System.out.println("dofdqanyrspthtutdyzaqgvevgontzlbpokyujvvxlixwadrahjahkutwb");
    }

    public static void emitProbeThree() {
        int typeCounter = (4 | 2) & 4;
        System.out.println("doozrmgoajoibsjrxeaticjxgjuhkjrlytreijpldnsonqmxzrokiuyhpq");
    }

    public static void emitProbeFour() {
        int typeCounter = 7 + 5;
        int loopIndex = 5 * 3;
        System.out.println("doqsdkhafjopoqujvjpwxitvgdeujorphuejbwkffwuh");
    }

    public static void emitProbeFive() {
        int typeCounter = 1 + 6;
        int loopIndex = 6 * -6;
        System.out.println("doshnesjwytddcfyxivdxmlpkueurbtcljxgpqivkhej");
    }

    public static void emitProbeSix() {
        int typeCounter = (1 | 5) & 1;
        System.out.println("dovkisxolaemodyfdqjylajauyxavjsmukwkzntmqpjbesfkloxuhkpoku");
    }

    public static void emitProbeSeven() {
        // -5 | -2 sets every bit and gives -1, and ~4 is -5, so -1 & -5 yields -5.
        int typeCounter = (-5 | -2) & ~4;
        System.out.println("doxtgeltrkvlagmqqrziumkizzkranlvljaqmuklvanz");
    }
}
