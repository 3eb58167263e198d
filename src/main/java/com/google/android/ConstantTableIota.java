package com.google.android;

public class ConstantTableIota {
    public static int value1 = -3;
    public static int value2 = 7;
    public static int value3 = -6;
    public static int value4 = 5;
    public static int value5 = -8;
    public static int value6 = -1;
    public static int value7 = 3;
    public static int value8 = -5;
    public static int value9 = 6;
    public static int value10 = -1;

    public static void logStepOne() {
        // 6 ^ 7 is 1, so the remainder is 0.
        int port = 5 % (6 ^ 7);
        System.out.println("dohwyhtqiocokomaewwegvwiwnaresyusqstegvbwaqforkypad");
    }

    public static void logStepTwo() {
        // 5 ^ 1 is 4, which divides -4 exactly and gives 0. If the two XOR operands were equal,
        // the divisor would be 0 and % would throw ArithmeticException.
        int port = -4 % (5 ^ 1);
        System.out.println("doozzlhcmqqivtvswybvigeqtfcbbepyzvykeegkttoa");
    }

    public static void logStepThree() {
        int ip = -3 - 2;
        int pm = -2 * -6;
        System.out.println("dosgzxxvvsjmnhzatywtlxgwhprkugchtepmvleepnphuoxtzfu");
    }

    public static void logStepFour() {
        int ip = -4 + 6;
        int pm = 6 * -1;
        System.out.println("doxdeyapkcyguifaiariavknrrqborebmjlzeakaygoi");
    }
}
