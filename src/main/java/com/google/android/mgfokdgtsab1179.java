/*
 * Holds public static int fields and static no-argument methods. Each method computes a local int
 * by arithmetic or bit masking, then prints its own name on standard output. The methods touch
 * none of the fields and do not call each other, so no call order matters and no state passes
 * between them.
 */
package com.google.android;

public class mgfokdgtsab1179
{
    public static int f1_wuwnlpobmapyldnngltybpcojttd = -6;
    public static int f2_geelxtskdsgslaywcbawrpfmcchs = -2;
    public static int f3_drwkrgvknokucctmgpodrgsshsqz = -4;
    public static int f4_iumzcaakhtucmomqbonlzwmsoqxz = 3;
    public static int f5_czpwsetxvzctcywuafrfcgddnslh = -6;
    public static int f6_lmcagfueftkssgolsxyqyokfuawv = 3;
    public static int f7_jzsmejmzsvscpulhmjzpsuvnruwc = -1;
    public static int f8_gfiyswurgnwblabfoityxiqwgtpd = 6;
    public static int f9_vknkbmqjdwyrqfwdnguuhclcdzyo = -5;
    public static int f10_szhqlldirjokvlmvhhcustmujysy = -1;
    
    public static void dobtvfphlnhmqjhdlrxzsegdfcfdupwnjbhsrfbblnbrrzwxhxa()
    {
        int difference = -3;
        // difference ends at -4 and product is -7.
        difference -= 1;
        int product = -1 * 7;
        System.out.println("dobtvfphlnhmqjhdlrxzsegdfcfdupwnjbhsrfbblnbrrzwxhxa");
    }
    
    public static void docobxlxrbetsuvwfjlrzgwrvttymmhnsfxkhajyzoef()
    {
        // -6 OR -7 sets bit 0 and gives -5. The AND with ~5 then clears bits 0 and 2, so value
        // lands at -6.
        int value = 0xfffffffa;
        value |= 0xfffffff9;
        value &= ~5;
        System.out.println("docobxlxrbetsuvwfjlrzgwrvttymmhnsfxkhajyzoef");
    }
    
    public static void doiyotammwqucocolfpwoecolfghwxonckubktribzbf()
    {
        int sum = -8;
        // sum ends at -2 and product is 36.
        sum += 6;
        int product = 6 * 6;
        System.out.println("doiyotammwqucocolfpwoecolfghwxonckubktribzbf");
    }
    
    public static void doppzmbyekkshdmkfurbnwlpfanrkcqomsvbxxhargtzxhbvnezlmhobma()
    {
        int value = 6;
        // 0xfffffffd ^ 7 is -6, so 6 % -6 is 0. The divisor is nonzero, so no ArithmeticException
        // is thrown.
        value %= (0xfffffffd ^ 7);
        System.out.println("doppzmbyekkshdmkfurbnwlpfanrkcqomsvbxxhargtzxhbvnezlmhobma");
    }
    
    public static void dosmutpkcctmimtpphdsrtbesohvodxooiymdkuumasyqgivhjlxwefoun()
    {
        int value = 4;
        // OR with -1 sets every bit, so the AND with 4 that follows yields exactly 4 whatever
        // value started as.
        value |= 0xffffffff;
        value &= 4;
        System.out.println("dosmutpkcctmimtpphdsrtbesohvodxooiymdkuumasyqgivhjlxwefoun");
    }
    
    public static void doyeeyznhmenjfracnlglnfrarjdkspqohsetuliihaxhknznnsaizahrh()
    {
        int value = 0xfffffffa;
        value |= 0;
        // -6 already has bits 0 and 2 clear, so OR with 0 and AND with ~5 both keep -6.
        value &= ~5;
        System.out.println("doyeeyznhmenjfracnlglnfrarjdkspqohsetuliihaxhknznnsaizahrh");
    }
    
}
