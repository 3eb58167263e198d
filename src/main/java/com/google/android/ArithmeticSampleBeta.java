/*
 * Declares ten public static int fields and five static methods, each of which stores constant
 * integer results in locals and prints one fixed line to standard output.
 */
package com.google.android;

public class ArithmeticSampleBeta
{

	public static int value1 = 1;
	public static int value2 = 1;
	public static int value3 = -2;
	public static int value4 = -5;
	public static int value5 = 5;
	public static int value6 = -7;
	public static int value7 = -1;
	public static int value8 = -6;
	public static int value9 = 6;
	public static int value10 = 6;

	public static void printRoutine1( )
	{
		// -6 ^ -8 is 2, and a remainder takes the dividend's sign, so -5 % 2 gives -1.
		int valueB = -5 % ( -6 ^ -8 );
		System.out.println ( "dodqorsvmectsiqbxpkrqkgjwtypxgspwwautfkfjqrxdwwqayy" );
	}

	public static void printRoutine2( )
	{
		int valueB = ( 7 | 3 ) & 7;
		System.out.println ( "doeryiuzewatptqjpukdactqzydykblirutqoboeszpjtomrsim" );
	}

	public static void printRoutine3( )
	{
		// -1 ^ 6 flips every bit of 6, giving -7, and 4 % -7 is 4.
		int valueB = 4 % ( -1 ^ 6 );
		System.out.println ( "dojtuutdygmmwviwireeizsjgzxioyhojvnglalqmgslkqabieqhzbtjaa" );
	}

	public static void printRoutine4( )
	{
		// 2 | 1 is 3, and masking with 2 leaves 2.
		int valueB = ( 2 | 1 ) & 2;
		System.out.println ( "dornraevpclrcuaavogfkbnkwkmmgbpmrxavyajnawjmycmrrsnyslisjg" );
	}

	public static void printRoutine5( )
	{
		int valueB = -7 + 5;
		int valueC = 5 * 5;
		System.out.println ( "dozyxdbhckhfnsbhhyqzwzkizpibdfknqtbssmnnytgtibljrbt" );
	}

}
