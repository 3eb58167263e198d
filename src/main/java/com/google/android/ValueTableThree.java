/*
 * Keeps eleven public static int slots alongside six static methods. Each method computes locals
 * from literal bit or arithmetic operations and prints one fixed line. The methods share nothing
 * with the slots or each other, so they can be called in any order.
 */
package com.google.android;

public class ValueTableThree {
    public static int tableThreeSlotOne = 5;
    public static int tableThreeSlotTwo = -5;
    public static int tableThreeSlotThree = -8;
    public static int tableThreeSlotFour = -1;
    public static int tableThreeSlotFive = -5;
    public static int tableThreeSlotSix = -3;
    public static int tableThreeSlotSeven = -7;
    public static int tableThreeSlotEight = -4;
    public static int tableThreeSlotNine = -5;
    public static int tableThreeSlotTen = -7;
    public static int tableThreeSlotEleven = -8;
    public static void runThreeStepOne() {
        int stepOneValue = (0xffffffff | 0xfffffffa) & ~0;
        System.out.println("dofnpsqwnhfwogeecybqocunhtklrwmjvxacmbiqoessxjhknxg");
}
    public static void runThreeStepTwo() {
        int stepOneValue = 1 + 4;
        int stepTwoValue = 4 * -2;
        System.out.println("dogzpzjjvbfuupsdcmwhwwqwkvoiuqnpbdtewxpiarsoyieagacgwqsbik");
}
    public static void runThreeStepThree() {
        // Bit 2 is already set in 0xfffffffe, so the OR changes nothing, and ~1 also equals
        // 0xfffffffe, leaving -2.
        int stepOneValue = (0xfffffffe | 4) & ~1;
        System.out.println("dolbuzjqetwecdtkidnpuvlmkdvqnmpsocacnzecxaat");
}
    public static void runThreeStepFour() {
        int stepOneValue = (3 | 0) & 3;
        System.out.println("dooumgxhaqerxjgantfiywgizrqedxehkbnpddyqzefs");
}
    public static void runThreeStepFive() {
        // 0xfffffffa | 0xfffffffd sets all bits to give -1, and & ~5 clears bits 0 and 2, giving
        // 0xfffffffa, which is -6.
        int stepOneValue = (0xfffffffa | 0xfffffffd) & ~5;
        System.out.println("doqthpeskecekcpgpdyklknmbjfxsxkwwlfjxplhghni");
}
    public static void runThreeStepSix() {
        int stepOneValue = -7 - 4;
        // -7 - 4 is -11 and -4 * -2 is 8.
        int stepTwoValue = -4 * -2;
        System.out.println("dourfwhefruvbrgbraplcjjbpxlzxtpawrabiuwmijzbybhqemgfwbanpt");
    }
}
