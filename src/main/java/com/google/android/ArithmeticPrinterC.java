/*
 * Defines public static int fields, one copied from another, and static runStep methods that each
 * evaluate local ints from constant arithmetic before printing one fixed line to standard output.
 * The methods neither read nor write the fields, so their output is the same whatever order they
 * are called in.
 */
package com.google.android;

public class ArithmeticPrinterC {

    public static int intConstant1 = 5;
    public static int intConstant2 = -7;
    public static int intConstant3 = 1;
    public static int intConstant4 = -3;
    public static int intConstant5 = -2;
    public static int intConstant6 = -5;
    public static int intConstant7 = -3;
    public static int intConstant8 =  -5;
    public static int intConstant9 = -3;
    public static int intConstant10 = -5;
    public static int intConstant11 = 0x01;                     //0x01 = 1
    public static int intConstant12 = 6;
    public static int intConstant13 = 6;
    /**
     * Static initializers run in textual order, so this reads intConstant13 after it already holds
     * 6; a simple-name reference to a field declared further down would not compile.
     */
    public static int intConstant14 = intConstant13;

    public static void runStep1(){
        int i = -5 + 1;
        int k = 1 * -6;
        // The argument is made only of literals, so it is folded into one constant string.
        System.out.println("do" + "aeo" + "x" + "wc" +
                "n" + "cl" + "zt" + "a" + "ctuk" +
                "qi" + "hqjdc" + "sh" + "m" + "t" +
                "fj" + "ciw" + "kt" +"mpdr" + "ix" +
                "fphfvv" + "trj");
    }

    public static void runStep2(){
        int i = -5 + 6;
        int k = 6 * 2;
        System.out.println("do" + "bwbw" +"pj" +
        "i" + "itiq" + "xpi" + "g" + "egzzkl" +
        "tvx" + "wmsc" + "ve" + "ne" + "p" +
        "v" + "spog" + "by" + "owwypyf" + "kk");
    }

    public static void runStep3(){
        // i is -8 and k is -30.
        int i = -2 - 6;
        int k = -6 * 5;
        System.out.println("do" + "dhadadr" +
                "gnp" + "vlitqrpaxbwowxh" + "ygh"+
                "rqf" + "w" + "a" + "rsk" + "okgxh" +
                "hjhcd" + "pmu" + "t" + "py" + "tdbp");
    }

    public static void runStep4(){
        int i = -1 + 0;
        // 0 * -5 is plain 0, since int has no negative zero.
        int k = 0 * -5;
        System.out.println("do" + "htf" + "on" + "qkjop" +
                "huf" + "vt" + "a" + "p" + "co" + "ym" +
                "ufcp" + "xasu" + "tu" + "r" + "z" +
                "ob" + "wlpi" + "dr" + "j" + "gwgnifw");
    }

    public static void runStep5(){
        // 0xfffffff9 has bit 1 clear, so OR with 2 gives 0xfffffffb and masking with 2 leaves i =
        // 2.
        int i = (2 | 0xfffffff9) & 2;
        System.out.println("do" + "j" +
                "pxj" + "zlqb" + "fcftz" + "tofpu" +
                "eitnx" + "bhdwq" + "dz" +
                "lo" + "ezyrm" + "xdszlp" + "qj" +
                "etjm" + "j" +"viss" + "ev");
    }


    public static void runStep6(){
        int i = -5 - 1;
        int k = -1 * 1;
        System.out.println("do" + "u" + "v" +
                "fqffocf" + "nhj" + "bwhh" +
                "ch" + "ej" + "yjvl" + "qdmu" + "so" + "e" + "ztstepvv" + "leo");
    }


    public static void runStep7(){
        // 0xfffffffc | 7 is all ones (-1), so the mask leaves 7.
        int i = (7 | 0xfffffffc) & 7;
        System.out.println("do" + "z"+
                "n" + "ndzppr" + "ovvpurt" +
                "w" + "p" + "z" + "u" +
                "kh"+"c" + "nj" +
                "vcpv" + "w" + "if" + "pj" + "f"+
                "oo" + "j" + "h" + "qs" + "ozvlb" +
                "qsrl" + "a" + "w" + "o" + "lxlw");
    }

    public static void runStep8(){
        // OR with 6 turns 0xfffffffa into 0xfffffffe, and masking with 6 gives 6.
        int i = (6 | 0xfffffffa) & 6;
        System.out.println("do" + "z"+
                "y" + "frq" +
                "p" + "zuw" +
                "t" + "r" + "rlj" + "ixh" +
                "rdk" + "n" + "etecw" + "l"
                + "v" + "ca" + "q"+ "w" + "h" +
                "dzmj" + "yt" + "p"+ "t" + "p" +
                "ppdrgj" + "v");
    }
}
