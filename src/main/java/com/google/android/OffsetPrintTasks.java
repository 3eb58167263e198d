/*
 * Five parameterless static runTask methods build integer values from literals, some through masks
 * and remainders on negative hex constants, and then print one fixed line each; they read no
 * intConstant field, so they can run in any order.
 */
package com.google.android;

public class OffsetPrintTasks {
    public static int intConstant1 = 7;
    public static int intConstant2 = -5;
    public static int intConstant3 = 0;
    public static int intConstant4 = -8;
    public static int intConstant5 = 5;
    public static int intConstant6 = 2;
    public static int intConstant7 = -3;
    public static int intConstant8 = 1;
    public static int intConstant9 = 1;
    public static int intConstant10 = 0;
    public static int intConstant11 = -5;

    // Ответ: dofdijybdqjcuerrlmvgmywnwgcmkyjyduxxsvzugnql
    public static void runTask1() {
        // ORing -5 with itself gives -5 and ~4 is -5, so the AND leaves -5.
        int intTempVar = (0xfffffffb | 0xfffffffb) & ~4; // intTempVar = -5
        System.out.println("dofdijybdqjcuerrlmvgmywnwgcmkyjyduxxsvzugnql");
    }

    // Ответ: doglolhlzetljsholcvactxpkiptidsyfxzskdgmtkpkdiblvkmspiwyxq
    public static void runTask2() {
        // 0xfffffff8 ^ 5 gives -3; -4 % -3 is -1 because the remainder follows the sign of the
        // dividend -4.
        int intTempVar = -4 % (0xfffffff8 ^ 5); // intTempVar = -1
        System.out.println("doglolhlzetljsholcvactxpkiptidsyfxzskdgmtkpkdiblvkmspiwyxq");
    }

    // Ответ: domebtcthergchmqegkzzhuypnazyhlhjadwyuifabpsboxmuwl
    public static void runTask3() {
        int intTempVar = -6 + 4; // intTempVar = -2
        int intTempVar2 = 4 * 0; // intTempVar2 = 0
        System.out.println("domebtcthergchmqegkzzhuypnazyhlhjadwyuifabpsboxmuwl");
    }

    // Ответ: dosflwahsqieetzscafjvfaxtbximmetswhanjpvrnqovxbvopwuldczxv
    public static void runTask4() {
        // -1 has every bit set, so both the OR with 6 and the AND with ~0 (also -1) leave -1.
        int intTempVar = (0xffffffff | 6) & ~0; // intTempVar = -1
        System.out.println("dosflwahsqieetzscafjvfaxtbximmetswhanjpvrnqovxbvopwuldczxv");
    }

    // Ответ: downooscuasjxbeqskyfyyrbxbqoebvhnwulzkgumygoasrvieebfpohzv
    public static void runTask5() {
        int intTempVar = 2 + 0; // intTempVar = 2
        int intTempVar2 = 0 * 6; // intTempVar2 = 0
        System.out.println("downooscuasjxbeqskyfyyrbxbqoebvhnwulzkgumygoasrvieebfpohzv");
    }
}
