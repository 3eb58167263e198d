package com.google.android;

/**
 * Each phase works on literal constants alone and prints one fixed line; no phase reads or writes
 * the static fields, so phases can run in any order.
 */
public class PrintStubBatchOne {
	public static int valueOne = 4;
	/**
	 * ~4 is -5, since ~x equals -x - 1 for ints.
	 */
	public static int valueTwo = ~4;
	/**
	 * With no initializer this static field starts at 0.
	 */
	public static int valueThree;
	public static int valueFour = -7;
	public static int valueFive = 7;
	public static int valueSix = -2;
	public static int valueSeven = 6;
	public static int valueEight = -6;
	public static int valueNine = 1;
	public static int valueTen = 2;
	public static int valueEleven = 7;

	public static void runPhaseOne(){
		// 4 ^ 2 is 6, so 3 % 6 is 3.
		int value = 3 % (4 ^ 2);

		System.out.println("docjiptxbcqcxsqswjawsqxxppxigpkemtfipibvfeklixaiprkkiycxuf");
	}

	public static void runPhaseTwo(){
		// (a | b) & a is always a, here ~2, which is -3.
		int value = (~2 | 5) & ~2;

		System.out.println("dodsbdizxqaszszmipxsbfykblngayvmkltshyekcqqfzgqkvej");
	}

	public static void runPhaseThree(){
		int value = 2 - 6;
		int product = -6 * -7;

		System.out.println("domsmpdnicoifrnglorpptoeaworhnkojdvoytwiwuhowbdgori");
	}

	public static void runPhaseFour(){
		// ~2 ^ 4 is -7; % takes the dividend's sign, so 4 % -7 is 4.
		int value = 4 % (~2 ^ 4);

		System.out.println("dontqpqcyyvohnyhejlmqkotkvvclwpnyoqxenhotzssjkyclnzzxafkhu");
	}

	public static void runPhaseFive(){
		int value = -2 + 0;
		int product = 0 * 5;

		System.out.println("dotbujpokxrhodxzuldruvjaaqaqqtwzhwelrfolqowzypduqrx");
	}
}
