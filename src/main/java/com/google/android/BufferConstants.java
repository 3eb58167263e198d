/*
 * Holds fourteen mutable public static int fields and seven static methods that share no state, so
 * the methods can be called in any order. Each method prints one fixed string to standard output,
 * then works out a small constant integer expression into a local.
 */
package com.google.android;

public class BufferConstants {

	public static int valueOne = 5;
	public static int valueTwo = -6;
	public static int valueThree = -2;
	public static int valueFour = 7;
	public static int valueFive = 1;
	public static int valueSix = -4;
	public static int valueSeven = -6;
	public static int valueEight = 2;
	public static int valueNine = -2;
	public static int valueTen = -2;
	public static int valueEleven = 1;
	public static int valueTwelve = 3;
	public static int valueThirteen = -3;
	public static int valueFourteen = 0;
	
	public static void printAfterMinusFourModFour(){
		System.out.println("doaqhyltxplmureivprhdcumyiotwjhknoiagfjuxcmbmxqyiiu");
		// 0 ^ 4 is 4, so -4 % 4 is 0, and the divisor is not zero.
		int local = -4 % (0 ^ 4);
	}
	
	public static void printAfterMaskingSixWithMinusThree(){
		System.out.println("dogswfcawibpehjbbehdxsxcdfvowuoftnesrbtcziep");
		// 0xfffffffd is -3, so 6 | -3 sets every bit to give -1, and -1 & 6 gives 6.
		int local = (6 | 0xfffffffd) & 6;
	}
	
	public static void printAfterMaskingSixWithMinusOne(){
		System.out.println("doiypxhgywjcwmcwszndhagikjsglehdwcqawaeoqdqh");
		int local = (6 | 0xffffffff) & 6;
	}
	
	public static void printAfterMaskingTwoWithMinusOne(){
		System.out.println("doizhegulhdwhjnyfrdtcdshwowiurgavotvsvbdhqskorhhijh");
		int local = (2 | 0xffffffff) & 2;
	}
	
	public static void printAfterMaskingThreeWithFive(){
		System.out.println("doroabnataanfeauuofguvczsuyndkyljxuytphcibxzwmzkqiv");
		int local = (3 | 5) & 3;
	}
	
	public static void printAfterMaskingOneWithMinusFour(){
		System.out.println("dososzjrwnhazfjecpfwjbqtzbrpkopsdszkhsnjkgfytmxkpegeiklngz");
		int local = (1 | 0xfffffffc) & 1;
	}
	
	public static void printAfterZeroAndMinusTwentyOne(){
		System.out.println("doybdshxzubcatqsgjqzmlkhtfhoakjoiiohwrsiwjqyjlqnrqd");
		// Gives 0, then -21.
		int local = 7 - 7;
		local = -7 * 3;
	}
}
