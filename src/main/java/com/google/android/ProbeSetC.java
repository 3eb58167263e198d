/*
 * Public static int fields are interleaved with static methods, and each method evaluates literal
 * arithmetic into locals and then prints one fixed line. The methods take no input, return nothing
 * and touch no fields. Two fields have no initializer and rely on Java's default value.
 */
package com.google.android;

public class ProbeSetC {
    public static int constant1 = 3;
    public static int constant2 = -2;
    public static void probe1() {
        int computed = -6 + 7;
        int computed2 = 7 * -1;
        System.out.println("dodqefnabmifbkronhsixiaudaajaxoujtjrxlmcngqp");
    }
    /**
     * With no initializer, this field starts at the int default of 0, and so does constant11
     * below.
     */
    public static int constant3;
    public static int constant4 = -1;
    public static void probe2() {
        int computed = (0 | 0) & 0;
        System.out.println("dogmspddfbrqtnuahwrjomvhyxxbgqqbdlujlesbalogbogczbc");
    }
    public static int constant5 = -7;
    public static int constant6 = -8;
    public static void probe3() {
        // 0xfffffffd is -3 and already has bit 0 set, so the OR gives -3 and ANDing with 1 gives
        // 1.
        int computed = (1 | 0xfffffffd) & 1;
        System.out.println("dohsoeprzhindfdadxnviaaqbuqurrkrdothsfaqubkj");
    }
    public static int constant7 = 5;
    public static int constant8 = -5;
    public static void probe4() {
        int computed = -2 + 0;
        // Multiplying by zero gives 0; computed above it is -2.
        int computed2 = 0 * -8;
        System.out.println("domzsfexarahlxqkqcmhgkoxtuhsmnsnuvkawvuksmxwyoaehyy");
    }
    public static int constant9 = -5;
    public static int constant10 = 6;
    public static void probe5() {
        int computed = -8 - 3;
        int computed2 = -3 * -4;
        System.out.println("dooyovscwokpnitlocepjdxpgjqvbenddprjumqwjyozvmbxiom");
    }
    public static int constant11;
    public static int constant12 = 3;
    public static int constant13 = 6;
    public static int constant14 = 2;

}
