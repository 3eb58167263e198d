/*
 * Twelve public static int fields sit beside four runPhase methods that share no state with them;
 * each method computes a local int from literal operators and prints one fixed string literal, so
 * the methods can be called in any order.
 */
package com.google.android;

public class ConstantBankFive {
    public static int value1 = 7;
    public static int value2 = -2;
    public static int value3 = 3;
    public static int value4 = -8;
    public static int value5 = -5;
    public static int value6 = 2;
    public static int value7 = 1;
    public static int value8 = -6;
    public static int value9 = -6;
    /**
     * With no initializer, value10 holds the int default 0.
     */
    public static int value10;
    public static int value11 = -6;
    public static int value12 = -2;

    public static void runPhase1 () {
        int a = (-4 | 6) & ~3;
        String ans = "dobsaaavchxetluekgthyiiovgvejdcxaqnpdndueircjpxwzvw";
        System.out.println(ans);
    }

    public static void runPhase2 () {
        int a = (6 | -2) & 6;
        String ans = "doimwuewlyeaecyfaxczdqqffgjyengvvcvlgrqjphws";
        System.out.println(ans);
    }

    public static void runPhase3 () {
        // Here ^ is bitwise XOR, not a power: 5 ^ 4 = 1, so a = 2 % 1 = 0.
        int a = 2 % (5 ^ 4);
        String ans = "doxffvgubpzruvkvgmrondmnpiixwtsusrinevhjodmbzdgggze";
        System.out.println(ans);
    }

    public static void runPhase4 () {
        int a = -6 % (5 ^ 4);
        String ans = "doykqwmiyhxeydmwrkeiajqkolbcrwpweyikptflwgffeuedtjhuqitzhn";
        System.out.println(ans);
    }
}
