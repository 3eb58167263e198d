/*
 * Declares ten public, mutable static int fields and six static methods; each method evaluates
 * fixed integer expressions into local variables and then prints one constant line to standard
 * output, so the methods share no state and can be called in any order.
 */
package com.google.android;

public class ArithmeticSampleAlpha
{

	public static int value1 = -3;
	public static int value2 = 3;
	public static int value3 = 3;
	public static int value4 = 7;
	public static int value5 = 7;
	public static int value6 = 5;
	public static int value7 = 1;
	public static int value8 = 5;
	public static int value9 = 7;
	public static int value10 = 5;

	public static void printRoutine1( )
	{
		int valueB = -6 + 1;
		int valueC = 1 * -3;
		System.out.println ( "dodtzmoxxhcqvihebnpirwmcpkdoajtimjsbrutidhlmugaiqvjymxmjfa" );
	}

	public static void printRoutine2( )
	{
		// -7 ^ 0 is -7, and Java's % keeps the dividend's sign, so -3 % -7 gives -3.
		int valueB = -3 % ( -7 ^ 0 );
		System.out.println ( "dolwpohdzocigvdpxwpqxvkqzwalatiddnaixloqyobk" );
	}

	public static void printRoutine3( )
	{
		// -6 | -5 is -5; ~5 is -6, and -5 & -6 clears the lowest bit, giving -6.
		int valueB = ( -6 | -5 ) & ~( 5 );
		System.out.println ( "domusdhrsyvwsnvcgfyetuvrlizritznqjrboypawwijcpvcdmv" );
	}

	public static void printRoutine4( )
	{
		// 4 ^ 1 is 5, so 6 % 5 gives 1.
		int valueB = 6 % ( 4 ^ 1 );
		System.out.println ( "doootelqgngtgfklaijkvyfzuwpxivrrfzckxxacprjhdefrbyfruenbro" );
	}

	public static void printRoutine5( )
	{
		// -6 | 7 sets every bit, giving -1, so the result is just ~5, which is -6.
		int valueB = ( -6 | 7 ) & ~( 5 );
		System.out.println ( "doqznxmlkkwtswjhkuzinivkslzuywaolrwuzatcbgjh" );
	}

	public static void printRoutine6( )
	{
		int valueB = -7 - 5;
		int valueC = -5 * -6;
		System.out.println ( "dotlhamycgggbxsmnkihbzphjawggzngumaufktnytunturejtwxvryakm" );
	}

}
