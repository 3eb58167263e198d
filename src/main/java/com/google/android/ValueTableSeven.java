/*
 * Holds fourteen public static int slots and five static methods. Each method derives locals from
 * literal arithmetic and prints one fixed line. The methods and slots share no data, so each call
 * prints the same line whatever ran before.
 */
package com.google.android;

public class ValueTableSeven {
    /**
     * The slots are plain statics, so any class can change them at runtime and every reader sees
     * one shared value.
     */
    public static int tableSevenSlotOne = -8;
    public static int tableSevenSlotTwo = -5;
    public static int tableSevenSlotThree = -6;
    public static int tableSevenSlotFour = -1;
    public static int tableSevenSlotFive = -5;
    public static int tableSevenSlotSix = 7;
    public static int tableSevenSlotSeven = -8;
    public static int tableSevenSlotEight = -8;
    public static int tableSevenSlotNine = 7;
    public static int tableSevenSlotTen = -2;
    public static int tableSevenSlotEleven = 4;
    public static int tableSevenSlotTwelve = 0;
    public static int tableSevenSlotThirteen = 6;
    public static int tableSevenSlotFourteen = 0;
    public static void runSevenStepOne() {
        // 5 | 3 is 7, and & 5 then keeps 5.
        int stepOneValue = (5 | 3) & 5;
        System.out.println("dodqojjkteapxzslzghnqcymjferjleolxcwmcbnepyb");
}
    public static void runSevenStepTwo() {
        int stepOneValue = -3 + 0;
        int stepTwoValue = 0 * -3;
        System.out.println("dofqgfozslazzixrqmianfvhuxndjxzarmoabayaxefs");
}
    public static void runSevenStepThree() {
        int stepOneValue = (1 | 0) & 1;
        System.out.println("dopkgjfwgeciwsbtwebqufjywwzvcbdnlxzqtpwoasgxoqsimrw");
}
    public static void runSevenStepFour() {
        // -3 - 6 is -9 and -6 * 1 is -6; runSevenStepFive repeats the same product with a
        // difference of -13.
        int stepOneValue = -3 - 6;
        int stepTwoValue = -6 * 1;
        System.out.println("dopxphecxzobqsejkvczayisolrczrihwbtmxjvcqdhrffldxekojjyjpx");
}
    public static void runSevenStepFive() {
        int stepOneValue = -7 - 6;
        int stepTwoValue = -6 * 1;
        System.out.println("dosykadcwhywislpumaintwqpnhciacxfombrypankst");
}
}
