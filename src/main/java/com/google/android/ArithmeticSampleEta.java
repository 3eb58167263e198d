/*
 * Declares thirteen public static int fields and six static methods; each method computes fixed
 * integer arithmetic into locals and prints one constant line to standard output.
 */
package com.google.android;

public class ArithmeticSampleEta
{

	/**
	 * Has no initializer, so value1 and value2 both start at 0.
	 */
	public static int value1;
	public static int value2;
	public static int value3 = -8;
	public static int value4 = 5;
	public static int value5 = 7;
	public static int value6 = 3;
	public static int value7 = 3;
	public static int value8 = -4;
	public static int value9 = 2;
	public static int value10 = 3;
	public static int value11 = 5;
	public static int value12 = 1;
	public static int value13 = 4;

	public static void printRoutine1( )
	{
		// 7 ^ 3 is 4, so -6 % 4 gives -2, the sign following the dividend.
		int valueB = -6 % ( 7 ^ 3 );
		System.out.println ( "dogtirbptmqfrkbkgnkkiyixocbkfpdoxnwjbrdotlkvtitbtgu" );
	}

	public static void printRoutine2( )
	{
		// Gives -7 here and 16 for valueC, far from any int overflow.
		int valueB = -3 - 4;
		int valueC = -4 * -4;
		System.out.println ( "dojqcvbatwratrgenvupqygchvoamwalugidkhsiuxhhlcnmketnxpksmg" );
	}

	public static void printRoutine3( )
	{
		int valueB = -4 + 5;
		int valueC = 5 * 3;
		System.out.println ( "doksvmwspnddwrpqrvfbgjqsbhwtdoiokaujvrvoziyatptxjyd" );
	}

	public static void printRoutine4( )
	{
		int valueB = -8 + 4;
		int valueC = 4 * -1;
		System.out.println ( "dooisuzvamtxplzyuijnpwbmgxhyepuxlstkkqfnvzfjravbonxspoypvb" );
	}

	public static void printRoutine5( )
	{
		int valueB = 1 - 7;
		// -7 * 6 is -42, while valueB above is -6.
		int valueC = -7 * 6;
		System.out.println ( "dowvfgmjcufclvsrzqfibphdnnewqqdzlbuiklgvadhkokluran" );
	}

	public static void printRoutine6( )
	{
		// 3 ^ -8 is -5, so -5 % -5 gives 0.
		int valueB = -5 % ( 3 ^ -8 );
		System.out.println ( "dozrropdoaeosvwfvaarcxkqzmozkfkctrudjezgzwtxvewyadcdgeqigi" );
	}

}
