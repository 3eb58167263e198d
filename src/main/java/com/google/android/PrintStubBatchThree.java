package com.google.android;

public class PrintStubBatchThree {
	public static int valueOne = 6;
	public static int valueTwo = -8;
	public static int valueThree = -1;
	public static int valueFour = 7;
	public static int valueFive = 4;
	public static int valueSix = 5;
	public static int valueSeven = 7;
	public static int valueEight = -4;
	public static int valueNine = 4;
	public static int valueTen = -2;
	public static int valueEleven = 7;

	public static void runPhaseOne(){
		int value = 1 - 3;
		int product = -3 * 3;
		System.out.println("doebfpucrydrocqmctqhhkikfiumctahyijmvrpbkslqrhcmmym");
	}

	public static void runPhaseTwo(){
		// (a | b) & a keeps exactly the bits of a, so this is ~7, which is -8.
		int value = (~7 | 4) & ~7;
		System.out.println("dofuvxuiayywtfsdrkeowpyssyfizdgkyffshavrhbrnrvnwujh");
	}

	public static void runPhaseThree(){
		int value = 7 - 8;
		int product = -8 * -2;
		System.out.println("dojqhmqmwoimcnxffzjonhjgyskazturfucpvzrocloj");
	}

	public static void runPhaseFour(){
		// ~6 ^ ~7 equals 6 ^ 7, which is 1, and any int % 1 is 0.
		int value = 1 % (~6 ^ ~7);
		System.out.println("dojvbomikxhwnxbhpnddgvxztlncrvogbgesjmpmehyyjmltawgvnmuvwj");
	}

	public static void runPhaseFive(){
		// This keeps only the bits of 2, giving 2.
		int value = (2 | ~7) & 2;
		System.out.println("doovlywnzylsrecvfpvtoayeeuxftqdkefvrxxshwmsirbqqjwrjyqcevj");
	}

	public static void runPhaseSix(){
		int value = 3 - 2;
		int product = -2 * 2;
		System.out.println("dophmeniysamnsfhybrqlmcdovalmtdfszshdthulswz");
	}

	public static void runPhaseSeven(){
		int value = 4 + 5;
		int product = 5 * 1;
		System.out.println("dopjbvgsjxcyrzzxzpgatbupstpmjvakzkuqioirebrydxvnuyx");
	}

	public static void runPhaseEight(){
		// 1 ^ 7 is 6; -1 % 6 keeps the dividend's sign and gives -1.
		int value = -1 % (1 ^ 7);
		System.out.println("dosnbxrmjxrnxoazwqomhuxkaxkjnqwfzeisauyyausuwexzwum");
	}

	public static void runPhaseNine(){
		// ~7 ^ 7 sets every bit, giving -1, so -2 % -1 is 0.
		int value = -2 % (~7 ^ 7);
		System.out.println("dowarhgtjnxsygeiokhowskvluxcrkygokcnuixalksd");
	}
}
