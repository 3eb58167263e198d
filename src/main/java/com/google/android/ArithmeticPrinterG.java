/*
 * Declares public static int fields, one left at the default 0, and static runStep methods that
 * each evaluate local ints from constant bit or arithmetic operations and then print one fixed
 * line to standard output. With no shared state, the methods give the same output whatever order
 * they run in.
 */
package com.google.android;

public class ArithmeticPrinterG {

    public static int intConstant1 = -1;
    public static int intConstant2 = -7;
    public static int intConstant3 = -7;
    public static int intConstant4 = -6;
    public static int intConstant5 = -4;
    public static int intConstant6 = 5;
    public static int intConstant7 = -8;
    public static int intConstant8 = -5;
    public static int intConstant9 = -1;
    public static int intConstant10 = 3;
    /**
     * This field has no initializer, so it is 0.
     */
    public static int intConstant11;
    public static int intConstant12 = 1;
    public static int intConstant13 = -3;
    public static int intConstant14 = -1;




    public static void runStep1(){
        // 0xfffffffb | 7 sets all bits (-1), so the mask leaves 7.
        int i = (7 | 0xfffffffb) & 7;
        System.out.println("do" + "f"
                + "yhc" +"lyhn" + "qdr"
                + "lziaeyt" + "soq" + "dg" + "jzrbibu"
                + "t" + "oq" + "fmfmswrlh" +
                "oniaqwi" );
    }

    public static void runStep2(){
        int i = (6 | 0) & 6;
        System.out.println("do" + "i"+
                "hx" + "pw" + "egw" + "e" + "ah" + "vgti" + "lqgsd" + "lejbjnqf" +
                "h" +"gj" + "p" + "k" +
                "a" +"n" + "zubd" + "zds");

    }

    public static void runStep3(){
        int i = -4 + 6;
        int k = 6 * -3;
        System.out.println("do" + "jb" + "nl" + "wi" + "y"
                + "a" + "l" + "pgc" + "v" + "n" + "mi" + "yp" + "hcl" +
                "p" +"n" + "lnf" + "pf" + "qonq" + "lgle" + "ccb" +
                "hv"+ "s" + "s" + "p" + "gtusp" );
    }

    public static void runStep4(){
        // OR with 1 gives 0xfffffffb, ~5 is 0xfffffffa, and their AND is 0xfffffffa = -6.
        int i = (0xfffffffa | 1) & ~5;
        System.out.println("do" + "jxesuiqwdxvfi" +
                "nbox" + "r" + "slfgiqpctathbn" + "rd" +
                "hhco" + "ohtekc" +"y" + "vulc"      );
    }

    public static void runStep5(){
        int i = 5 + 2;
        // i is 7 and k is 2 * -6 = -12.
        int k = 2 * -6;
        System.out.println("do" + "vcrxduxzlwjcuu" + "v"+ "vs"
                + "gxaciptaya" + "fa" +
                "c" +"bouoj" + "k" + "ooocum"      );
    }

    public static void runStep6(){
        // 5 | 1 is 5, and masking with 5 keeps it at 5.
        int i = (5 | 1) & 5;
        System.out.println("do" + "wang" + "misz" +
                "mm" + "xwetsyj" + "u" + "vhfk" + "l" + "hdru" + "gqnxpuseemwpgc" +
                "p"      );
    }

    public static void runStep7(){
        // The OR gives 0xfffffffd, which already has bit 1 clear, so masking with ~2 leaves -3.
        int i = (0xfffffffd | 0xfffffff8) & ~2;
        System.out.println("do" + "z" +
                "tnb"+ "yrt" + "tk"
                + "x" + "bp" + "qo" + "c"+ "h" +
                "gw" + "na" + "gs"
                +"wy" + "ft" + "k"+"w"
                +"pjq"+"f" +"i"+  "w" +
                "gr"+"q" + "ae"+"kobiv" +
                "o" + "rd"+ "fp"   );

    }


}
