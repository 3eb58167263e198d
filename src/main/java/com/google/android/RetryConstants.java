/*
 * Holds thirteen mutable public static int fields and five static methods that touch no fields.
 * Each method prints a fixed string, then computes a constant integer into a local.
 */
package com.google.android;

public class RetryConstants {

	public static int valueOne = 0;
	public static int valueTwo = -2;
	public static int valueThree = 6;
	public static int valueFour = -8;
	public static int valueFive = -8;
	public static int valueSix = 5;
	public static int valueSeven = -7;
	public static int valueEight = -3;
	public static int valueNine = -4;
	public static int valueTen = 6;
	public static int valueEleven = -4;
	public static int valueTwelve = 1;
	public static int valueThirteen = 7;
	
	public static void printAfterMaskingMinusFiveAndMinusFive(){
		System.out.println("docyrorhwmymvrugggwbqakmtwitpszkxuaqweujwifmybkmeqsmmkbokp");
		// Both OR operands are -5, and ~4 is also -5, so the AND leaves -5.
		int local = (0xfffffffb | 0xfffffffb) & ~4;
	}
	
	public static void printAfterZeroModFour(){
		System.out.println("dodmooaqdjcmmfiuynslwozanyntmfgzzdyqczkmkwbgqazestm");
		int local = 0 % (0xfffffff9 ^ 0xfffffffd);
	}
	
	public static void printAfterMinusOneModMinusTwo(){
		System.out.println("doetaktofrwhghfksupgckkgcmtmsstkmpmzdlynpczxnfdzwzs");
		// 0xfffffffd ^ 3 is -2, and -1 % -2 is -1 because the result takes the sign of the
		// dividend.
		int local = -1 % (0xfffffffd ^ 3);
	}
	
	public static void printAfterSevenAndMinusTwentyEight(){
		System.out.println("dordzpagdxccmjgrsydfbznsjnyiattfmqtpzyauldsddnnqyab");
		int local = 0 + 7;
		local = 7 * -4;
	}
	
	public static void printAfterTwoModMinusThree(){
		System.out.println("dovztlqsfkexqvprstxitxhjovzikasfgejkuafpdtxizgwsahi");
		// 0xfffffffc ^ 1 is -3, and 2 % -3 is 2.
		int local = 2 % (0xfffffffc ^ 1);
	}
}
