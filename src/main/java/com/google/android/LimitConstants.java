/*
 * Holds fourteen mutable public static int fields and six static methods that touch no fields.
 * Each method prints a fixed string, then computes a constant remainder, or a sum and then a
 * product, into a local.
 */
package com.google.android;

public class LimitConstants {

	public static int valueOne = 4;
	public static int valueTwo = -3;
	public static int valueThree = -1;
	public static int valueFour = -7;
	public static int valueFive = 0x1;
	public static int valueSix = 3;
	public static int valueSeven = 4;
	public static int valueEight = -7;
	public static int valueNine = -3;
	public static int valueTen = 0;
	public static int valueEleven = -1;
	public static int valueTwelve = -2;
	public static int valueThirteen = 3;
	public static int valueFourteen = 4;
	
	public static void printAfterFiveModThree(){
		System.out.println("doaehpoczvdgedkdwrsrdexlqlgzkgjfirarryownaujsjponuj");
		// In two's complement ~-4 is 3, so 5 % 3 is 2.
		int local = 5 % ~-4;
	}
	
	public static void printAfterTwelveAndMinusFive(){
		System.out.println("dobfzyvsdoohwmgikummfplmfcmrkjnddsmygmimbqjhiakpmplmsabtjp");
		int local = 7 + 5;
		local = 5 * -1;
	}
	
	public static void printAfterTenAndMinusEight(){
		System.out.println("dolpowipsslxxmdtlxcvecjotgwsmqwcjvftfcjsnyib");
		// Gives 10, then -8.
		int local = 6 + 4;
		local = 4 * -2;
	}
	
	public static void printAfterZeroModSeven(){
		System.out.println("dotimeaijwxvhaqcbwjochjnjojifuiqzvtishkximwxhgbsxvg");
		// 0xfffffffb ^ 0xfffffffc is 7 because the high bits cancel, so 0 % 7 is 0.
		int local = 0 % (0xfffffffb ^ 0xfffffffc);
	}
	
	public static void printAfterMinusEightModTwo(){
		System.out.println("doubldezhbxlalofddfswevyakcqtprmlzxipfxwgqen");
		// 0 ^ 2 is 2, and -8 % 2 is 0.
		int local = -8 % (0 ^ 2);
	}
	
	public static void printAfterMinusSixModOne(){
		System.out.println("doxtlolvzneugychffywhmhunhkasdwmcdtevptrxxgy");
		int local = -6 % (0 ^ 1);
	}
}
