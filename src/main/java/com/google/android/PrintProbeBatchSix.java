/*
 * Keeps public static int fields, which are set on class initialization and can be reassigned
 * anywhere, and seven static methods with no parameters. Each method derives integers from literal
 * arithmetic and then writes one unchanging line to standard output. The methods share no state,
 * so every call prints the same text whatever was called before.
 */
package com.google.android;

public class PrintProbeBatchSix {

    public static int probeValue10 = -1;
    public static int probeValue11 = -4;
    public static int probeValue12 = -8;
    public static int probeValue13 = -2;
    /**
     * With no initializer, this static int holds Java's default value 0 until something assigns
     * it.
     */
    public static int probeValue14;
    public static int probeValue1 = -1;
    public static int probeValue2 = -5;
    public static int probeValue3 = 7;
    public static int probeValue4 = 7;
    public static int probeValue5 = -3;
    public static int probeValue6 = 6;
    public static int probeValue7 = -3;
    public static int probeValue8 = 1;
    public static int probeValue9 = 1;

    public static void emitProbeOne() {
        int typeCounter = 1 - 1;
        int loopIndex = -1 * 7;
        System.out.println("dokyadxsqckvsxovxhcwifzziwdrbfcdkgqbayliergiqqmnjtd");
    }

    public static void emitProbeTwo() {
        int typeCounter = 3 - 1;
        int loopIndex = -1 * -6;
        System.out.println("dokybxtkxjjmoyhazgqolrrdhamjjljyuaeswpoknybqmwugtfw");
    }

    public static void emitProbeThree() {
        // Bit 0 of -7 (...1001) is already set, so 1 | -7 stays -7, and & 1 gives 1.
        int typeCounter = (1 | -7) & 1;
        System.out.println("domwmuzewufqounyuuexyoxagysdjhsmmxwcgrcrnbnvyvvnwoodotulcm");
    }

    public static void emitProbeFour() {
        // 0 ^ -2 is -2, and 4 % -2 is 0 because 4 divides evenly. The divisor is nonzero, so the
        // division cannot throw.
        int typeCounter = 4 % (0 ^ -2);
        System.out.println("dooctdrykscrmjxacbkcegusoysckatcopqgysfseplwllbjxlalflypav");
    }

    public static void emitProbeFive() {
        int typeCounter = -6 + 3;
        int loopIndex = 3 * 2;
        System.out.println("dookpdzfrlzgklhmvzvurryqjskphicnslehnpihizzvjjfagwy");
    }

    public static void emitProbeSix() {
        int typeCounter = (3 | 3) & 3;
        System.out.println("doovvmbmkkterqrijqjexnesiamxqpedqwctopmmgjqelkijnjx");
    }

    public static void emitProbeSeven() {
        int typeCounter = -1 + 7;
        int loopIndex = 7 * -4;
        System.out.println("dothqalkamzkrnupekrganqbqkffqeoslqvozoynzdxpqbfhmeb");
    }
}
