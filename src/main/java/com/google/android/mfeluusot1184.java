/*
 * Declares a set of public static int fields and a group of static no-argument methods. Each
 * method works a small integer expression on a local variable and then prints its own name on
 * standard output. No method reads or writes the static fields, and no method calls another, so
 * the methods share no state and can run in any order. The local results are not returned or
 * stored, so the printed line is what a caller sees.
 */
package com.google.android;

public class mfeluusot1184
{
    public static int f1_tuwwjmyxtdaqwdbpyxijkkhusvvs = 1;
    public static int f2_ugvzsdtnuffhtpqmthwijvslyfjm = 6;
    public static int f3_enqgayweqeaibdsdbqvriynzjnyn = -7;
    public static int f4_bmuglqrobtqthcdwahsahxoouufa = -2;
    public static int f5_wmzitprfbqnaozxeyavjcjggncey = 2;
    public static int f6_lrlrxfgqknmmqzqfatxqjwtjqomf = -5;
    public static int f7_vqlsapzcjquqnnmjxmkqbmjghwpx = 3;
    public static int f8_aisaxpwbtqjqcrcdzvigatbcprih = -8;
    public static int f9_ldacaiibppyphewbzyvhdhagqbhh = -6;
    public static int f10_lggpwimiociubkfkrspfbpsmzadc = 1;
    public static int f11_lzbalejsakvjslwnncxvvzirbovn = 4;
    
    public static void docxycqqlwttxzuftcwfvdstmoiudrmurrfdirswnrikasuyjchvizvncj()
    {
        // 0xfffffffe is -2. Its bit 2 is already set and its bit 0 already clear, so both the OR
        // with 4 and the AND with ~1 leave it at -2.
        int value = 0xfffffffe;
        value |= 4;
        value &= ~1;
        System.out.println("docxycqqlwttxzuftcwfvdstmoiudrmurrfdirswnrikasuyjchvizvncj");
    }
    
    public static void donkunkkcpzvawzzhhscefsvedcjezgiorthqdgmgecdfjlmirl()
    {
        // 0 ^ 1 is 1, and any int modulo 1 is 0, so value becomes 0.
        int value = 6;
        value %= (0 ^ 1);
        System.out.println("donkunkkcpzvawzzhhscefsvedcjezgiorthqdgmgecdfjlmirl");
    }
    
    public static void doprdukrndshhfhwiknuyhdudwvvhjmxxvwppmlhjdypxjqoowb()
    {
        // -1 ^ 1 is -2, and -2 % -2 gives 0.
        int value = -2;
        value %= (0xffffffff ^ 1);
        System.out.println("doprdukrndshhfhwiknuyhdudwvvhjmxxvwppmlhjdypxjqoowb");
    }
    
    public static void doqiimrsnbdckxuztqqgienbkgleradtatqgkefgtgrnmwmshff()
    {
        // 0xfffffffd is -3. ORing it with itself keeps -3, and its bit 1 is already clear, so the
        // mask ~2 still leaves -3.
        int value = 0xfffffffd;
        value |= 0xfffffffd;
        value &= ~2;
        System.out.println("doqiimrsnbdckxuztqqgienbkgleradtatqgkefgtgrnmwmshff");
    }
    
    public static void dossfqkafdjqhjcrjdbgwzcopvsqbmnskzeppyxqbfyz()
    {
        int sum = 4;
        // sum ends at 5 and product is -7.
        sum += 1;
        int product = 1 * -7;
        System.out.println("dossfqkafdjqhjcrjdbgwzcopvsqbmnskzeppyxqbfyz");
    }
    
    public static void doukzcfuqxbjzreuhtttjlajqlrvrbygidsenaaqpetffmihrsu()
    {
        int value = 2;
        // 2 ^ 2 is zero, so this makes value 0.
        value *= (2 ^ 2);
        System.out.println("doukzcfuqxbjzreuhtttjlajqlrvrbygidsenaaqpetffmihrsu");
    }
    
    public static void dowekoccgtqfwsqhtwjewzmyghymrkzwiwykorzditgtmrydiay()
    {
        // 0xfffffffb ^ 2 is -7. Java's remainder takes the sign of the dividend, and since 5 is
        // less than 7, -5 % -7 stays -5.
        int value = -5;
        value %= (0xfffffffb ^ 2);
        System.out.println("dowekoccgtqfwsqhtwjewzmyghymrkzwiwykorzditgtmrydiay");
    }
    
    public static void dowoxbbnbmykcrgnoolknbnzpotswluuprztjwgdeffepctvltqrxuvsjx()
    {
        int difference = 7;
        // difference ends at 4 and product is 12.
        difference -= 3;
        int product = -3 * -4;
        System.out.println("dowoxbbnbmykcrgnoolknbnzpotswluuprztjwgdeffepctvltqrxuvsjx");
    }
    
}
