package com.google.android;

public class ConstantTableBeta {
    public static int value1 = -1;
    public static int value2 = -3;
    public static int value3 = -8;
    public static int value4 = 6;
    public static int value5 = -4;
    public static int value6 = -5;
    public static int value7 = -3;
    public static int value8 = -3;
    public static int value9 = 7;
    public static int value10 = -5;
    public static int value11 = 2;
    public static int value12 = -4;
    public static int value13 = 7;
    public static int value14 = 5;

    public static void logStepOne() {
        int ip = 2 - 6;
        // Two negative factors give a positive product, 48.
        int pm = -6 * -8;
        System.out.println("doecwtfhechidqgimqcyaqhvmssysxjcwenattmjidubhswejjdnygwvsi");
    }

    public static void logStepTwo() {
        // -8 ^ 6 is -2. Java's % takes the sign of the dividend, so -5 % -2 is -1.
        int port = -5 % ((-8) ^ 6);
        System.out.println("doegsjblpqqhtssqkjfqggiafnmpmlntonknodbbaaxwjcolzepbavpsqe");
    }

    public static void logStepThree() {
        // (a | b) & a always equals a, which gives -2 here.
        int port = ((-2) | 3) & (-2);
        System.out.println("doijltgojzgfbolshkvanwniezohchwjwdaelkhjuazi");
    }

    public static void logStepFour() {
        int port = ((-5) | 5) & (-5);
        System.out.println("dooxensudvnzisbophdcejudrssuvzpvqghlyzajjmsjulblnmzkidrvak");
    }

    public static void logStepFive() {
        int ip = -2 - 5;
        int pm = -5 * 5;
        System.out.println("douvlehclmaelfzlcdwixoggwclgnwfxchwehlkeobor");
    }
}
