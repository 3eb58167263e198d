/*
 * Holds public static int fields, one left at the default 0, and static runStep methods that each
 * compute a local int from constant bit operations and then print one fixed line to standard
 * output. The methods share no state, so any call order gives the same output.
 */
package com.google.android;

public class ArithmeticPrinterH {

    public static int intConstant1 = -7;
    public static int intConstant2 = 7;
    public static int intConstant3 = -8;
    public static int intConstant4 = 7;                     // 7
    public static int intConstant5 = -8;
    public static int intConstant6 = 2;
    public static int intConstant7;
    public static int intConstant8 = -5;
    public static int intConstant9 = -3;
    public static int intConstant10 = 1;

    public static void runStep1(){
        // 0xfffffffd already holds 5's bits and lacks bit 1, so i stays 0xfffffffd = -3.
        int i = (0xfffffffd | 5) & ~2;
        System.out.println("do" + "a" + "byjy" +
                "ph" + "f" + "mf" + "hr" + "t" + "e" +
                "a" + "ns" + "p" + "tqv" + "p" +
                "yw"+ "lc" + "f" +"au" +"dt" + "o"
                +"thx" + "u"+"si"+ "bek" + "w");
    }

    public static void runStep2(){
        // Masking with 0 clears every bit, so i is 0 whatever the OR produced.
        int i = (0 | 6) & 0;
        System.out.println("d" + "o" + "iy" +
                "j" + "h" + "k" + "omdq" + "t"
                + "d" + "c" + "cwf" + "k" + "p" + "n"
                + "j"+ "wl" + "h" + "z"+ "aj" + "v" +
                "g" +"h"+ "q" + "k" + "m"+ "l"+
                "iywr" + "sztsbwicphpfn");
    }

    public static void runStep3(){
        // The OR gives -1 and ~6 is 0xfffffff9, so i is -7.
        int i = (0xfffffff9 | 0xfffffffe) & ~6;
        System.out.println("do" + "qxauw" + "fsgsw" +
                "ndmjc" + "mtoozuz" + "grhukf" +
                "jbfbsf" + "njtfeokd");

    }

    public static void runStep4(){
        int i = (2 | 0xfffffff9) & 2;
        System.out.println("do" + "rocrs" +
                "cemnq" + "ntmigu" + "oicduuo" +
                "hvnkxtr" + "djhdgt" + "aatcju" +
                "owabdfo");
    }


    public static void runStep5(){
        // The OR gives 0xfffffffb, which ~4 leaves unchanged, so i is -5.
        int i = (0xfffffffb | 0xfffffff9) & ~4;
        System.out.println("do" +
                "ucbyy" + "nshqrj" +
                "nbvmx" + "qqllgv" +
                "stnjao" + "qxnhkf" +
                "pchdhoz" + "ywsjscsx");
    }

}
