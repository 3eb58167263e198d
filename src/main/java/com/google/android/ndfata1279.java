/*
 * Defines public static int fields and static no-argument methods. Each method reduces a constant
 * expression into a local int and then prints its own name on standard output. No method reads the
 * fields, returns its result or calls another method, so the methods run independently.
 */
package com.google.android;

public class ndfata1279
{
    public static int f1_xdwrknpkrnyheuoxlkjpspvauclf = -1;
    public static int f2_hrhkferzdcckygxzfabjamfaisii = -3;
    public static int f3_xhckcjwqxyqwyiihfuixapbkvivm = 5;
    public static int f4_bnvjcguaavxbihckncdwsdyzkwhg = -4;
    public static int f5_ounjjvlumvbnhfylwrhzzifrppyp = 3;
    public static int f6_zgyoilbjrzmqqagcikxznneagsgo = 5;
    public static int f7_uuwwynodzztxcfrujihypgeapimc = 5;
    public static int f8_hpfnoxfqtrnsyjleclhmfxjypfnq = 7;
    public static int f9_gpamerkokoimepqugqxswnweptkf = 5;
    public static int f10_xikpumcmfusbpsxzabiteiopxyts = -4;
    public static int f11_xkgehmfyxjcohbwfrguzepscmcot = 5;
    public static int f12_rwtjpijlwifrbcrfewhskfrytshs = 4;
    public static int f13_sfxlefnjfrsmtuyohcmawhghbjme = -6;
    public static int f14_pxargdcifxxewzeofqktjmpvrikz = 4;
    
    public static void dofiaradeqvtsuxlqdqwpzaystuvbakucrkpzdgaryst()
    {
        int value = -1;
        // 0 ^ -2 is -2. Since 1 is less than 2 and the sign follows the dividend, -1 % -2 is -1.
        value %= (0 ^ 0xfffffffe);
        System.out.println("dofiaradeqvtsuxlqdqwpzaystuvbakucrkpzdgaryst");
    }
    
    public static void dogxpaphtgmcjvqbkioqvkixwyamcdltkpxflgrrbwjjfdeekcs()
    {
        int sum = 2;
        // sum ends at 4 and product is 6.
        sum += 2;
        int product = 2 * 3;
        System.out.println("dogxpaphtgmcjvqbkioqvkixwyamcdltkpxflgrrbwjjfdeekcs");
    }
    
    public static void doomsygmwabadnzrkxzljtoohiyoypcmanggkyuppsregsrddqsfozaddz()
    {
        int value = 0xfffffffb;
        // -5 OR -8 stays -5, because every bit set in -8 is already set in -5. Bit 2 is clear, so
        // the mask ~4 also leaves -5.
        value |= 0xfffffff8;
        value &= ~4;
        System.out.println("doomsygmwabadnzrkxzljtoohiyoypcmanggkyuppsregsrddqsfozaddz");
    }
    
    public static void dopcsxellmwoxspgcmaryqvlohohtxadprftgalxdyzknoweneiturdhdd()
    {
        int value = 0;
        value |= 0xfffffffe;
        // AND with 0 clears every bit, so value ends at 0 whatever the OR produced.
        value &= 0;
        System.out.println("dopcsxellmwoxspgcmaryqvlohohtxadprftgalxdyzknoweneiturdhdd");
    }
    
    public static void doutjoptsvnrvgbepwzibsvsblkdifzytdrvcdvikkwkdtxdkkf()
    {
        int value = 5;
        // 5 OR -7 is -3, and the AND with 5 then keeps bits 0 and 2, giving 5.
        value |= 0xfffffff9;
        value &= 5;
        System.out.println("doutjoptsvnrvgbepwzibsvsblkdifzytdrvcdvikkwkdtxdkkf");
    }
    
    public static void downnmukaznzsjomyaxixmqzqkhineyuzxnsuttxmykooocjuaf()
    {
        int sum = -3;
        // sum ends at 1 and product is -24.
        sum += 4;
        int product = 4 * -6;
        System.out.println("downnmukaznzsjomyaxixmqzqkhineyuzxnsuttxmykooocjuaf");
    }
    
    public static void dozmpatefhhpgwebefbrajhlmxqfrhgkgjkocoutinei()
    {
        int sum = 2;
        // sum stays 2, and the product is 0.
        sum += 0;
        int product = 0 * 7;
        System.out.println("dozmpatefhhpgwebefbrajhlmxqfrhgkgjkocoutinei");
    }
    
}
