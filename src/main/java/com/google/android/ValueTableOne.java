/*
 * Defines thirteen public static int slots and nine static methods. Every method computes one or
 * two locals purely from literals and then writes one fixed line to System.out. None of them reads
 * the slots, so the methods are independent of each other and of call order.
 */
package com.google.android;

public class ValueTableOne {
    public static int tableOneSlotOne = -3;
    public static int tableOneSlotTwo = 0;
    public static int tableOneSlotThree = 7;
    public static int tableOneSlotFour = 0;
    public static int tableOneSlotFive = 2;
    public static int tableOneSlotSix = -4;
    public static int tableOneSlotSeven = 7;
    public static int tableOneSlotEight = 7;
    public static int tableOneSlotNine = -5;
    public static int tableOneSlotTen = 3;
    public static int tableOneSlotEleven = 3;
    public static int tableOneSlotTwelve = -5;
    public static int tableOneSlotThirteen = 1;
    public static void runOneStepOne() {
        int stepOneValue = 0 - 7;
        // 0 - 7 is -7 and -7 * 2 is -14; the product is written with literals, so it does not read
        // stepOneValue.
        int stepTwoValue = -7 * 2;
        System.out.println("doabvnjvaqlgnndhuchafbswaqltgmpmcndqhtjscdrtdhopphg");
}
    public static void runOneStepTwo() {
        int stepOneValue = -7 - 1;
        int stepTwoValue = -1 * -2;
        System.out.println("dobyrcynshqodumtukcihuupnumavlpxchcggsnkxexm");
}
    public static void runOneStepThree() {
        // 0xfffffffc | 3 fills the low two bits to give -1, and masking with ~3 clears them again,
        // leaving 0xfffffffc, which is -4.
        int stepOneValue = (0xfffffffc | 3) & ~3;
        System.out.println("doecljammdyxkmjjmjjpgerftuhylqgmfavukdmydsewcwxdkpz");
}
    public static void runOneStepFour() {
        int stepOneValue = 4 % (5 ^ 2);
        System.out.println("dogukhbglphzosswrxjoyjoffoppqcsafvrfgbskcjbz");
}
    public static void runOneStepFive() {
        int stepOneValue = (5 | 6) & 5;
        System.out.println("doikjvhpjobowsmpixhtsbmqpezloipjmxeuisieyghrfmwrqusboaxjis");
}
    public static void runOneStepSix() {
        // 5 ^ 0xfffffff8 is 0xfffffffd, which is -3, so the remainder -3 % -3 is 0.
        int stepOneValue = -3 % (5 ^ 0xfffffff8);
        System.out.println("dopnhsxpbfllxqyshrtmwsgnbxskcxhnakhpfxiefraauhqtylq");
}
    public static void runOneStepSeven() {
        int stepOneValue = (0xfffffffe | 0xfffffffe) & ~1;
        System.out.println("dopobvqowizligppgnmdscmosomvofwtxvchueglyrkpnbctpbq");
}
    public static void runOneStepEight() {
        // The two masks differ only in their low three bits, so the XOR is 7 and 0 % 7 is 0.
        int stepOneValue = 0 % (0xfffffff9 ^ 0xfffffffe);
        System.out.println("dotbhruzcvxoxkazvtszjjbfalafcuwmgruksihoggxmnlzerxx");
}
    public static void runOneStepNine() {
        // ~4 equals 0xfffffffb, the same as the left side, so the AND keeps -5.
        int stepOneValue = (0xfffffffb | 0) & ~4;
        System.out.println("dotdaecponaydajnabsoxcjyttcwezfbjlinwdseqnoesfdnfbg");
    }
}
