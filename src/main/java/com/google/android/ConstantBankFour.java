/*
 * Thirteen public static int fields and nine runPhase methods; each method evaluates one or two
 * local ints from integer literals, then prints a fixed string literal with println. No method
 * reads or writes the fields, so the phases share no state and can be called in any order.
 */
package com.google.android;

public class ConstantBankFour {
    public static int value1 = 6;
    public static int value2 = -8;
    public static int value3 = 1;
    public static int value4 = -8;
    public static int value5 = -8;
    public static int value6 = 3;
    public static int value7 = -1;
    public static int value8 = -8;
    public static int value9 = -7;
    public static int value10 = 3;
    public static int value11 = 5;
    public static int value12 = -4;
    public static int value13 = 5;

    public static void runPhase1 () {
        // In the two-value phases, b uses the right operand of a as its first factor; here a = -15
        // and b = -8 * -4 = 32.
        int a = -7 - 8;
        int b = -8 * -4;
        String ans = "dodulsqmouqsjrknqdxyxyhecxmtcielnslsetiwvhdwrxuogqv";
        System.out.println(ans);
    }

    public static void runPhase2 () {
        int a = (-4 | -6) & ~3;
        String ans = "doecdpunlfkbkfwftetmufuqofritbvblkbdjsoovuvsvmqzgkd";
        System.out.println(ans);
    }

    public static void runPhase3 () {
        int a = -4 - 1;
        int b = -1 * 2;
        String ans = "doeyrogwkfpffrfriwuacpvknfcynmncjfrdngbtqzxx";
        System.out.println(ans);
    }

    public static void runPhase4 () {
        // XOR of 4 and -5 sets all 32 bits, giving -1, so a = -1 % -1 = 0.
        int a = -1 % (4 ^ -5);
        String ans = "doklvvjmveavapgaxshgywpuvwdtrxabthkbpbnrmdaingruhwn";
        System.out.println(ans);
    }

    public static void runPhase5 () {
        int a = 7 - 4;
        int b = -4 * 6;
        String ans = "donnjatieamzjnudxmkrqymtbrkgujktpsdhnuolurrhqefqdlf";
        System.out.println(ans);
    }

    public static void runPhase6 () {
        int a = 4 + 5;
        int b = 5 * 1;
        String ans = "doohyhafkltkmlijxrnvazcecuakdrxdbnzpyepuiahr";
        System.out.println(ans);
    }

    public static void runPhase7 () {
        int a = 4 - 1;
        int b = -1 * -3;
        String ans = "dopooxyltjjiqadswaqfqajbucosciyomgnioveqqkaminvqvnocrjnwko";
        System.out.println(ans);
    }

    public static void runPhase8 () {
        // Java's % takes the sign of the dividend, and 0 ^ -2 is -2, so a = 7 % -2 = 1, not -1.
        int a = 7 % (0 ^ -2);
        String ans = "dopzgtqrcgkfdgqbtoqjymsktcsmaskkgesbnrrjkwwj";
        System.out.println(ans);
    }

    public static void runPhase9 () {
        int a = 1 % (2 ^ 6);
        String ans = "dotqpzsqvxeycseelwfpuuwggofjmvkepoxahylnzvidepeypcl";
        System.out.println(ans);
    }
}
