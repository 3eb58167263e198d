/*
 * Holds public static int fields, two of them left at the default 0, and static runStep methods
 * that each compute local ints from constant arithmetic and then print one fixed line to standard
 * output. The methods share no state, so any call order gives the same output.
 */
package com.google.android;

public class ArithmeticPrinterD {


    /**
     * With no initializer, these two fields start at 0.
     */
    public static int intConstant1;
    public static int intConstant2;
    public static int intConstant3 = -5;
    public static int intConstant4 = -8;
    public static int intConstant5 = -1;
    public static int intConstant6 = 6;
    public static int intConstant7 = -2;
    public static int intConstant8 = -2;
    public static int intConstant9 = -2;
    public static int intConstant10 = -3;

    public static void runStep1(){
        // 7 ^ 0xfffffffd is 0xfffffffa = -6, and -1 % -6 = -1.
        int i = -1 % (7 ^ 0xfffffffd);
        System.out.println("do" + "da"
                + "u"+ "zk" + "ddbhfpdctl" +
                "km" + "f" + "uvhf" + "bes"
                + "afpi" + "tym" + "gl" + "r"
                + "edr" + "xtn" + "e");
    }

    public static void runStep2(){
        int i = -6 + 5;
        int k = 5 * 4;
        System.out.println("doea" + "v"
                + "l" + "s" + "pq" +
                "i" + "e" + "n" + "rm"
                + "n" + "l" + "tcj" + "p" +
                "k" + "i" + "exuf" + "hq" +
                "v" + "e" + "y" + "ri" +
                "wqf" + "g" + "sx" + "r" +
                "oetv");
    }

    public static void runStep3(){
        // XOR with 0 leaves -3, and -8 = 2 * -3 + (-2), so % gives -2.
        int i = -8 % (0xfffffffd ^ 0);
        System.out.println("d" + "of" + "m" + "fc" +
                "aod" + "f" + "vb" + "o" + "ywmu" +
                "mx" + "f" + "sif" + "eq" + "uj" +
                "ly" + "vb" + "ikcl" + "lssc" + "h" +
                "uj" + "eij" + "kn" + "s"+"pt" + "w");
    }

    public static void runStep4(){
        // 6 ^ 0xfffffffa is 0xfffffffc = -4, and 3 % -4 = 3 because the quotient truncates to 0.
        int i = 3 % (6 ^ 0xfffffffa);
        System.out.println("d" + "op"+ "cc" + "y"+
                "s" + "qc" + "b" + "fvx" +
                "r" +"k"+ "zuh"+"zqq"+
                "tk" + "d" + "w" +
                "ax" + "en" + "wf" + "d" +
                "gzv" + "y" + "ehku" + "x" +"inf" + "m"+ "c" +
                "r" + "mf" + "r" + "v");
    }

    public static void runStep5(){
        int i = 3 + 4;
        // k is 4 * -6 = -24.
        int k = 4 * -6;
        System.out.println("dowr" + "am" +
                "v" + "plb" + "x" + "a" + "q" +
                "y" + "t" + "e" + "usg" + "pi" + "q" + "v" + "uobuem" +
                "kw" + "b" + "cynu" + "k" + "n" + "tqzpgrxoeqrpe");
    }

}
