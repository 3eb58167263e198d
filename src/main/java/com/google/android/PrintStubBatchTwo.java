package com.google.android;

public class PrintStubBatchTwo {
	public static int valueOne = -8;
	/**
	 * ~7 is -8.
	 */
	public static int valueTwo = ~7;
	public static int valueThree = 6;
	public static int valueFour = 7;
	public static int valueFive = -1;
	public static int valueSix = -2;
	public static int valueSeven = 6;
	public static int valueEight = 2;
	public static int valueNine = -4;
	public static int valueTen = 4;
	public static int valueEleven = -3;
	public static int valueTwelve = 2;
	public static int valueThirteen = -3;
	public static int valueFourteen = 6;


	/**
	 * ~3 ^ 2 is -2, and 6 % -2 is 0.
	 */
	public static void runPhaseOne(){
		int value = 6 % (~3 ^ 2);

		System.out.println("doakiywmdfgnhzgeauqiektmrbbxdneuhtqzjwobqfvl");
	}

	public static void runPhaseTwo(){
		// ~3 ^ ~5 equals 3 ^ 5 because the two inversions cancel; that is 6, so 3 % 6 is 3.
		int value = 3 % (~3 ^ ~5);

		System.out.println("doinjdvoctezgegzbfhihuupgpymbmqcrhbkbgobdkdydmzrfyxjuvxfet");
	}

	public static void runPhaseThree(){
		int value = -3 - 5;
		int product = -5 * 5;

		System.out.println("dojbwtmohrqvwjkzdajpptxdnpufjhwznszrnlyismgs");
	}

	public static void runPhaseFour(){
		// (a | b) & a always reduces to a, so this is ~3, which is -4.
		int value = (~3 | ~6) & ~3;

		System.out.println("doqdbiydwyvrgexrvluqhgdphivkvfhzuwuxnvbeanjzbsoqaoj");
	}

	public static void runPhaseFive(){
		int value = -7 - 6;
		int product = -6 * -5;

		System.out.println("dosnllblggextnoziutgqjwdlhgbmxsvuyylgevnbjjuxeyygsilfvmxzp");
	}

	public static void runPhaseSix(){
		int value = 7 - 8;
		int product = -8 * -6;

		System.out.println("doyswtvybbsjlzxfnzsweozuvcfhysgydvqbcbsmurrg");
	}

	public static void runPhaseSeven(){
		// This reduces to ~5 the same way, which is -6.
		int value = (~5 | 1) & ~5;

		System.out.println("doznevvutvkwkegioymughlgrlawtrdaklhbuofqqshqkogsyal");
	}
}
