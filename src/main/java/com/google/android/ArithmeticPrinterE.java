/*
 * Declares public static int fields, some left at the default 0, and static runStep methods that
 * each evaluate local ints from constant bit, remainder or arithmetic operations and then print
 * one fixed line to standard output. The methods touch neither the fields nor each other's state,
 * so they can be called in any order.
 */
package com.google.android;

public class ArithmeticPrinterE {
    public static int intConstant1 = 3;
    /**
     * This field has no initializer, so it is 0; the same holds for intConstant6.
     */
    public static int intConstant2;
    public static int intConstant3 = -1;
    public static int intConstant4 = 0;
    public static int intConstant5 = 2;
    public static int intConstant6;
    public static int intConstant7 = -6;
    public static int intConstant8 = 6;
    public static int intConstant9 = -3;
    public static int intConstant10 = 7;
    public static int intConstant11 = -4;
    public static int intConstant12 = -6;
    public static int intConstant13 = -8;


    public static void runStep1(){
        // 0xfffffff8 already has its low three bits clear, so masking with ~7 leaves -8.
        int i = (0xfffffff8 | 0xfffffff8) & ~7;
        System.out.println("do" + "a"
                + "h" + "m"+ "b" +
                "fx" + "r" + "wo" + "h" + "pgs" +
                "g" + "cj" + "l" + "qvanphaak" + "z" + "at"
                + "bh" + "nam" + "geci" + "g" + "qkxg" +
                "chn" + "vubba" + "vhe" + "mk");
    }

    public static void runStep2(){
        int i = -1 - 2;
        // k is -2 * -6 = 12.
        int k = -2 * -6;
        System.out.println("do" + "j" + "gn" +
                "nhgkyk" + "ueywa" + "cbf" + "le" +
                "npyuckc" + "gk" +"r" + "x" +
                "t" + "y" + "b" + "ee" +
                "n" + "t" + "qe" + "lhmoj"+"m" + "o" + "c" +
                "t" + "v" + "k" +
                "xto" +"be" + "k");
    }

    public static void runStep3(){
        int i = -1 - 7;
        int k = -7 * 3;
        System.out.println("do" + "l" + "tm" +
                "mfmajk" + "bp" + "vwx" + "tca" +
                "l" + "iv"+"uyr" + "w" + "rm"
                +"g" + "vd" + "zti" +
                "cv" +"n" +"a" + "h" + "l" +  "r" + "t" + "ym"
                + "o" + "uzlmjw");
    }

    public static void runStep4(){
        // 0xfffffff9 ^ 1 is 0xfffffff8 = -8, and -6 % -8 = -6 because the dividend is smaller in
        // magnitude.
        int i = -6 % (0xfffffff9 ^ 1);
        System.out.println("do" + "l" + "z" +
               "on" + "e" + "w" + "mw" + "x"+"i"+
                "o" + "up" + "xn" +"l" +
                "y" +"v" + "nl" +
                "sb" + "x" +"yr" + "hyt" + "t"+ "xx"+
                "gz" +"vywp" + "hi"+ "hp"+"o"
                );
    }

    public static void runStep5(){
        // OR with 0 and masking with ~1 both leave 0xfffffffe, so i is -2.
        int i = (0xfffffffe | 0) & ~1;
        System.out.println("do" + "r"+
                "c" + "ma" + "cfgz" + "y"+ "h" +
                "d" + "j" +"f" + "p" + "qi" +
                "f" + "t" +
                "m" + "of" +"y"+ "s" + "b" + "mf"+
                "w" + "av" + "dr" + "h" +"lst" +
               "utcfh" + "ovcuxlcovc"+ "v"+ "sogss"
                );
    }

    public static void runStep6(){
        // 0xfffffff9 ^ 3 flips the two low bits to give 0xfffffffa = -6, so -6 % -6 = 0.
        int i = -6 % (0xfffffff9 ^ 3);
        System.out.println("do" + "s"+
                "m" + "bpu" + "t"+
                "fffkihtb" +
                "ks" +"vp" + "u" +
                "owh" + "jx" + "xfa" +
                "wysx" + "ba" + "icay" + "r"+
                "qxntg" + "em" + "ssly" + "d" +
                "qn" + "y"+ "txl"
                );
    }


}
