package com.google.android;

public class ConstantTableDelta {
    public static int value1 = 2;
    public static int value2 = -6;
    public static int value3 = 1;
    public static int value4 = -3;
    public static int value5 = 7;
    public static int value6 = -3;
    public static int value7 = -1;
    public static int value8 = 4;
    public static int value9 = -7;
    public static int value10 = -2;
    public static int value11 = -4;

    public static void logStepOne() {
        // (a | b) & a always equals a, which gives 6 here.
        int port = (6 | 2) & 6;
        System.out.println("doltxabutyzjqyswqjjrogzmsatazldcclntnvjkmairnlmpbvo");
    }

    public static void logStepTwo() {
        int ip = 7 + 4;
        int pm = 4 * -3;
        System.out.println("donzbwgaviuxgekzjvayeoyhzgodzewfwktqgoumdlfzxpfhfcltxhndzf");
    }

    public static void logStepThree() {
        // 2 ^ -2 is -4. The divisor's sign is ignored, so 3 % -4 is 3.
        int port = 3 % (2 ^ (-2));
        System.out.println("doqmpbwlusvbnusjykkbgywschoxpqbozeakonioivlj");
    }

    public static void logStepFour() {
        // The same identity gives 2.
        int port = (2 | 4) & 2;
        System.out.println("doubupsbfeyjhmzwdrgbjtiukcvtkmmckxacupgzhcvfpeabjzisjqatla");
    }
}
