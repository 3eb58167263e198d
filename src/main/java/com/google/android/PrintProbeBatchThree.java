/*
 * Holds public static int fields that are initialized once per class load and are writable by any
 * code. It also has nine parameterless static methods that each compute integer locals from
 * literal operands and then print a single fixed line to standard output. Nothing links the
 * methods through shared state or required ordering, so each call produces the same output no
 * matter the sequence.
 */
package com.google.android;

public class PrintProbeBatchThree {

    public static int probeValue10 = -3;
    public static int probeValue11 = -2;
    public static int probeValue1 = -3;
    /**
     * This field has no initializer, so it starts at Java's default of 0.
     */
    public static int probeValue2;
    public static int probeValue3 = -5;
    public static int probeValue4 = -8;
    public static int probeValue5 = -1;
    public static int probeValue6 = 2;
    public static int probeValue7 = -1;
    public static int probeValue8 = 5;
    public static int probeValue9 = -7;

    public static void emitProbeOne() {
        int typeCounter = -3 - 8;
        int loopIndex = -8 * -4;
        System.out.println("doevxxxplzwtjmcbwnskejyjktfqyxblqgtksylzfyzkysorepf");
    }

    public static void emitProbeTwo() {
        int typeCounter = -7 - 1;
        int loopIndex = -1 * 1;
        System.out.println("dofckszdwhvfatcoxkkvlgxxaxdsoxbllegbyrnvhebaqhnujlpxwmvwbh");
    }

    public static void emitProbeThree() {
        int typeCounter = (1 | 4) & 1;
        System.out.println("dohrnclkbgmykhwujzwerqjataxalxudbjipkmaosxrz");
    }

    public static void emitProbeFour() {
        int typeCounter = 0 + 2;
        int loopIndex = 2 * -6;
        System.out.println("dokhhjwionrkonoxsjeyhrvesqepvaasuwyltzqkjqvkxrmpuhguozgcxf");
    }

    public static void emitProbeFive() {
        int typeCounter = (3 | 1) & 3;
        System.out.println("dolqbvvmdbxqviorcczftbzhydgattuqhzaadlslseegxtfzjxobacjfzd");
    }

    public static void emitProbeSix() {
        // 6 ^ 0 leaves 6 unchanged, and 0 % 6 is 0; a zero dividend gives 0 for any nonzero
        // divisor.
        int typeCounter = 0 % (6 ^ 0);
        System.out.println("donnyprpddtttoqvlhbdpvntfevpvookzgcdhxybuzrenavkphm");
    }

    public static void emitProbeSeven() {
        int typeCounter = -4 - 4;
        int loopIndex = -4 * -4;
        System.out.println("doqukerhqnxldcsriyctefjnksenlissljaeuxnhiyimmnomznh");
    }

    public static void emitProbeEight() {
        int typeCounter = -8 - 3;
        int loopIndex = -3 * -7;
        System.out.println("doygjuvnbpfwpngfxgtkiidieozikzrpbgzpcugnrhivjahypre");
    }

    public static void emitProbeNine() {
        int typeCounter = 7 + 1;
        // Multiplying by 0 makes this 0 regardless of the other operand.
        int loopIndex = 1 * 0;
        System.out.println("dozthuubuopitnlnnnjzjpdigfikzncqxmqrdoqehsfcpfhizct");
    }
}
