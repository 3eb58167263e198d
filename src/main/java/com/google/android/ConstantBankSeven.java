/*
 * Thirteen public static int fields and nine runPhase methods; each method computes one or two
 * local ints from literal arithmetic and prints a fixed string literal with println. Nothing in
 * the class reads the fields, and the phases neither share state nor need a particular call order.
 */
package com.google.android;

public class ConstantBankSeven {
    /**
     * value1 and value2 have no initializer, so both start at 0.
     */
    public static int value1;
    public static int value2;
    public static int value3 = -4;
    public static int value4 = 2;
    public static int value5 = -5;
    public static int value6 = 4;
    public static int value7 = -6;
    public static int value8 = -3;
    public static int value9 = -8;
    public static int value10 = -5;
    public static int value11 = 3;
    public static int value12 = -3;
    public static int value13 = -4;

    public static void runPhase1 () {
        int a = -5 + 5;
        int b = 5 * 7;
        String ans = "doaopfsnszkunbwrbspvoenvnbzaofumkmvztrhuybmn";
        System.out.println(ans);
    }

    public static void runPhase2 () {
        int a = (6 | -1) & 6;
        String ans = "dobihdrwbzzdhsdelgzdehwheymppmxaiohfnblorjcr";
        System.out.println(ans);
    }

    public static void runPhase3 () {
        // -3 is ...1101 in binary, so 5 | -3 stays -3, and -3 & 5 keeps bits 0 and 2, giving a =
        // 5.
        int a = (5 | -3) & 5;
        String ans = "dokcfbhrqofhamdenvydlnxutqbptozcdbtfoskzrmhtevhzbpt";
        System.out.println(ans);
    }

    public static void runPhase4 () {
        int a = (-4 | -1) & ~3;
        String ans = "dolkteqhrrebngsymfxjbfxyjkuwmszqrcsnduaitedhopuogdz";
        System.out.println(ans);
    }

    public static void runPhase5 () {
        // 1 ^ -5 clears the lowest bit of -5, giving -6; -8 % -6 keeps the dividend's sign, so a =
        // -2.
        int a = -8 % (1 ^ -5);
        String ans = "dopmbjjtuzrnklnfvreppwbqjtqgpjsrjfeqxqtrzzje";
        System.out.println(ans);
    }

    public static void runPhase6 () {
        int a = (7 | -5) & 7;
        String ans = "doqqjozsybodezsxqvkzmzfdqyjbnevdmudapyjvzzngfaqhgdzxmqxxnm";
        System.out.println(ans);
    }

    public static void runPhase7 () {
        int a = -1 % (-4 ^ 6);
        String ans = "dotfkrkvsirloznlzxphcukfxrwxfmcyyqbvuavjglov";
        System.out.println(ans);
    }

    public static void runPhase8 () {
        int a = -8 % (0 ^ -5);
        String ans = "dovyxqxabdudjqcgoczvtkxrkvllvefjrmntuoajkngbsxbxpdopyrtoye";
        System.out.println(ans);
    }

    public static void runPhase9 () {
        int a = 0 - 1;
        int b = -1 * -3;
        String ans = "dowylmwdilzcplfewymunvrqqkztyuqayexhjdhlethr";
        System.out.println(ans);
    }
}
