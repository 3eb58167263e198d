/*
 * Ten public static int fields and eight runPhase methods; each method evaluates one local int
 * from bitwise and remainder operators on literals, then prints a fixed string literal. The
 * methods touch none of the fields, and none depends on another having run.
 */
package com.google.android;

public class ConstantBankOne {
    public static int value1 = 2;
    public static int value2 = -1;
    public static int value3 = -1;
    public static int value4 = -2;
    public static int value5 = 4;
    public static int value6 = -2;
    public static int value7 = -1;
    public static int value8 = -6;
    /**
     * value9 has no initializer and so starts at 0.
     */
    public static int value9;
    public static int value10 = 4;

    public static void runPhase1 () {
        int a = (-3 | -1) & ~2;
        String ans = "docuuxpdwtrejnsuhvebxewplilwvpevlrefmuwrpomihbksnhsudogndm";
        System.out.println(ans);
    }

    public static void runPhase2 () {
        // & ~7 clears the low three bits; -8 | -1 is -1, so a = -1 & ~7 = -8.
        int a = (-8 | -1) & ~7;
        String ans = "dokqpxbznmiblotmyegyukfpqgkefduqurotinvvwmgutuybqmdurshkqv";
        System.out.println(ans);
    }

    public static void runPhase3 () {
        // 3 ^ -5 is -8, and the remainder takes the dividend's sign, so a = 3 % -8 = 3.
        int a = 3 % (3 ^ -5);
        String ans = "dokrrhtzzeljlbhdlwvijnszzybjddnmmiyswcbnebrislgqzhezfadjbk";
        System.out.println(ans);
    }

    public static void runPhase4 () {
        int a = (-3 | -6) & ~2;
        String ans = "dolwosbnnvfekxjwltfpnyoqcrcxqteavweopqoesjbyftfgcap";
        System.out.println(ans);
    }

    public static void runPhase5 () {
        int a = (7 | -6) & 7;
        String ans = "dopnxpeqkkjhhcjiqkyszpwhohlkkmxdjyvgsroronyjqntgepxmjzicdh";
        System.out.println(ans);
    }

    public static void runPhase6 () {
        int a = (-7 | -1) & ~6;
        String ans = "dowryxdcphjuidhwkhosljwyohleprlkjhufurtodnkzvexxwnrddauazy";
        System.out.println(ans);
    }

    public static void runPhase7 () {
        int a = (6 | -7) & 6;
        String ans = "doxmfxjgcqzwhemrmraoffuplujptdlsymugbwkqjzcz";
        System.out.println(ans);
    }

    public static void runPhase8 () {
        int a = (5 | -5) & 5;
        String ans = "doxwykaibbsnzoxzxcjknicahgjnugwoccfandwtwpulyqdlxac";
        System.out.println(ans);
    }
}
