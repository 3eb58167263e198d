/*
 * Four static methods each print their own name and compute literal-only integers they never use.
 * The thirteen static ints form independent mutable state that the methods ignore. No method
 * depends on another or on call order.
 */
package com.google.android;

// Filler class: public values nothing reads, and methods that compute unused numbers and print a fixed tag.
public class cbinefsjw1310 {
    public static int f10_vmcyydfzkuggarxlwwrnidzbmwwh = -3;
    public static int f11_bfwexwjlazsdglhvxrtwcrtisarn = -5;
    public static int f12_mcgxujpkbdvozwwzkbsrgpedldkl = -8;
    /**
     * Declared without initializers, this field and f9 hold Java's default 0 until some other code
     * assigns them.
     */
    public static int f13_lxfwkowlflcrkvoyicvxjiyyvtwy;
    public static int f1_lvaawbevbqkawkkzrdprdysczzhn = 4;
    public static int f2_jnuejgnpkcekoltcrumhcakpbqmc = 1;
    public static int f3_axtqfsdqwmewkhakgonzahevgnic = 6;
    public static int f4_cttkrkelujsplvhikstjevbzdxst = -6;
    public static int f5_jrjalutkmsxwzmeujomwnwvpsahr = 6;
    public static int f6_gtrlmkrjoaaoxxzwneiwfujgwknw = 4;
    public static int f7_ilncqfzgkncnlunlipywsevyuomj = 4;
    public static int f8_obwvogonlhsaqcrgjuzvuovoabdq = -2;
    public static int f9_hcspvwlfrwozywigwcbdslunopag;

    public static void doimhqcdyniulovmvkzlkjvimeavcrcgrguxxxfwirminxoglja() {
        // 4 | 5 is 5, and 5 & 4 keeps only bit 2, so value is 4.
        int value = (4 | 5) & 4;
        System.out.println("doimhqcdyniulovmvkzlkjvimeavcrcgrguxxxfwirminxoglja");
    }

    public static void doirkprmhjrxqbekwnmhnhwmmbqiyqyfsopjlcsyxubyzqwwrulujqpccw() {
        // -6 - 3 gives -9 and -3 * 7 gives -21.
        int value = -6 - 3;
        int product = -3 * 7;
        System.out.println("doirkprmhjrxqbekwnmhnhwmmbqiyqyfsopjlcsyxubyzqwwrulujqpccw");
    }

    public static void doqlmeblvytvnktfxnwfureedvcynhpyjzogknnlukwvszvgwwe() {
        // -3 - 4 gives -7, and -4 * -6 gives a positive 24.
        int value = -3 - 4;
        int product = -4 * -6;
        System.out.println("doqlmeblvytvnktfxnwfureedvcynhpyjzogknnlukwvszvgwwe");
    }

    public static void dorzdwpgprohzneqqavtpedaooedygarryiutcnogiiqnnxweii() {
        // 5 ^ 0xfffffff9 is 0xfffffffc, which is -4, so 6 % -4 is 2, taking the dividend's
        // positive sign.
        int value = 6 % (5 ^ 0xfffffff9);
        System.out.println("dorzdwpgprohzneqqavtpedaooedygarryiutcnogiiqnnxweii");
    }
}
