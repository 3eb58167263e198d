package com.google.android;

/**
 * None of the logStep methods reads the valueN fields. The fields are not final, so any caller can
 * reassign them.
 */
public class ConstantTableAlpha {
    public static int value1 = 5;
    public static int value2 = -7;
    public static int value3 = 1;
    public static int value4 = 7;
    public static int value5 = -2;
    public static int value6 = -3;
    public static int value7 = -7;
    public static int value8 = 1;
    public static int value9 = -7;
    public static int value10 = 3;
    public static int value11 = -2;

    public static void logStepOne() {
        int port = (-1 | (-4)) & (-1);
        System.out.println("dohpjualdssmnxnxekrqwntwerncqrywrzcezryynrvvmrcziqgzppxwgl");
    }

    public static void logStepTwo() {
        // 4 ^ 5 is 1, and any int % 1 is 0.
        int port = 0 % (4 ^ 5);
        System.out.println("doltvvnujynltderxjmpouzlyhbcgxnfgrpxkbqwofystovltejbzcsduz");
    }

    public static void logStepThree() {
        int ip = -4 - 1;
        int pm = -7 * -1;
        System.out.println("domlhfcoggvspaiwhsjlqibolgdylclgccdrlglisxmxnjjcjhm");
    }

    public static void logStepFour() {
        // -7 | 3 is -5, and ANDing that with -7 brings it back to -7.
        int port = ((-7) | 3) & (-7);
        System.out.println("domyzbbecdvpqnxrkagbsswdacwboeqeuzyafnhkhouj");
    }

    public static void logStepFive() {
        int ip = 5 + 1;
        int pm = 1 * -2;
        System.out.println("doswlakkkgiyweapxnrvqowmxtvueynbcjawvhedjpnu");
    }

    public static void logStepSix() {
        int port = (1 | (-1)) & 1;
        System.out.println("doywvkcbhigzseqgmshwmeetqiolbbbqiipnfbrqziso");
    }
}
