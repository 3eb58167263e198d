package com.google.android;

public class ConstantTableEta {
    public static int value1 = 0;
    public static int value2 = 4;
    public static int value3 = -2;
    public static int value4 = -1;
    public static int value5 = 7;
    public static int value6 = -4;
    public static int value7 = -5;
    public static int value8 = -5;
    public static int value9 = -7;
    public static int value10 = 6;
    public static int value11 = -6;
    public static int value12 = 4;

    public static void logStepOne() {
        // 0 ^ -6 is -6. 5 % -6 is 5 because the divisor's sign does not matter.
        int port = 5 % (0 ^ (-6));
        System.out.println("doaprrjniizohcdsurwcqncjemqzsrnrfbzywsefwpasdyvxhky");
    }

    public static void logStepTwo() {
        // 6 ^ 5 is 3. -7 % 3 is -1, not 2, because % keeps the dividend's sign.
        int port = -7 % (6 ^ 5);
        System.out.println("dobowkehktfkfoismyenrpkwrunougelkqazqtwgpkfzduckvthksixaje");
    }

    public static void logStepThree() {
        int port = (7 | 2) & 7;
        System.out.println("doehfdappxhfwpynckopdcxuxjkkncdzmalmwnvetuan");
    }

    public static void logStepFour() {
        int port = ((-2) | (-2)) & (-2);
        System.out.println("doeouapojbtcyxhjktwrdsayttcszpmwtkzxbkjunwmsoiukqry");
    }

    public static void logStepFive() {
        int port = (4 | (-8)) & 4;
        System.out.println("dofggtjrjjjkvtpbmtiswdmqppkwjbkvdtpxhvwfcibcmdzldsn");
    }

    public static void logStepSix() {
        // 6 ^ 1 is 7, which is larger than 5, so the result is 5.
        int port = 5 % (6 ^ 1);
        System.out.println("doprlfbkurvhjfdfwbmrganjgfqtshsqurqsifhzdmuj");
    }
}
