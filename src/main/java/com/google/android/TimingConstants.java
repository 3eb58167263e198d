/*
 * Holds thirteen mutable public static int fields and nine static methods that touch no fields.
 * Each method prints a fixed string, then computes a constant integer into a local.
 */
package com.google.android;

public class TimingConstants {

	public static int valueOne = 4;
	public static int valueTwo = -4;
	public static int valueThree = -4;
	public static int valueFour = 7;
	public static int valueFive = 0x2;
	public static int valueSix = -4;
	public static int valueSeven = 7;
	public static int valueEight = -7;
	public static int valueNine = 4;
	public static int valueTen = -1;
	public static int valueEleven = -1;
	public static int valueTwelve = 6;
	public static int valueThirteen = 0;
	
	public static void printAfterSixModMinusThree(){
		System.out.println("dogublfhaklrynfjjumpchiogdcqdnshqldqlgxjidauqrxislkfoxfalr");
		// 0 ^ 0xfffffffd is -3, and 6 % -3 is 0.
		int local = 6 % (0 ^ 0xfffffffd);
	}
	
	public static void printAfterMinusFourModTwo(){
		System.out.println("domseamkpydxdhzgnxpfuxsdnttfcftszaszncmqkxdn");
		// The XOR gives 2, so -4 % 2 is 0.
		int local = -4 % (0xfffffffc ^ 0xfffffffe);
	}
	
	public static void printAfterMaskingMinusTwoAndMinusThree(){
		System.out.println("donusrmxouissliydubbsdzljrhmnpjzdjiihecghduhibinyszzaetwwb");
		// -2 | -3 is -1 and ~1 is -2, so the AND gives -2.
		int local = (0xfffffffe | 0xfffffffd) & ~1;
	}
	
	public static void printAfterMaskingMinusFourAndThree(){
		System.out.println("dootjvkibfbmhawrxhnzcdhacdrqpnnookpriauavzct");
		// -4 | 3 is -1 and ~3 is -4, so the result is -4.
		int local = (0xfffffffc | 3) & ~3;
	}
	
	public static void printAfterTwoAndMinusSixteen(){
		System.out.println("dopibkqurolerxnunudvkkrtpctokyghrijweovpwdsjqvqixka");
		int local = -2 + 4;
		local = 4 * -4;
	}
	
	public static void printAfterMinusNineAndThree(){
		System.out.println("dotvszqbjsidnioqpzzozhsidtlkrayvnkbfcjvwyvtz");
		// Gives -9, then 3.
		int local = -8 - 1;
		local = -1 * -3;
	}
	
	public static void printAfterSixModTwo(){
		System.out.println("douxtyrosljflhgijekxcoasllyvxuewfidzihathman");
		// 0xfffffffa ^ 0xfffffff8 keeps only bit 1, giving 2, and 6 % 2 is 0.
		int local = 6 % (0xfffffffa ^ 0xfffffff8);
	}
	
	public static void printAfterMinusSevenModFive(){
		System.out.println("doyljpjdarzruuojrdijuouqjzzpllguaxhtwwzmyjxbahfkenf");
		// 6 ^ 3 is 5, and -7 % 5 is -2 because Java's remainder keeps the sign of the dividend.
		int local = -7 % (6 ^ 3);
	}
	
	public static void printAfterMinusTwelveAndFive(){
		System.out.println("dozkxgchykcovmtdoyvtmbdesgtetdbjvjeuzuxubicrubygrdt");
		int local = -7 - 5;
		local = -5 * -1;
	}
}
