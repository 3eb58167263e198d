package com.google.android;

public class PrintStubBatchFive {
	/**
	 * ~0 sets all 32 bits, which is -1.
	 */
	public static int valueOne = ~0;
	public static int valueTwo = 6;
	public static int valueThree = ~5;
	public static int valueFour = 2;
	public static int valueFive = ~4;
	public static int valueSix = ~3;
	public static int valueSeven = 6;
	public static int valueEight = ~3;
	public static int valueNine = ~5;
	public static int valueTen = 6;
	public static int valueEleven = ~3;
	public static int valueTwelve = 4;
	public static int valueThirteen = 6;
	public static int valueFourteen = 6;

	public static void runPhaseOne(){
		// (a | b) & a reduces to a, so this is -1.
		int value = (~0 | ~7) & ~0;

		System.out.println("doeyhkceenlcijzbpexfrldfrvnplkbvdkqitjwknjrwagfkgfb");
	}

	public static void runPhaseTwo(){
		// 5 ^ ~7 is -3, and -6 % -3 is 0.
		int value = -6 % (5 ^ ~7);

		System.out.println("dogyhlwnttmqzxtrhfhnsiuhflqdigjphbtdbvcknapxjjghrox");
	}

	public static void runPhaseThree(){
		// Only the bits of 5 survive the AND, giving 5.
		int value = (5 | ~7) & 5;

		System.out.println("dompfocgmvkfzzvlgrgfusppvkupiiamohwhhxpzlkqf");
	}

	public static void runPhaseFour(){
		int value = 3 + 6;
		int product = 6 * 5;

		System.out.println("doqqrutyezkpjtfdgiphfxuzyuxoskmhsruhunnkaqfupqyfozdcneywyq");
	}

	public static void runPhaseFive(){
		// Reduces to ~1, which is -2.
		int value = (~1 | 4) & ~1;

		System.out.println("doqvbwsnhkfwmbfvcnjxhfwqjluuejvwudfbsrbfmclkwqzzeiz");
	}

	public static void runPhaseSix(){
		int value = -1 + 3;
		int product = 3 * -4;

		System.out.println("doryswvtenkxixepqldwzsswxveiltinkgsjmccfptvbnmbjdcy");
	}

	public static void runPhaseSeven(){
		// Reduces to ~0, which is -1, as in the first phase.
		int value = (~0 | ~2) & ~0;

		System.out.println("dotmcwszyisvfhoszjhvrashktnsyievpnvkmintggqr");
	}

	public static void runPhaseEight(){
		int value = -5 + 2;
		int product = 2 * -6;

		System.out.println("dotzlpcyiypicjwdclldkftmutlvqvjkuzdjhsfmdotnvooqcbgozzkubh");
	}
}
