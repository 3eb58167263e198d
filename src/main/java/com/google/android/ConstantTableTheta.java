package com.google.android;

public class ConstantTableTheta {
    public static int value1 = -4;
    public static int value2 = 7;
    public static int value3 = 0;
    public static int value4 = 0;
    public static int value5 = 4;
    public static int value6 = 0;
    public static int value7 = 5;
    public static int value8 = -1;
    public static int value9 = 6;
    public static int value10 = 0;

    public static void logStepOne() {
        // -5 ^ -3 is 6 because the shared sign bits cancel. -8 % 6 is then -2.
        int port = -8 % ((-5) ^ (-3));
        System.out.println("doqkzjokvkyiiqbvdpnyrmhwfyubhznzwyxzbknsyotlzaiiykgxwwykrt");
    }

    public static void logStepTwo() {
        int port = ((-1) | (-8)) & (-1);
        System.out.println("dowwylktbttbvadswweqldwtqdzaniifndllwoapypwq");
    }

    public static void logStepThree() {
        // ip is -9 and pm is -24.
        int ip = -5 - 4;
        int pm = -4 * 6;
        System.out.println("doxsutlmxrfogxauzsbaptfwmnvjbydczisqlyvracucfbxughjnjyuipa");
    }

    public static void logStepFour() {
        // (a | b) & a equals a, which gives -2 here.
        int port = ((-2) | 1) & (-2);
        System.out.println("dozodoyfkiaxkznydqkqbduoptaojaksotyrvncmypvyjqzzgkm");
    }
}
