/*
 * Six static methods print their own names after computing unused constant integers. The twelve
 * public static ints are separate mutable state with no role in any method. Output is the same
 * whatever order the methods are called in.
 */
package com.google.android;

// Filler class: public values nothing reads, and methods that compute unused numbers and print a fixed tag.
public class coiprewdntjn1220 {
    public static int f10_ddlwfoyoyuydmxxrgaqcdmqusjvb = 7;
    public static int f11_dtuwxilyqwaumivdfwlqqsujzwqm = 1;
    public static int f12_evsxyubdhoplspdqhreuqnmkkzly = 2;
    public static int f1_kpcmsqokfzrszrlspydkvvxzokko = 6;
    public static int f2_ukyojcybmiutqhmydntldmuzacpr = 3;
    public static int f3_yhgarlptdponrcpirenlbkwrdohp = -7;
    public static int f4_nhngzobotzwxfzyfymkfqjxcgbnk = 7;
    public static int f5_wceauqhagrnouyfqowkylfcwkhek = 1;
    public static int f6_axbqzwwrwkjqeruwqwlrlsfdmcra = -2;
    public static int f7_pmlxpfumyubizrlahhnhatlsszis = -4;
    public static int f8_ewewkhyytomajsbjjmbtcevethvb = 6;
    public static int f9_epxcouyxlpkncotbgqbjjjnhyvzb = 3;

    public static void dobrzhmbhwnnuaxiwfycrtremrbriimzjcrkmxlkcbikdrappeofbihsfw() {
        // 0xfffffffb already has bit 2 cleared, so both the OR and the AND with ~4 leave it as -5.
        int value = (0xfffffffb | 0xfffffffb) & ~4;
        System.out.println("dobrzhmbhwnnuaxiwfycrtremrbriimzjcrkmxlkcbikdrappeofbihsfw");
    }

    public static void doigfpitgzglhiezwevjterguiojnvgwzlnytbjwfolhskchqtq() {
        // 7 ^ 0xfffffffc is 0xfffffffb, which is -5, and -3 % -5 keeps the dividend, -3.
        int value = -3 % (7 ^ 0xfffffffc);
        System.out.println("doigfpitgzglhiezwevjterguiojnvgwzlnytbjwfolhskchqtq");
    }

    public static void dokfmisrzyfxgsgyczkrodvxyrtfpiwhrjyfmsmvvcbb() {
        // 2 | 6 is 6, and 6 & 2 is 2.
        int value = (2 | 6) & 2;
        System.out.println("dokfmisrzyfxgsgyczkrodvxyrtfpiwhrjyfmsmvvcbb");
    }

    public static void dolglwtuzzoejewusufkauhgieenwxzdnuaaxudlekml() {
        // 7 + 2 gives 9 and 2 * 4 gives 8.
        int value = 7 + 2;
        int product = 2 * 4;
        System.out.println("dolglwtuzzoejewusufkauhgieenwxzdnuaaxudlekml");
    }

    public static void dorblxazfktklwvgguvzdetjnjfgstehnrbvgrpmvgjaoiyfmknwdjefyh() {
        // The AND with 0 forces value to 0 regardless of the OR.
        int value = (0 | 2) & 0;
        System.out.println("dorblxazfktklwvgguvzdetjnjfgstehnrbvgrpmvgjaoiyfmknwdjefyh");
    }

    public static void doykodrinwytnapkgavrlbeugxbvzfpseehjkapnihbiploirhyvkqvtnd() {
        // The OR yields 0xfffffffb, and ~5 clears bits 0 and 2, leaving 0xfffffffa, which is -6.
        int value = (0xfffffffa | 0xfffffff9) & ~5;
        System.out.println("doykodrinwytnapkgavrlbeugxbvzfpseehjkapnihbiploirhyvkqvtnd");
    }
}
