/*
 * Declares public static int fields set from literals or constant arithmetic, plus static runStep
 * methods that each compute a local int from constant bit or remainder operations and then print
 * one fixed line to standard output. The methods neither read nor write the fields and share no
 * state, so calls can come in any order with the same output.
 */
package com.google.android;

public class ArithmeticPrinterA {

    public static int intConstant1 = (-4);
    public static int intConstant2 = (1 >> 1);
    public static int intConstant3 = (2 >> 1) - 2 ;
    public static int intConstant4 = -1;
    public static int intConstant5 = -8;
    public static int intConstant6 = -6;
    public static int intConstant7 = -5;
    public static int intConstant8 = 7;
    public static int intConstant9 = 5;
    public static int intConstant10 = 10 / 2;
    public static int intConstant11 = 2;
    /**
     * Here ^ is XOR, not a power, so 3 ^ 2 = 1; 04 below is an octal literal equal to 4.
     */
    public static int intConstant12 = 3 ^ 2;
    public static int intConstant13 = 04;

    public static void runStep1(){
        int i = (2 | 0xfffffffb) & 2;
        System.out.println("dog"
                + "hwynuhgaqhqa"
                + "impg" + "sea" + "wr"
                + "qxs" + "ru"+ "tsmm"
                + "zp" + "s" + "yhikreu"
                + "v" + "ou" + "btm" + "u" +
                "ejwnll"+ "uo");
    }

    public static void runStep2(){
        // 0xfffffff9 ^ 1 clears the low bit, giving -8, and % keeps the dividend's sign, so i is
        // -5.
        int i = -5 % (0xfffffff9 ^ 1);
        System.out.println("doj" + "ca" +"ssr" +
                "x" + "qjwskmb" +
                "tpx" +"dczgb" + "fcex" +
                "kr" + "psp" +"bk"
                + "e" +"pe" +"jfy" + "c" +
                "colijndqy");
    }

    public static void runStep3(){
        int i = 3 % (0xfffffffa ^ 1);
        System.out.println("dor" +"zn" +"lpx" +
                "fm" +"fv" +"gv" + "hy" + "eei"
                + "l" + "d" + "a" + "a" +"z" +
                "v" + "uw" + "yl" + "w" +
                "ke" + "cndj" + "iviq" +
                "br" + "ygjx" + "rtz" + "eu" +
                "ecxp" + "ss" + "s");
    }

    public static void runStep4(){
        int i = (0xfffffffe | 4) & ~1;
        System.out.println("dov" +"hn" +"r" +"j" + "yzb" + "kc" + "se"
                + "t" + "oorlfo" + "v" + "u"
                + "pmh" +"wca" +"uwc"+ "q" + "oe"
                + "tps" + "xp" + "gczj");
    }
}
