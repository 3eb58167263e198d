/*
 * Four parameterless static runTask methods compute sums, products and bit masks from literals
 * into locals and then print one fixed line each, without reading the intConstant fields or
 * depending on each other.
 */
package com.google.android;

public class MultiplyPrintTasks {
    public static int intConstant1 = -5;
    public static int intConstant2 = -6;
    public static int intConstant3 = -6;
    public static int intConstant4 = 7;
    public static int intConstant5 = -6;
    public static int intConstant6 = 1;
    public static int intConstant7 = 4;
    public static int intConstant8 = 6;
    public static int intConstant9 = -2;
    public static int intConstant10 = -1;
    public static int intConstant11 = 2;

    // Ответ: doakragovmqplpwvqjxeckgzzsunfstzelbfljmzbpqa
    public static void runTask1() {
        int intTempVar = 4 + 7; // intTempVar = 11
        int intTempVar2 = 7 * 7; // intTempVar2 = 49
        System.out.println("doakragovmqplpwvqjxeckgzzsunfstzelbfljmzbpqa");
    }

    // Ответ: donkxlnkjqcwupbbczhaxkvoohhepseqppknotriirtcggpuiep
    public static void runTask2() {
        // 0xffffffff is -1, so OR with it gives -1, and -1 & 5 returns 5 unchanged because every
        // bit of the mask is set.
        int intTempVar = (5 | 0xffffffff) & 5; // intTempVar = 5
        System.out.println("donkxlnkjqcwupbbczhaxkvoohhepseqppknotriirtcggpuiep");
    }

    // Ответ: dooywpejvqmmheennjizrgrtihsmwkdhncxuzpwbdzvcptzkpvr
    public static void runTask3() {
        // -5 | -6 stays -5 since -6 adds no new bit, ~4 is also -5, and -5 & -5 is -5.
        int intTempVar = (0xfffffffb | 0xfffffffa) & ~4; // intTempVar = -5
        System.out.println("dooywpejvqmmheennjizrgrtihsmwkdhncxuzpwbdzvcptzkpvr");
    }

    // Ответ: dozvpoxsnkneyehknxmgvskodpiixbtxtjimuezielmlpluuceh
    public static void runTask4() {
        int intTempVar = 4 + 3; // intTempVar = 7
        int intTempVar2 = 3 * -4; // intTempVar2 = -12
        System.out.println("dozvpoxsnkneyehknxmgvskodpiixbtxtjimuezielmlpluuceh");
    }
}
