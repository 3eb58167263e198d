/*
 * Thirteen public static int fields and eight runPhase methods; each method computes one or two
 * local ints from literal operators and prints a fixed string literal. The class reads none of its
 * fields, so phases share no state and may run in any order.
 */
package com.google.android;

public class ConstantBankTwo {
    public static int value1 = -4;
    public static int value2 = -6;
    public static int value3 = 3;
    public static int value4 = 6;
    public static int value5 = 5;
    /**
     * value6 has no initializer, so it starts at 0.
     */
    public static int value6;
    public static int value7 = -5;
    public static int value8 = -6;
    public static int value9 = 6;
    public static int value10 = -6;
    public static int value11 = -3;
    public static int value12 = -3;
    public static int value13 = 5;

    public static void runPhase1 () {
        // -6 ^ 6 is -4, and % keeps the dividend's sign, so a = -5 % -4 = -1.
        int a = -5 % (-6 ^ 6);
        String ans = "dogtwgqziqbmbvemweqnkswypqidtzozathioyfrfwssslesugbtdmyyci";
        System.out.println(ans);
    }

    public static void runPhase2 () {
        int a = -6 + 5;
        int b = 5 * -6;
        String ans = "doicclinvyyyzhoadfdlqjmxuvouigftzttqkqqzvezi";
        System.out.println(ans);
    }

    public static void runPhase3 () {
        int a = -8 + 7;
        int b = 7 * 0;
        String ans = "donilowevtoqhpnduiqktuyzqefbhmaoudtsxbwmwbqviiatofe";
        System.out.println(ans);
    }

    public static void runPhase4 () {
        int a = (-7 | -1) & ~6;
        String ans = "dosnsgjuwisawevvgtlenrecqielmchzpgzqzjipdceh";
        System.out.println(ans);
    }

    public static void runPhase5 () {
        // -7 | 3 sets bit 1 to give -5; & ~6 then clears bits 1 and 2, so a = -7.
        int a = (-7 | 3) & ~6;
        String ans = "dotzlpualzpwkcxiubtkqffvwkwblmwaiwintcwjufoqknynfukgjxvqsy";
        System.out.println(ans);
    }

    public static void runPhase6 () {
        int a = 0 + 5;
        int b = 5 * -5;
        String ans = "doxwlydodouriupubapicpzmjpscprrhfifctscwwwpglbtesqydxlluyk";
        System.out.println(ans);
    }

    public static void runPhase7 () {
        // 0 ^ 0 is 0, so the product is 0 whatever the left factor.
        int a = 4 * (0 ^ 0);
        String ans = "doycpnoujorekqkqokimivrcqqkaruuzwqaqpovzksvftbyhlzd";
        System.out.println(ans);
    }

    public static void runPhase8 () {
        int a = (1 | 5) & 1;
        String ans = "doyydauhdtkhhxnepseygoxpnoepmkeuzrjkkhbtflpxzijcizj";
        System.out.println(ans);
    }
}
