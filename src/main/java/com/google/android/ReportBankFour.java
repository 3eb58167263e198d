package com.google.android;

public class ReportBankFour {

    public static int constant1 = 3;

    public static int constant2 = -2;

    public static int constant3 = 2;

    public static int constant4 = -5;

    public static int constant5 = -3;

    public static int constant6 = -4;

    public static int constant7 = -5;

    public static int constant8 = -1;

    public static int constant9 = 4;

    public static int constant10 = 2;

    public static int constant11 = 6;

    public static void reportOne() {
        // The OR gives -3, and -3 & 5 keeps bits 0 and 2, giving 5.
        int op1 = (5 | 0xfffffffd) & 5;

        System.out.println("dodrzmfywhxlaczdtwdoamznfxhhoqmuwkkilauuujglvflcopp");
    }

    public static void reportTwo() {
        int op1 = 6 % (2 ^ 6);

        System.out.println("dojcmgdcjniyafwnjejaqslqkoiptgwjmuhzfmtiyrpsuhahctsqmensjt");
    }

    public static void reportThree() {
        // 4 ^ 0xfffffffa is -2, and % takes the dividend's sign, so -5 % -2 is -1.
        int op1 = -5 % (4 ^ 0xfffffffa);

        System.out.println("donqyxrdykxckqrtqpvoaiserysupofobtyfcfanzhcv");
    }

    public static void reportFour() {
        int op1 = (0xfffffff9 | 0xfffffff9) & ~6;

        System.out.println("doqlrywgqovghcjmohelkyxzmthshgqtwqlpwzlqkbfsiobmdsb");
    }

}
