package com.google.android;

public class ReportBankThree {

    public static int constant1 = -2;

    public static int constant2 = 6;

    public static int constant3 = 3;

    public static int constant4 = 3;

    /**
     * Has no initializer, so it starts at 0.
     */
    public static int constant5;

    public static int constant6 = 6;

    public static int constant7 = 2;

    public static int constant8 = 6;

    public static int constant9 = -6;

    public static int constant10 = 7;

    public static int constant11 = 5;

    public static int constant12 = 6;

    public static int constant13 = -5;

    public static void reportOne() {
        int op1 = 5 + 3;
        int op2 = 3 * -7;

        System.out.println("dobyxtsskxhhqqlflzopiadeurgyelfzqsppntoklitvzwennkw");
    }

    public static void reportTwo() {
        // -5 is already odd and ~4 equals -5, so both steps leave -5.
        int op1 = (0xfffffffb | 1) & ~4;

        System.out.println("dofwefmuoyshqxavrrledzgifxnskupjgnnajrpjxquvcrfgmss");
    }

    public static void reportThree() {
        int op1 = -1 + 3;
        int op2 = 3 * 1;

        System.out.println("dojxqgsuktjjbdkalabcgnfkgoshgsckyrohrmbjqdga");
    }

    public static void reportFour() {
        // The OR with -1 gives -1, and clearing the low two bits gives -4.
        int op1 = (0xfffffffc | 0xffffffff) & ~3;

        System.out.println("domgseiimayrcnlnsrzkkodizyrldgeymypltlkgqjchsuyvfpojnifnsd");
    }

    public static void reportFive() {
        // 0xfffffffd ^ 0 is -3, so op1 is 3 % -3 = 0.
        int op1 = 3 % (0xfffffffd ^ 0);

        System.out.println("dowjdpndypqxvkudlstkewmymkwutaiigfyosmdebeshdudyphv");
    }

}
