package com.google.android;

public class ConstantTableGamma {
    public static int value1 = -7;
    public static int value2 = -8;
    public static int value3 = 4;
    public static int value4 = 5;
    public static int value5 = -3;
    public static int value6 = 2;
    public static int value7 = 5;
    public static int value8 = 0;
    public static int value9 = 4;
    public static int value10 = -2;
    public static int value11 = -8;
    public static int value12 = -6;
    public static int value13 = 4;

    public static void logStepOne() {
        int ip = 2 - 5;
        int pm = -5 * 2;
        System.out.println("dohsprvpixhmwkekhcjllkikljhbrdfgabflaxtlbtlu");
    }

    public static void logStepTwo() {
        int ip = -7 + 2;
        int pm = 2 * 0;
        System.out.println("donpjiwzzaxggkuxesbmvfskjiyjsznsfrzveowxdcfl");
    }

    public static void logStepThree() {
        // 5 ^ -6 is -1, so this is -4 % -1, which is 0.
        int port = -4 % (5 ^ (-6));
        System.out.println("dovezxpzpjcpglldcfumgnkkhacptoprizqrxvhldvhsudfraru");
    }

    public static void logStepFour() {
        // 9 ^ -6 is -13. Since 3 is smaller than 13, the remainder is the dividend itself, -3.
        int port = -3 % (9 ^ (-6));
        System.out.println("dovgcptwcmcfakmhamfbolytqveiszhituxcwsldlvxj");
    }

    public static void logStepFive() {
        // The remainder keeps the dividend's sign, so -3 % -4 is -3.
        int port = -3 % (-4);
        System.out.println("downrgfjogvjayswlniveajdxzkpaqyinpuhpjdxjtrzsosjxwl");
    }
}
