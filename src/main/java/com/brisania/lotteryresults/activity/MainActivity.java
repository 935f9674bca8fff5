package com.brisania.lotteryresults.activity;

import android.os.Bundle;

import com.brisania.lotteryresults.models.LottoResultsPojo;

import java.util.ArrayList;

/** Home screen. */
public class MainActivity extends GlobalActivity {
    private static MainActivity instance;
    public ArrayList<LottoResultsPojo> arrLottertResult = new ArrayList<>();

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }
}
