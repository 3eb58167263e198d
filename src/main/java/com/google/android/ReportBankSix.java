package com.google.android;

/**
 * Its int fields are public, static and not final, so any code may change them.
 */
public class ReportBankSix {

    public static int constant1 = 6;

    public static int constant2 = 5;

    public static int constant3 = -2;

    public static int constant4 = -7;

    public static int constant5 = -8;

    public static int constant6 = 4;

    public static int constant7 = -4;

    public static int constant8 = 5;

    public static int constant9 = -4;

    public static int constant10 = -1;

    public static int constant11 = -2;

    public static int constant12 = -3;

    public static int constant13 = 2;

    public static int constant14 = 2;

    public static void reportOne() {
        int op1 = (6 | 0) & 6;

        System.out.println("dodvkzuxbatoasszrunsvzajxmmcrhndnjjgwtstbjypjxqosmipnqmrtt");
    }

    public static void reportTwo() {
        // The XOR leaves 4, and % keeps the dividend's sign, so op1 is -3 % 4 = -3.
        int op1 = -3 % (0xfffffff8 ^ 0xfffffffc);

        System.out.println("doensiajxxlrtsygwgpcaqmjdtndhxdwraazocswhapdlrhllzj");
    }

    public static void reportThree() {
        int op1 = -4 - 4;
        int op2 = -4 * 5;

        System.out.println("doogjgfertuymugxffddddwpurfnxgdkvojnewmkfshc");
    }

    public static void reportFour() {
        // Every step keeps all bits set, so op1 is -1, as in reportSix.
        int op1 = (0xffffffff | 3) & ~0;

        System.out.println("doqhtxbpiatoactrzadhohhvjgdvsdvqlxywbfixtqad");
    }

    public static void reportFive() {
        // The OR gives -1, and clearing bit 1 gives -3.
        int op1 = (0xfffffffd | 3) & ~2;

        System.out.println("dotnqaqjmdycuqlblzavxjezyqxxsmcvugjefcswafgj");
    }

    public static void reportSix() {
        int op1 = (0xffffffff | 0xfffffffa) & ~0;

        System.out.println("dotvyijpqkymrarhkqkcylstjttykwtinvbaelfbmzsdfjvjnlw");
    }

}
