/*
 * Holds thirteen mutable public static int fields and five static methods that touch no fields.
 * Each method prints a fixed string, then computes a constant integer into a local.
 */
package com.google.android;

public class OffsetConstants {

	public static int valueOne = -6;
	public static int valueTwo = 4;
	public static int valueThree = 5;
	public static int valueFour = -1;
	public static int valueFive = 5;
	public static int valueSix = -3;
	public static int valueSeven = -6;
	public static int valueEight = 5;
	public static int valueNine = -3;
	public static int valueTen = -6;
	public static int valueEleven = -7;
	public static int valueTwelve = 5;
	public static int valueThirteen = -4;
	
	public static void printAfterThreeModMinusTwo(){
		System.out.println("doammqqqhsyissnaioejqmbxztgfyibcnvratrwmsrtpzmmjfvcwgtpqqc");
		// 0 ^ 0xfffffffe is -2, and Java's remainder takes the sign of the dividend, so 3 % -2 is
		// 1.
		int local = 3 % (0 ^ 0xfffffffe);
	}
	
	public static void printAfterMinusNineAndMinusFifteen(){
		System.out.println("docqmnpjzxmvvrohptagrqdgndsoxkbncpziqxzqztqzriftyczalukzvw");
		// Gives -9, then -15.
		int local = -6 - 3;
		local = -3 * 5;
	}
	
	public static void printAfterEightAndMinusThree(){
		System.out.println("doitnsrbsmbwbjxsjqqpwhpxuyiqwfmgkuqkubxrbmkuznzpxjsweqbwgl");
		int local = 7 + 1;
		local = 1 * -3;
	}
	
	public static void printAfterMinusEightAndThirty(){
		System.out.println("domzulgtmyhsynjwuyhyttmnqbtstdjdihbhyvebtvll");
		// Gives -8, then 30.
		int local = -2 - 6;
		local = -6 * -5;
	}
	
	public static void printAfterMinusEightModSix(){
		System.out.println("doyqwvwamhqrrrzsmymhxadfevtgbkqedbizvzdrpisnmepcpxedalnkot");
		// The XOR leaves only bits 1 and 2, giving 6, so -8 % 6 is -2.
		int local = -8 % (0xffffffff ^ 0xfffffff9);
	}
}
