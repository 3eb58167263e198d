/*
 * Holds public static int fields with fixed literal values and static runStep methods that each
 * evaluate local ints from constant arithmetic and then print one fixed line to standard output.
 * Nothing is shared between the methods or with the fields, so the call order does not change what
 * is printed.
 */
package com.google.android;

public class ArithmeticPrinterB {

    public static int intConstant1 = 3;
    public static int intConstant2 = -8;
    public static int intConstant3 = 1;
    public static int intConstant4 = 1;
    public static int intConstant5 = 7;
    public static int intConstant6 = -7;
    public static int intConstant7 = -5;
    public static int intConstant8 = 3;
    public static int intConstant9 = -8;
    public static int intConstant10 = -6;
    public static int intConstant11 = 6;

    public static void runStep1(){
        int i = 0 - 1 ;
        int k = -1 * -1;
        // All operands are string literals, so the whole argument is folded into a single
        // compile-time constant.
        System.out.println("d" + "odw" + "r"
                + "flrk" + "r" + "sr" +
                "gn" + "odwyzxifv" +
                "t" + "zk" + "g" + "wowsqrlrijairwc"
                + "c" +  "xn" + "asj" + "gxg");
    }

    public static void runStep2(){
        int i = (5 | 5) & 5;
        System.out.println("do" + "egg" + "pl" +
                "nb" + "obp" + "w" + "lsgyo" +
                "qafo" + "dz" + "omugx" + "m" +
                "o" + "dctyowfioub" +
                "pdjmyyf" + "vy");
    }

    public static void runStep3(){
        // x ^ x is 0, so the product is 0.
        int i = 1 * (0xfffffffa ^ 0xfffffffa);
        System.out.println("do" +
                "ffr" + "u" + "ueq"
                + "pa"  + "y" + "md" + "md" +
                "k" + "t" + "gc" + "fd"
                + "yzp" + "c" + "nwbco" +
                "sv" + "gupi" +"rnn" + "t" +
                "pka"+"dk"+"a"+"v"+"lbk");
    }

    public static void runStep4(){
        // 0xfffffffc | 7 sets every bit, giving -1, so masking with 7 yields 7.
        int i = (7 | 0xfffffffc) & 7;
        System.out.println("doi" +
                "mz" + "mawr" + "h" + "k" +
                "lq" + "iax" + "itadfwb" +
                "e" + "sn" + "hlrftbqpi"+
                "cfq" + "lh" + "fnpkdx" + "e" + "gm" + "ih");
    }

    public static void runStep5(){
        int i = -7 + 7;
        // i is 0 and k is 7 * -6 = -42.
        int k = 7 * -6;
        System.out.println("do" + "j" + "du" +
                "mfo" + "fmoiv" + "baxrr" +
                "htyrgq" + "av" + "i" + "bzixuti" +
                "qntcw" + "zc"+ "q" + "id" +
                "wv" + "b" + "c" + "fo" + "r" + "q" + "rojgos");
    }

    public static void runStep6(){
        // 0xffffffff ^ 0 is -1, so the divisor is nonzero and -2 % -1 = 0 without an
        // ArithmeticException.
        int i = -2 % (0xffffffff ^ 0);
        System.out.println("d" +"ok" +
                "g" + "p" + "ph" + "ydna" +
                "h" + "cg" + "iwu" + "sftjptyvfc"+
                "skzr" + "jc" + "r" + "p"+"yfc" + "b" +
                "y"+"fv" + "mw"+ "zwhtmogrzw" + "u" +
                "a" + "cm" );
    }

    public static void runStep7(){
        // 0xfffffffa lacks bit 2, which the OR with 6 supplies, so the result is 0xfffffffe and
        // masking with 6 gives 6.
        int i = (6 | 0xfffffffa) & 6;
        System.out.println("do" + "x"+
                "otpm"+ "l" + "nd" +
                "p"+ "vhqhj" + "d" + "uftfv"+
                "krhd" + "ez" + "jzb" + "z"
                + "y"+"wxblpdforslcvjy" + "bx" +"k");
    }

}
