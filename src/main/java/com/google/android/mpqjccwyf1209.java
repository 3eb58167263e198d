/*
 * Groups public static int fields with static no-argument methods. Each method runs a short
 * arithmetic or bitwise sequence on a local int and then prints its own name to standard output.
 * None of the methods reads a field or calls a sibling, so each call stands alone.
 */
package com.google.android;

public class mpqjccwyf1209
{
    /**
     * With no initializer this static int starts at 0, and f5 below does the same.
     */
    public static int f1_ujkepiyyhgjwtnhqyhwmlpwmxnwy;
    public static int f2_jlocntpfvgojluilfjynoexxccfm = 5;
    public static int f3_gbmadxvutfuskcaicaunbrexkgeo = 6;
    public static int f4_akochpfbjhxnqleevdcwozckzwpx = 2;
    public static int f5_pwsgdtvgpdnvgtsxakfztpdcscai;
    public static int f6_dkzhntlegnsjyfzoaigknzmjxuzs = -7;
    public static int f7_obtmdmtnotahstxnqvkdoruuypey = 1;
    public static int f8_jstsoslywvsgamogdufpwgzppbwg = 1;
    public static int f9_onivxeagoeblouarxnffovuyjtdt = 7;
    public static int f10_dnvfyhhklciozoqedhmzxrnqbltt = -6;
    public static int f11_mebgblrfgqmsgmlxqogdtflquglz = -3;
    public static int f12_dnoobzyhhxdzzxrzgrfctkxmppgs = -6;
    
    public static void doddtdbaprsninzdkrkozzeriwqfozjrfacvybboxhtvawimnot()
    {
        int value = 4;
        // 5 ^ 2 is 7, and 4 % 7 is 4, so value is unchanged.
        value %= (5 ^ 2);
        System.out.println("doddtdbaprsninzdkrkozzeriwqfozjrfacvybboxhtvawimnot");
    }
    
    public static void dojjlfyaubdvjjjdkjucuvqvsbluowcwrwndirvianrs()
    {
        int value = 0xfffffffb;
        // -5 OR 6 fills in bit 2 and gives -1. Clearing bit 2 on the next line returns value to
        // -5.
        value |= 6;
        value &= ~4;
        System.out.println("dojjlfyaubdvjjjdkjucuvqvsbluowcwrwndirvianrs");
    }
    
    public static void domlvxnvlqiaihlefipvqsfjqloesagoynmuimgdbcvd()
    {
        int sum = 0;
        // sum ends at 7, and the product is 0 because one factor is 0.
        sum += 7;
        int product = 7 * 0;
        System.out.println("domlvxnvlqiaihlefipvqsfjqloesagoynmuimgdbcvd");
    }
    
    public static void dovzraccyefmnqjqdduhurnogwltqcylsfwvceiyvobbmspcbgj()
    {
        int value = 0xffffffff;
        value |= 7;
        // ~0 is -1, so this AND keeps every bit and value stays -1.
        value &= ~0;
        System.out.println("dovzraccyefmnqjqdduhurnogwltqcylsfwvceiyvobbmspcbgj");
    }
    
    public static void doygtupjmwgtuhtooyvwmfpmcnhirjsmpthdwvlnimbfvsyhjnskqznsdm()
    {
        int difference = -6;
        // difference ends at -11 and product is 0.
        difference -= 5;
        int product = -5 * 0;
        System.out.println("doygtupjmwgtuhtooyvwmfpmcnhirjsmpthdwvlnimbfvsyhjnskqznsdm");
    }
    
    public static void doyltsxtfknrjtdlyzhdmvfutolchdyqaercqljdudisvalpwbttyokyme()
    {
        int value = 3;
        // OR with -4 gives -1, and the AND with 3 then keeps only the low two bits, leaving 3.
        value |= 0xfffffffc;
        value &= 3;
        System.out.println("doyltsxtfknrjtdlyzhdmvfutolchdyqaercqljdudisvalpwbttyokyme");
    }
    
}
