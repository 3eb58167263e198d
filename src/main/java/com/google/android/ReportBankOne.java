package com.google.android;

/**
 * Fields are public, static and not final, so any caller may reassign them.
 */
public class ReportBankOne {

    public static int constant1 = 5;

    public static int constant2 = 3;

    public static int constant3 = 1;

    public static int constant4 = -6;

    public static int constant5 = -5;

    public static int constant6 = 2;

    public static int constant7 = -1;

    public static int constant8 = -1;

    public static int constant9 = 7;

    public static int constant10 = 2;
    public static int constant11 = -6;

    /**
     * Has no initializer, so it starts at 0.
     */
    public static int constant12;

    public static int constant13 = -8;

    public static int constant14 = -8;

    public static void reportOne() {
        // 3 ^ 6 is 5, and % keeps the dividend's sign, so op1 is -4.
        int op1 = -4 % (3 ^ 6);
        System.out.println("dobmfyyzjyqfgxmzalgqvcmgtyaoeasnunqnnhhzhqnkrgqutrquisssju");
    }

    public static void reportTwo() {
        // 0xfffffffb is -5 and -5 ^ 4 is -1, so op is 7 % -1 = 0.
        int op = 7 % (0xfffffffb ^ 4);
        System.out.println("dohzwtqdubgpwealuinvsgnqtwyznbaqwbcdtkafzemomxlyfzvfzcfler");
    }

    public static void reportThree() {
        // The OR gives -3, and masking off the low two bits leaves -4.
        int op = (0xfffffffc | 0xfffffffd) & ~3;
        System.out.println("dojfdktgymsdgjeocpmhgumkxebuxetpabwveeovwnvfxrbjnehffaqqiz");
    }

    public static void reportFour() {
        int op = 4 % (5 ^ 4);
        System.out.println("donvkhdpjbtiqrjgqidarmjgyfwpimazhtiwnvjkjkjufnmosuf");
    }

    public static void reportFive() {
        int op1 = 6 + 4;
        int op2 = 4 * -6;
        System.out.println("doqlmdqigcvmsgeguidrkifwcwmgbqusmatvzwcgcbve");
    }

    public static void reportSix() {
        int op1 = (0xfffffffe | 7) & ~1;

        System.out.println("doqxfudugwezlempyurrgwcynkuknpkrwuvgmchzlcqipjskchshvjoups");
    }

    public static void reportSeven() {
        int op1 = (0 | 0) & 0;
        System.out.println("dosapsvbwrjiivouydwlzuofvruvrybebljotnxfqxihmxrgrqg");
    }

    public static void reportEight() {
        int op1 = -8 % (0 ^ 4);

        System.out.println("doutddfmjjxbrktygmgdshswojakgmfxpmxdamuowweujdopxrc");
    }

}
