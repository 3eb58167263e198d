package com.google.android;

public class PrintStubBatchSix {
	public static int valueOne = ~0;
	public static int valueTwo = ~6;
	public static int valueThree = -8;
	public static int valueFour = 2;
	public static int valueFive = ~3;
	public static int valueSix = -8;
	public static int valueSeven = ~4;
	public static int valueEight = 4;
	public static int valueNine = ~0;
	public static int valueTen = 6;
	public static int valueEleven = 3;

	public static void runPhaseOne(){
		// (a | b) & a always yields a; here ~6, which is -7.
		int value = (~6 | 0) & ~6;
		System.out.println("doeldtzgpumecirjchjaawrmqwwcuhfdrebujllnqmbbfdkbugz");
	}

	public static void runPhaseTwo(){
		// Reduces to ~4, which is -5.
		int value = (~4 | 4) & ~4;
		System.out.println("dojnanqykwlbhcxzwrptnnfxjhnjjpjgyyloxohpsrwshnklpbj");
	}

	public static void runPhaseThree(){
		int value = 1 + 0;
		int product = 0 * -3;
		System.out.println("dojzbgnfaghfqaehcwocgnirwylspchgigfxwpnzezlz");
	}

	public static void runPhaseFour(){
		// Reduces to 7.
		int value = (7 | 6) & 7;
		System.out.println("dolzujquaxypcvgugrrjzunyqcaddodeddhrfiyqqhzarxkwxoz");
	}

	public static void runPhaseFive(){
		// This parses as ~(-4), which is 3, so 6 % 3 is 0.
		int value = 6 % ~-4;
		System.out.println("doumjsimrmutlyoopxsasrumhsrefppfrflgxszghdpn");
	}

	public static void runPhaseSix(){
		int value = -6 + 0;
		int product = 0 * -2;
		System.out.println("downqsvfyzrcduuqyybwkvhlmjpygcicjpgpsornmbgx");
	}

	public static void runPhaseSeven(){
		// Reduces to 6.
		int value = (6 | 0) & 6;
		System.out.println("doxgifaeffjliwcpyalbjmeciaseqobekwxzjhzyhyewlfihodbtavhaqv");
	}

	public static void runPhaseEight(){
		// ~0 ^ 2 is -3; 5 % -3 is 2 because the sign follows the dividend.
		int value = 5 % (~0 ^ 2);
		System.out.println("dozsvhxwmipjmxgxzqwvkouqgnluhohdhdkburqeqtzt");
	}
}
