/*
 * Binds a list of SearchModel news articles to list rows and opens a tapped article in
 * ArticleViewActivity. getView inflates or recycles an item_view row and fills its three text
 * views from the model. It loads the image URL through Glide and attaches a click listener that
 * logs a Flurry event and starts the article screen with the url, title, description and publisher
 * as extras.
 */
package com.brisania.lotteryresults.activity.newsnew.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.brisania.lotteryresults.activity.newsnew.ArticleViewActivity;
import com.brisania.lotteryresults.activity.newsnew.model.SearchModel;
import com.brisania.views.R;

import java.util.ArrayList;

public class SearchAdapter extends ArrayAdapter<SearchModel> {

    private final Context mContext;
    /**
     * The same list passed to the ArrayAdapter superclass; getView indexes it directly by
     * position, so position 0 shows items.get(0).
     */
    ArrayList<SearchModel> searchModels;

    public SearchAdapter(Context context, int resource, ArrayList<SearchModel> items) {
        super(context, resource, items);
        this.searchModels = items;
        this.mContext = context;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // convertView is a recycled row; every text, image and listener below is set again on each
        // call, so a reused row never keeps the previous article's content.
        if (rowView == null) {
            rowView = LayoutInflater.from(mContext).inflate(R.layout.item_view, null);
        }
        TextView article_title = (TextView) rowView.findViewById(R.id.article_title);
        TextView article_detail = (TextView) rowView.findViewById(R.id.article_detail);
        TextView article_publisher = (TextView) rowView.findViewById(R.id.article_publisher);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView);

        final SearchModel searchModel = searchModels.get(position);
        article_title.setText(searchModel.getArticle_name());
        article_detail.setText(searchModel.getArticle_description());
        article_publisher.setText(searchModel.getArticle_publisher());
        Glide.with(mContext).load(searchModel.getImage_url()).centerCrop().into(imageView);

        // The listener captures this call's final searchModel, so a tap opens the article
        // currently bound to the row.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("News Click");
                Intent intent = new Intent(mContext, ArticleViewActivity.class);
                intent.putExtra("url", searchModel.getArticle_url());
                intent.putExtra("title", searchModel.getArticle_name());
                intent.putExtra("description", searchModel.getArticle_description());
                intent.putExtra("publisher", searchModel.getArticle_publisher());
                // NEW_TASK lets startActivity succeed when mContext is not an Activity, such as an
                // application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        return rowView;
    }
}
