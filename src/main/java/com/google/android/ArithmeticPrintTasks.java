/*
 * Nine parameterless static runTask methods each evaluate one or two integer expressions built
 * only from literals, store them in locals and then print one fixed string with
 * System.out.println. No method reads the intConstant fields or anything another method computes,
 * so the methods can run in any order and each call prints the same line.
 */
package com.google.android;

public class ArithmeticPrintTasks {
    /**
     * These twelve fields are public, static and not final, so any class may reassign them at run
     * time; the runTask methods below never read them, so changing them does not change what is
     * printed.
     */
    public static int intConstant1 = -2;
    public static int intConstant2 = -5;
    public static int intConstant3 = 6;
    public static int intConstant4 = 1;
    public static int intConstant5 = 0;
    public static int intConstant6 = -3;
    public static int intConstant7 = 2;
    public static int intConstant8 = -8;
    public static int intConstant9 = -5;
    public static int intConstant10 = 5;
    public static int intConstant11 = -8;
    public static int intConstant12 = -5;

    // Ответ: dokpipzrkouxaekywkygwtwybxqdxsivxccvdaoexxybsizkexeyknzbvl
    public static void runTask1() {
        // Any value ANDed with 0 is 0, so the OR with 7 on the left has no effect on the result.
        int intTempVar = (0 | 7) & 0; // intTempVar = 0
        System.out.println("dokpipzrkouxaekywkygwtwybxqdxsivxccvdaoexxybsizkexeyknzbvl");
    }

    // Ответ: domxxovlugqrrccznkajtroizhyrfxbwvjzptlgkjgkbjghgzzriahpzie
    public static void runTask2() {
        int intTempVar = 6 + 1; // intTempVar = 7
        int intTempVar2 = 1 * 1; // intTempVar2 = 1
        System.out.println("domxxovlugqrrccznkajtroizhyrfxbwvjzptlgkjgkbjghgzzriahpzie");
    }

    // Ответ: doobkyufqjihuesxrighcohvunstyhrtwandbooiwqhl
    public static void runTask3() {
        // 2 ^ 0 is 2, so the divisor is nonzero and 6 % 2 leaves 0 without an ArithmeticException.
        int intTempVar = 6 % (2 ^ 0); // intTempVar = 0
        System.out.println("doobkyufqjihuesxrighcohvunstyhrtwandbooiwqhl");
    }

    // Ответ: dopdjsofvoznlwwjxgitfctymsqlgidyerfiayyjczes
    public static void runTask4() {
        // 0xfffffff9 is -7 and 0xfffffffd is -3; their high bits cancel under XOR, leaving 4, and
        // 2 % 4 keeps the dividend 2 because it is smaller than the divisor.
        int intTempVar = 2 % (0xfffffff9 ^ 0xfffffffd); // intTempVar = 2
        System.out.println("dopdjsofvoznlwwjxgitfctymsqlgidyerfiayyjczes");
    }

    // Ответ: dopybiqfqtshxfbhjrpktrovduxlmgwexakzjipkfvxkjgqdujytclurft
    public static void runTask5() {
        int intTempVar = 5 - 4; // intTempVar = 1
        int intTempVar2 = -4 * -1; // intTempVar2 = 4
        System.out.println("dopybiqfqtshxfbhjrpktrovduxlmgwexakzjipkfvxkjgqdujytclurft");
    }

    // Ответ: dorgzaybovwwtizvugtxfzzojkkcazrmdfcdhvsibjqbibqfagbfuntvud
    public static void runTask6() {
        // 5 | 1 stays 5 since bit 0 is already set, and 5 & 5 is 5.
        int intTempVar = (5 | 1) & 5; // intTempVar = 5
        System.out.println("dorgzaybovwwtizvugtxfzzojkkcazrmdfcdhvsibjqbibqfagbfuntvud");
    }

    // Ответ: dotvfepwmzqnyiodgponvvlsrjhbpelrnmgrfljjbysc
    public static void runTask7() {
        int intTempVar = 6 - 4; // intTempVar = 2
        int intTempVar2 = -4 * 2; // intTempVar2 = -8
        System.out.println("dotvfepwmzqnyiodgponvvlsrjhbpelrnmgrfljjbysc");
    }


    // Ответ: dowfuvidnfcdqamgmysasrggsvnuzgpnqufbovplzdmu
    public static void runTask8() {
        int intTempVar = 1 - 6; // intTempVar = -5
        int intTempVar2 = -6 * -2; // intTempVar2 = 12
        System.out.println("dowfuvidnfcdqamgmysasrggsvnuzgpnqufbovplzdmu");
    }

    // Ответ: dozfearolrbdwwohhnzzmbwyvgflxciujseqpyhrwxuaehnmnqk
    public static void runTask9() {
        int intTempVar = 1 + 6; // intTempVar = 7
        int intTempVar2 = 6 * -3; // intTempVar2 = -18
        System.out.println("dozfearolrbdwwohhnzzmbwyvgflxciujseqpyhrwxuaehnmnqk");
    }
}
