/*
 * Keeps thirteen public static int slots next to four static methods. Each method evaluates
 * integer literals into a local and prints a single fixed string without touching the slots, so
 * call order does not matter.
 */
package com.google.android;

public class ValueTableFour {
    public static int tableFourSlotOne = -8;
    public static int tableFourSlotTwo = -5;
    public static int tableFourSlotThree = -2;
    public static int tableFourSlotFour = -7;
    public static int tableFourSlotFive = -5;
    public static int tableFourSlotSix = -3;
    public static int tableFourSlotSeven = 1;
    public static int tableFourSlotEight = -4;
    public static int tableFourSlotNine = -7;
    public static int tableFourSlotTen = -5;
    public static int tableFourSlotEleven = -8;
    public static int tableFourSlotTwelve = -2;
    public static int tableFourSlotThirteen = -2;
    public static void runFourStepOne() {
        // 0xffffffff ^ 1 is 0xfffffffe, which is -2, and Java's % takes the sign of the dividend,
        // so 5 % -2 is 1.
        int stepOneValue = 5 % (0xffffffff ^ 1);
        System.out.println("doaarqciteaqyyhwcziozkwxsuxpjycktzaquszismgeswvnllf");
}
    public static void runFourStepTwo() {
        int stepOneValue = -3 + 2;
        int stepTwoValue = 2 * 6;
        System.out.println("docmfhkitpttbrcvokvanrtfrbndguflugksszdkqarmjetykih");
}
    public static void runFourStepThree() {
        // ORing with all ones gives -1, and ~0 is also -1, so the AND leaves -1.
        int stepOneValue = (0xffffffff | 2) & ~0;
        System.out.println("dolazmxikbclbsknrlzwjqasobvcuipxdrjryyrxfgulisbilbcxvqndws");
}
    public static void runFourStepFour() {
        // 5 | 6 is 7, and 7 & 5 keeps 5.
        int stepOneValue = (5 | 6) & 5;
        System.out.println("dosdiwsnzvbpwzyqcjzzvndrevyjdytqoeokyqkdpemldcawpuj");
    }
}
