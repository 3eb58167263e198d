/*
 * Holds ten mutable public static int fields and eight static methods that touch no fields. Each
 * method prints a fixed string, then computes a constant integer into a local.
 */
package com.google.android;

public class ThresholdConstants {

	public static int valueOne = 2;
	public static int valueTwo = -2;
	public static int valueThree = 3;
	public static int valueFour = 4;
	public static int valueFive = -7;
	public static int valueSix = 5;
	public static int valueSeven = -8;
	public static int valueEight = 6;
	public static int valueNine = 7;
	public static int valueTen = -2;
	
	public static void printAfterMaskingMinusOneAndFour(){
		System.out.println("dojnmmcmlimpxvpcjiqphfnadflduhkxesuvitcvcqhp");
		// -1 | 4 stays -1, and ~0 is -1, so the result is -1.
		int local = (0xffffffff | 4) & ~0;
	}
	
	public static void printAfterSixModThree(){
		System.out.println("dokpzuuactjjgbyrdyolfauuqgvnqyyncktskskcksrbykwueyd");
		int local = 6 % (2 ^ 1);
	}
	
	public static void printAfterMaskingMinusSixAndFour(){
		System.out.println("doeujcutttpchlefxzxykcprreukutgeqwvnvborklml");
		// 0xfffffffa | 4 is -2 and ~5 is -6, so -2 & -6 is -6.
		int local = (0xfffffffa | 4) & ~5;
	}
	
	public static void printAfterMaskingFourWithMinusTwo(){
		System.out.println("doqpztyhjevvgvifhknmbmisvgjbiruhpmvacutqedjngddamyrsdlodjx");
		// 4 | -2 is -2, and -2 & 4 is 4.
		int local = (4 | 0xfffffffe) & 4;
	}
	
	public static void printAfterZeroAndEight(){
		System.out.println("doqymqqztkrtusjlowayzhpctzkgapbvjvnqnxslpexqwrgxqva");
		int local = 4 - 4;
		local = -4 * -2;
	}
	
	public static void printAfterMaskingMinusFourAndMinusEight(){
		System.out.println("dorjnftahdmrxhycvmscjpjaceeyrqfaaghesdsxjzevebgeqbolbqagoq");
		// -4 | -8 is -4 and ~3 is -4, so the AND gives -4.
		int local = (0xfffffffc | 0xfffffff8) & ~3;
	}
	
	public static void printAfterZeroAndFour(){
		System.out.println("dotoemgjydjvjyftxqepivkyfcsmqfogoyuzwytfegfthahhswy");
		int local = -2 + 2;
		local = 2 * 2;
	}
	
	public static void printAfterMinusTwoModTwo(){
		System.out.println("doueyysuqyzvjylzuyzehgsioadcsgpifcsxyqsnanyi");
		// The XOR cancels every bit but bit 1, giving 2, so -2 % 2 is 0.
		int local = -2 % (0xfffffffe ^ 0xfffffffc);
	}
}
