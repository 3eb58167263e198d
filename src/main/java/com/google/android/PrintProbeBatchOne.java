/*
 * Holds public static int fields that are set at class initialization and can be changed by any
 * code. Its seven static methods each take no arguments, evaluate integer expressions built only
 * from literals, and print one fixed string to standard output. No method reads these fields or
 * depends on another, so the order of calls does not matter.
 */
package com.google.android;

public class PrintProbeBatchOne {

    public static int probeValue10 = -4;
    public static int probeValue11 = 3;
    public static int probeValue12 = 7;
    public static int probeValue13 = 3;
    public static int probeValue14 = -6;
    public static int probeValue1 = -4;
    public static int probeValue2 = 2;
    public static int probeValue3 = -6;
    public static int probeValue4 = 4;
    public static int probeValue5 = -5;
    public static int probeValue6 = 5;
    public static int probeValue7 = -6;
    public static int probeValue8 = 3;
    public static int probeValue9 = 1;

    public static void emitProbeOne() {
        // -6 (...1010) XOR -5 (...1011) is 1, and -7 % 1 is 0.
        int typeCounter = -7 % (-6 ^ -5);
        System.out.println("dobmkgnkynyjdrxlisugijnppejrweotrkbpiuxkyeiu");
    }

    public static void emitProbeTwo() {
        int typeCounter = (3 | 1) & 3;
        System.out.println("dofniabtfrywwxkexqcsfejjuykfqtwkqbcvekxecknhwibeibglycdsow");
    }

    public static void emitProbeThree() {
        // 4 ^ -8 gives ...11100, which is -4. Java's remainder takes the sign of the dividend, so
        // 3 % -4 is 3.
        int typeCounter = 3 % (4 ^ -8);
        System.out.println("doluogvvoamtxqvrcmmwfxpnkloxjghrmoghbmhcfjtb");
    }

    public static void emitProbeFour() {
        // -8 | -3 gives -3 (...1101), and & ~7 clears its low three bits, so the result is -8.
        int typeCounter = (-8 | -3) & ~7;
        System.out.println("donfnaqdqjihweowwhxjwiezwmywxyklkyukygfeesyvfycsfec");
    }

    public static void emitProbeFive() {
        int typeCounter = 3 + 3;
        int loopIndex = 3 * 4;
        System.out.println("donjofjiiacdswjnbkuryxtecsaullsfuvofnfywuayi");
    }

    public static void emitProbeSix() {
        int typeCounter = -6 + 5;
        int loopIndex = 5 * 2;
        System.out.println("doqouzlmuzuxopeocaakgxnobukmaqmgqdwgnmymbnej");
    }

    public static void emitProbeSeven() {
        int typeCounter = 6 % (5 ^ 2);
        System.out.println("doxljzmsculwfxwnuzersphdoujheatlmzzjyseufrzv");
    }
}
