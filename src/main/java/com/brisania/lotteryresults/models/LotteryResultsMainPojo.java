/*
 * Carries one game's result listing as strings: names, result labels, region, country, jackpot,
 * payout data, frequency, group and sort order. Most fields are private and can only be read
 * through getters. Only arrLottertResultPosition has a setter, and hotColdNumbers is public, so
 * outside code can assign it directly.
 */
package com.brisania.lotteryresults.models;

public class LotteryResultsMainPojo {

    public String getArrLottertResultPosition() {
        return arrLottertResultPosition;
    }

    public void setArrLottertResultPosition(String arrLottertResultPosition) {
        this.arrLottertResultPosition = arrLottertResultPosition;
    }

    /**
     * Starts as the empty string rather than null, unlike every other field, so reading it before
     * any set gives "".
     */
    private String arrLottertResultPosition="";
    private String sortOrder;


    private String prizePayouts;
    private String payoutImage;
    private String  country;

    private String secondaryResultsLabel;
    private String groupId;
    private String  frequency;

    private String id;
    private String  tertiaryResultsLabel;
    private String  region;

    private String  displayName;
    private String  gameName;
    public String hotColdNumbers;
    private String  jackpot;

    private String gameId;

    public String getSortOrder() {
        return sortOrder;
    }



    public String getPrizePayouts() {
        return prizePayouts;
    }


    public String getPayoutImage() {
        return payoutImage;
    }


    public String getCountry() {
        return country;
    }


    public String getSecondaryResultsLabel() {
        return secondaryResultsLabel;
    }


    public String getGroupId() {
        return groupId;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getId() {
        return id;
    }


    public String getTertiaryResultsLabel() {
        return tertiaryResultsLabel;
    }


    public String getRegion() {
        return region;
    }

    public String getDisplayName() {
        return displayName;
    }


    public String getGameName() {
        return gameName;
    }


    public String getJackpot() {
        return jackpot;
    }

    /**
     * Reads the gameId field.
     */
    public String getGameIdId() {
        return gameId;
    }

    /**
     * Reads the public hotColdNumbers field, which callers can also read directly.
     */
    public String getHotDigits() {
        return hotColdNumbers;
    }
}
