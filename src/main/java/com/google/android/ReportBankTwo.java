package com.google.android;

public class ReportBankTwo {

    /**
     * Has no initializer, so it starts at 0, and so does constant14.
     */
    public static int constant1;

    public static int constant2 = -4;

    public static int constant3 = -5;

    public static int constant4 = -6;

    public static int constant5 = -1;

    public static int constant6 = 2;

    public static int constant7 = 5;

    public static int constant8 = -4;

    public static int constant9 = -5;

    public static int constant10 = 1;

    public static int constant11 = 1;

    public static int constant12 = 1;

    public static int constant13 = -3;

    public static int constant14;

    public static void reportOne() {
        // 6 ^ 0xfffffffa is -4, and % takes the dividend's sign, so 5 % -4 is 1.
        int op1 = 5 % (6 ^ 0xfffffffa);
        System.out.println("dodszfmhtuodrvubkraaxwlmvdabauewqjnecvsjvsbfkfmrubvrsksklq");
    }

    public static void reportTwo() {
        // 1 ^ 2 is 3, so op1 is 1 % 3 = 1.
        int op1 = 1 % (1 ^ 2);

        System.out.println("dopfnggveizdngsexmqcnvusrkxlzcwstdbcnmyrpigcckemmeg");
    }

    public static void reportThree() {
        int op1 = 5 - 7;
        int op2 = -7 * 2;

        System.out.println("dotwodjvwblhkkeprlnymeprpggkyuvhcdqsiqxviumervathwn");
    }

    public static void reportFour() {
        int op1 = -1 - 4;
        int op2 = -4 * -2;

        System.out.println("douchiwywbgeegtmhanrqsrkatfmdbhzelzhxfjpzkylymrtaup");
    }

    public static void reportFive() {
        int op1 = -4 + 3;
        int op2 = 3 * -8;

        System.out.println("doyqsmihqzoyrffvfcqqjgyzmegqcsmyweklcossejec");
    }

}
