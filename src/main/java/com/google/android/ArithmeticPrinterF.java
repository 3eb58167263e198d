/*
 * Defines public static int fields with literal values and static runStep methods that each
 * compute local ints from constant arithmetic, then print one fixed line to standard output. The
 * methods keep no state and do not use the fields, so the order of calls does not affect the
 * output.
 */
package com.google.android;

public class ArithmeticPrinterF {

    public static int intConstant1 = -4;
    public static int intConstant2 = -7;
    public static int intConstant3 = 5;
    public static int intConstant4 = -3;
    public static int intConstant5 = -8;
    public static int intConstant6 = -6;
    public static int intConstant7 = -8;
    public static int intConstant8 = -8;
    public static  int intConstant9 = -2;
    public static int intConstant10 = -1;
    public static int intConstant11 = 4;
    public static int intConstant12 = -1;


    public static void runStep1(){
        int i = -2 - 3;
        // i is -5 and k is -3 * -6 = 18.
        int k = -3 * -6;
        System.out.println("do" + "a" + "b" +
                "z" + "av" + "n" + "m" + "w" + "w" +
                "m" +  "ice" + "nt" +  "i" + "ree" +
                "w" + "k" + "r" + "c" + "qru" +
                "x" + "ayw" + "ph" + "y" + "ixc"+
                "v" + "b" + "vuqkerurjjq");
    }

    public static void runStep2(){
        // 4's bits are all contained in 7, so the OR gives 7 and the mask keeps 7.
        int i = (7 | 4) & 7;
        System.out.println("do" + "e" +"izj" + "jb" + "pl" + "yz"
                + "wa" + "dv" + "pr" +"m" + "p" +
                "jkg" + "z" + "m" + "kwak" + "okonm" +
                "a" + "iep" + "cm" + "st" + "eemevunot");
    }

    public static void runStep3(){
        int i = -6 + 4;
        int k = 4 * -2;
        System.out.println("do" + "h" +"ck" + "bnm" + "c"
                + "e" + "im" + "y" + "rl" +"gwup" +
                "tyq" + "wa" + "ly" + "iq" + "j" + "i"
                + "n" + "p" + "zm" + "dns" + "u" + "uk"+"viem");
    }

    public static void runStep4(){
        // 3 ^ 0xfffffff8 is 0xfffffffb = -5; the divisor is nonzero, so 0 % -5 is 0.
        int i = 0 % (3 ^ 0xfffffff8);
        System.out.println("do" + "jfv"
                + "p" +"nj" + "qbbj"
                + "mk" + "z" + "urao" + "a" + "xp"
                + "g"+"cm" + "iobmwu" + "lrts" +
                "e" + "zztnz" +"jccc" + "d" +
                "slu" + "sw" + "tj" + "wv" + "eq" +
                "g" );
    }

    public static void runStep5(){
        // OR with 6 fills bits 1 and 2 of 0xfffffffb to give -1, then ~4 clears bit 2 again,
        // leaving 0xfffffffb = -5.
        int i = (0xfffffffb | 6) & ~4;
        System.out.println("do" + "u"
                + "hpst" +"svvrhb" + "bom" + "dzj"
                + "qdgtz" + "bbux" + "nn" + "sh"
                + "fnomi"+"vnky"+"s" + "zx"+"em" + "iv"+"hr"
                +"m" +"hix" +"wedu"
                );
    }

  public static void runStep6(){
        // 0xfffffffc | 5 is 0xfffffffd, and masking with 5 keeps bits 0 and 2, so i is 5.
        int i = (5 | 0xfffffffc) & 5;
        System.out.println("do" + "x"
                + "ha" +"q" + "uz"
                + "fig" + "rmt" + "w" + "c"+"t"
                + "qsnm"+"ox" + "o" + "bae"+"xp" +
                "mjv" + "r" + "nc"+"f" + "mbn"+"zem" +
                "xfl" + "d" + "h" +
                "r" +"y" + "fk"
                );
    }

}
