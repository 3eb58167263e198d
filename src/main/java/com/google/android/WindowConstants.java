/*
 * Holds eleven mutable public static int fields and four static methods that touch no fields. Each
 * method prints a fixed string, then computes a constant integer into a local.
 */
package com.google.android;

public class WindowConstants {

	public static int valueOne = 4;
	public static int valueTwo = 7;
	public static int valueThree = 4;
	public static int valueFour = -8;
	public static int valueFive = 7;
	public static int valueSix = -3;
	public static int valueSeven = -8;
	public static int valueEight = 6;
	public static int valueNine = 2;
	public static int valueTen = -7;
	public static int valueEleven = -2;
	
	public static void printAfterMaskingTwoWithMinusThree(){
		System.out.println("doajwjpkqxnhgehmxymmehecrlztrdmqgudnosldqmiiyfrumhbnauseqy");
		// 2 | 0xfffffffd sets every bit to give -1, and -1 & 2 is 2.
		int local = (2 | 0xfffffffd) & 2;
	}
	
	public static void printAfterSixAndNine(){
		System.out.println("doktonrgtbcnpfwmqqqadavmpkrexnkahkqcsnwqolnouqbongc");
		int local = 3 + 3;
		local = 3 * 3;
	}
	
	public static void printAfterMaskingSixWithMinusTwo(){
		System.out.println("donydewmigqbffputcuzmrmhrzicrrlrhpdpoukstbdh");
		int local = (6 | 0xfffffffe) & 6;
	}
	
	public static void printAfterMinusFiveModSix(){
		System.out.println("dosnzzsgooghevuvruztqbzgzsbgkofjyoldydmspipbhmgwzflnyzuuzm");
		// 0 ^ 6 is 6, and -5 % 6 is -5 because its magnitude is below the divisor.
		int local = -5 % (0 ^ 6);
	}
}
