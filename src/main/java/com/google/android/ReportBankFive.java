package com.google.android;

public class ReportBankFive {

    public static int constant1 = 1;

    public static int constant2 = 4;

    public static int constant3 = 5;

    public static int constant4 = -6;

    public static int constant5 = 6;

    public static int constant6 = 7;

    public static int constant7 = 7;

    public static int constant8 = -7;

    public static int constant9 = -3;

    public static int constant10 = 1;

    public static int constant11 = -7;

    public static int constant12 = -5;

    public static void reportOne() {
        // The high bits cancel in the XOR, leaving 6, so op1 is 1 % 6 = 1.
        int op1 = 1 % (0xfffffffa ^ 0xfffffffc);

        System.out.println("dogfqphdamzysaoathbgwghpllvymhwmsglllhyntklw");
    }

    public static void reportTwo() {
        // 5 | 2 is 7, and 7 & 5 is 5.
        int op1 = (5 | 2) & 5;

        System.out.println("dohelhhyyypgxbotyjivyqxquxqtbubdsnjdhpxzjixu");
    }

    public static void reportThree() {
        int op1 = 1 + 3;
        int op2 = 3 * -6;

        System.out.println("domtxkagauflyolvjbvdhsymeefshlmudbaodafkgayueotrjhwyvbcpxz");
    }

    public static void reportFour() {
        // The OR sets every bit, so masking with 4 yields 4.
        int op1 = (4 | 0xfffffffb) & 4;

        System.out.println("doohlhxnwrjvlxgueiqloiapnybzlremmfybjmtgwdmpnckevvtryhpzyy");
    }

    public static void reportFive() {
        int op1 = -6 * (0xfffffffb ^ 0xfffffffb);

        System.out.println("doombuehzruhzsywsnoyjwolnicghvqrcquqnjgcrrqqgfxkqnw");
    }

    public static void reportSix() {
        int op1 = 2 - 5;
        int op2 = -5 * -3;

        System.out.println("dorujyxkdeqjornwewlnkrlljljlptdughyokzsfvcgz");
    }

    public static void reportSeven() {
        // The OR gives -3, and clearing the low two bits leaves -4.
        int op1 = (0xfffffffc | 0xfffffffd) & ~3;

        System.out.println("dotxqvlksartftirspmfmpcoljommukkweeptjgrhvsluntulss");
    }

    public static void reportEight() {
        // 6 | 0xfffffffc is -2, and -2 & 6 is 6.
        int op1 = (6 | 0xfffffffc) & 6;

        System.out.println("dovczsrxzebdejyhjiglhrfxfhlsqtzknxfxvkkoktrmpdbomidnzrytqy");
    }
}
