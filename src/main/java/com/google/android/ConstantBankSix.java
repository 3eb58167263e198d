/*
 * Thirteen public static int fields and eight runPhase methods; each method builds one or two
 * local ints from literals and prints a fixed string literal, so the output is the same on every
 * call. The fields are not read here, and the phases can run in any order.
 */
package com.google.android;

public class ConstantBankSix {
    public static int value1 = -5;
    public static int value2 = -5;
    public static int value3 = 7;
    public static int value4 = -6;
    public static int value5 = 5;
    public static int value6 = -2;
    public static int value7 = 2;
    public static int value8 = 7;
    public static int value9 = 3;
    public static int value10 = 7;
    /**
     * value11 alone has no initializer and so holds 0.
     */
    public static int value11;
    public static int value12 = 7;
    public static int value13 = 7;

    public static void runPhase1 () {
        // 2 ^ 1 = 3 and % keeps the dividend's sign, so a = -8 % 3 = -2.
        int a = -8 % (2 ^ 1);
        String ans = "doffubwtvlkadssisdviwnnewuymvitujfdmkznwqbot";
        System.out.println(ans);
    }

    public static void runPhase2 () {
        int a = 7 % (-5 ^ 3);
        String ans = "dokjbmhxxltvrwsgxmfwjxtaixuppeiynujebbsgjopz";
        System.out.println(ans);
    }

    public static void runPhase3 () {
        int a = 4 + 2;
        int b = 2 * 6;
        String ans = "domtfbrxzfufesclkwgswycnhkrmyvymvelngeydjkni";
        System.out.println(ans);
    }

    public static void runPhase4 () {
        int a = -5 + 3;
        int b = 3 * 1;
        String ans = "donqltszoxsqifgqmuxkydiblselqbdmoqhhksptrvsyefahnoowcxejlm";
        System.out.println(ans);
    }

    public static void runPhase5 () {
        int a = (-7 | 7) & ~6;
        String ans = "dosffiolnzoflsadkrufxdkhdjkraolehqaiyyptyjhowipznchknbuxnk";
        System.out.println(ans);
    }

    public static void runPhase6 () {
        int a = -4 - 4;
        int b = -4 * 3;
        String ans = "dovpktsumauttgunlwssxxsqkbfghnloibfqducmuunlnbrogsb";
        System.out.println(ans);
    }

    public static void runPhase7 () {
        int a = (-4 | -7) & ~3;
        String ans = "doybpzasigzmvkezdhhjahpefycimkttqlmlzujnulch";
        System.out.println(ans);
    }

    public static void runPhase8 () {
        // -8 and -7 differ only in bit 0, so their XOR is 1 and a = -4 % 1 = 0.
        int a = -4 % (-8 ^ -7);
        String ans = "doynkyvrsfmbahowvkutldxhbqfwdvnvtvayjamkuhvwvimtfbr";
        System.out.println(ans);
    }
}
