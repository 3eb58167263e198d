/*
 * Holds twelve mutable public static int fields and five static methods that touch no fields. Each
 * method prints a fixed string, then computes a constant integer into a local.
 */
package com.google.android;

public class DelayConstants {

	public static int valueOne = -3;
	public static int valueTwo = -5;
	public static int valueThree = -7;
	public static int valueFour = 2;
	public static int valueFive = 4;
	public static int valueSix = -5;
	public static int valueSeven = 3;
	public static int valueEight = -1;
	public static int valueNine = -7;
	public static int valueTen = -2;
	public static int valueEleven = 3;
	public static int valueTwelve = 4;
	
	public static void printAfterMaskingZeroWithMinusTwo(){
		System.out.println("dobihkafvnmtelqrxroxexipfsuspbalzdericjnegrk");
		// 0xfffffffe is -2, and whatever the OR gives, ANDing it with 0 yields 0.
		int local = (0 | 0xfffffffe) & 0;
	}
	
	public static void printAfterMaskingOneWithMinusOne(){
		System.out.println("doghvrcwpylorekxesazghrsxrfbngmjxhyucxnwthujxsykqco");
		int local = (1 | 0xffffffff) & 1;
	}
	
	public static void printAfterEightAndMinusSixteen(){
		System.out.println("dokwjrhtjzsgytvudlundxgjbpkzefawtvxfdzoimemrfqnhnxpekydgta");
		int local = 4 + 4;
		local = 4 * -4;
	}
	
	public static void printAfterFiveModMinusOne(){
		System.out.println("dounjdlbiilcqkgpugedgzmiufsukkrxemmxaoojkryl");
		// 0xfffffff9 is -7, and XOR with 6 sets its remaining low bits to give -1, so 5 % -1 is 0.
		int local = 5 % (6 ^ 0xfffffff9);
	}
	
	public static void printAfterMinusSixAndFour(){
		System.out.println("dozauixxqvlcppiptmbubhzjuhbtxgyckiwyqbgcbfnvxauxwrxxmajrtq");
		// Gives -6, then 4.
		int local = -5 - 1;
		local = -1 * -4;
	}
}
