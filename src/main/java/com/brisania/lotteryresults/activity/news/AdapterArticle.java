/*
 * Adapter that binds Parse article objects to row_article rows, reusing a recycled view when one
 * is given. Each getView call fills in the date, title and short description from the object. It
 * then starts a background ArticleComments query, matched on the article title, that fills in the
 * comment count later.
 */
package com.brisania.lotteryresults.activity.news;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.brisania.views.R;

import java.util.List;

public class AdapterArticle extends ArrayAdapter<ParseObject> {
    private final Context mContext;
    private List<ParseObject> region;

    /**
     * These view fields are overwritten on every getView call, so they hold only the most recently
     * bound row; the count callback works from a local copy instead.
     */
    private TextView date, gameId, userLocation, commentCount;
    private TextView title;
    private TextView description;
    private TextView readMore;
    public SharedPreferences prefsLinks;
    public SharedPreferences.Editor editor;

    public AdapterArticle(Context context, List<ParseObject> region) {
        super(context, R.layout.row_article, region);
        this.mContext = context;
        this.region = region;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.row_article, null);
        }


        date = (TextView)convertView.findViewById(R.id.date);
        title = (TextView)convertView.findViewById(com.moengage.R.id.title);
        description = (TextView)convertView.findViewById(R.id.description);
        readMore = (TextView) convertView.findViewById(R.id.readMore);
        commentCount = (TextView) convertView.findViewById(R.id.commentCount);

        final ParseObject object = region.get(position);


        date.setText(object.getString("date"));
        title.setText(object.getString("title"));
        description.setText(object.getString("descriptionShort"));

        // GETS THE TOTAL COMMENT COUNT
        final TextView rowCommentCount = commentCount;
        // Tagging the view with its object lets the callback see when a recycled view now shows
        // another article, and drop the stale count.
        rowCommentCount.setTag(object);
        // Counts the comments saved under this row's title.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("ArticleComments");
        query.whereEqualTo("articleTitle", object.getString("title"));
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> articleComments, ParseException e) {
                if (rowCommentCount.getTag() != object) {
                    return;
                }
                if (e == null) {
                    rowCommentCount.setVisibility(View.VISIBLE);
                    // The count is the number of matching comment objects; for example, 3 results
                    // give "3 Comments". On failure the count view is hidden.
                    rowCommentCount.setText(String.valueOf(articleComments.size() + " Comments"));
                } else {
                    Log.d("score", "Error: " + e.getMessage());
                    rowCommentCount.setVisibility(View.GONE);
                }
            }
        });

        return convertView;
    }

}
