/*
 * Declares twelve public static int slots and seven static methods. Each method turns integer
 * literals into one or two locals and prints one fixed line to standard output. No method reads
 * the slots, so the calls are order-free.
 */
package com.google.android;

public class ValueTableSix {
    public static int tableSixSlotOne = -8;
    public static int tableSixSlotTwo = -6;
    public static int tableSixSlotThree = -8;
    public static int tableSixSlotFour = 0;
    public static int tableSixSlotFive = 7;
    public static int tableSixSlotSix = -2;
    public static int tableSixSlotSeven = -2;
    public static int tableSixSlotEight = -6;
    public static int tableSixSlotNine = -4;
    public static int tableSixSlotTen = 3;
    public static int tableSixSlotEleven = -4;
    public static int tableSixSlotTwelve = -7;
    public static void runSixStepOne() {
        int stepOneValue = (5 | 6) & 5;
        System.out.println("doftepiijidbrfrogbodsaaowlsqvxzvxkldetkntrqjxyukufkzyjbcwq");
}
    public static void runSixStepTwo() {
        // 7 ^ 0xfffffff9 gives 0xfffffffe, which is -2, and 7 % -2 is 1 because the sign follows
        // the dividend.
        int stepOneValue = 7 % (7 ^ 0xfffffff9);
        System.out.println("domjiehtokmrajbjqrxqiwpmawojjhowrrbeeaounqfvxiyzasf");
}
    public static void runSixStepThree() {
        int stepOneValue = -1 - 1;
        int stepTwoValue = -1 * 4;
        System.out.println("dommwusysqrgsaspxyicqozikeoajmodczasaamqmuqa");
}
    public static void runSixStepFour() {
        int stepOneValue = (0xffffffff | 0xfffffffa) & ~0;
        System.out.println("doorhbplrutwcdctggtzmdwvkxdyyndbhxbkrsivyzqn");
}
    public static void runSixStepFive() {
        // 6 | 7 is 7, and 7 & 6 leaves 6.
        int stepOneValue = (6 | 7) & 6;
        System.out.println("dotuqysckhsgjxqndqroecsboyyanniketiqetmdouqd");
}
    public static void runSixStepSix() {
        int stepOneValue = -4 - 7;
        // -4 - 7 is -11, and -7 * -4 is 28, which is positive because both factors are negative.
        int stepTwoValue = -7 * -4;
        System.out.println("doufgtkgcozzzxmmrvijjxecmtapgafvaqeblusoxhoqoqvzmkn");
}
    public static void runSixStepSeven() {
        // -2 + 2 is 0 and 2 * -1 is -2.
        int stepOneValue = -2 + 2;
        int stepTwoValue = 2 * -1;
        System.out.println("dowzjlpxkgwqzjiweqdccsqupsypiqbpxpcfifrdfqfzzhiorenpvwzwfc");
    }
}
