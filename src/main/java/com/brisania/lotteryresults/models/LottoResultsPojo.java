/*
 * Holds one draw record for a state or province game as public string fields, including dates and
 * jackpots. No parsing happens here, and with no setters, values are assigned to the fields
 * directly.
 */
package com.brisania.lotteryresults.models;

public class LottoResultsPojo {

    public String getStateprov_id() {
        return stateprov_id;
    }

    public String stateprov_id;
    public String  stateprov_name;
    public String game_id;
    public String  game_name;
    public String draw_results;
    public String  next_jackpot;
    public String  future_jackpot;
    public String  next_draw_date;
    public String  draw_date;

    public String getStateprov_name() {
        return stateprov_name;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getDraw_results() {
        return draw_results;
    }

    public String getNext_jackpot() {
        return next_jackpot;
    }
    /**
     * Unlike its neighbours, this getter uses camel case while reading future_jackpot.
     */
    public String getFutureJackpot() {
        return future_jackpot;
    }

    public String getNext_draw_date() {
        return next_draw_date;
    }

    public String getDraw_date() {
        return draw_date;
    }
}
