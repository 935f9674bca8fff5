package com.brisania.lotteryresults.helpermethods;

public class Constant {
    /** Preference keys in the "preferenceName" file. */
    public static final String location = "location";
    public static final String location_dynamic = "location_dynamic";
    /** Prefix of the saved location; Parse "theConfigs" rows are keyed by it (mainAppData). */
    public static final String locatio_base_url = "location/";
    public static final String inAppSubscriptionSku = "lottery_results_subscription";
    /** How many numbers or tickets a user without the subscription may save. */
    public static final String savedNumbers = "5";

    public static String Username = "";
    public static String stateLocation = "";
    public static String stateLocationScratcher = "";
    public static String scratchSearchDatabase = "combined";
    public static boolean Is_CHECKED_LOCATION = false;
}
