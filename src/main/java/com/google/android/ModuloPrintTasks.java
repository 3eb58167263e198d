/*
 * Four parameterless static runTask methods evaluate integer expressions from literals, including
 * a negative remainder and masked hex values, and then each prints one fixed line; none reads the
 * intConstant fields, so the order of calls does not matter.
 */
package com.google.android;

public class ModuloPrintTasks {
    public static int intConstant1 = 1;
    public static int intConstant2 = -3;
    public static int intConstant3 = 0;
    public static int intConstant4 = 4;
    public static int intConstant5 = -4;
    public static int intConstant6 = 6;
    public static int intConstant7 = 3;
    public static int intConstant8 = -7;
    public static int intConstant9 = -3;
    public static int intConstant10 = -6;
    public static int intConstant11 = -1;
    public static int intConstant12 = 0;

    // Ответ: dococgcexxdijckzbuoekpvopcxijqrcnneslvazvuvn
    public static void runTask1() {
        int intTempVar = 4 - 1; // intTempVar = 3
        int intTempVar2 = -1 * 0; // intTempVar2 = 0
        System.out.println("dococgcexxdijckzbuoekpvopcxijqrcnneslvazvuvn");
    }

    // Ответ: doeondrbxsbftdnuhihystdnnhidmzqmtutdqmpmodiftjybvapqfkzgrq
    public static void runTask2() {
        // 0xfffffff8 is -8, and XOR with 4 sets bit 2, giving -4; the remainder keeps the
        // dividend's sign, so -5 % -4 is -1.
        int intTempVar = -5 % (0xfffffff8 ^ 4); // intTempVar = -1
        System.out.println("doeondrbxsbftdnuhihystdnnhidmzqmtutdqmpmodiftjybvapqfkzgrq");
    }

    // Ответ: doluzitmykozziuugfavvysngtpjpuiudoqtyvsuuafhxvaqbzo
    public static void runTask3() {
        // -4 | 2 gives -2, ~3 is -4, and -2 & -4 clears bit 1 to give -4.
        int intTempVar = (0xfffffffc | 2) & ~3; // intTempVar = -4
        System.out.println("doluzitmykozziuugfavvysngtpjpuiudoqtyvsuuafhxvaqbzo");
    }

    // Ответ: doycolzjjdusukokxudjhhlkzhiumlzljszojdfyzslxuxkalvt
    public static void runTask4() {
        // 6 ^ 5 is 3, a nonzero divisor, and 6 % 3 is 0.
        int intTempVar = 6 % (6 ^ 5); // intTempVar = 0
        System.out.println("doycolzjjdusukokxudjhhlkzhiumlzljszojdfyzslxuxkalvt");
    }

}
