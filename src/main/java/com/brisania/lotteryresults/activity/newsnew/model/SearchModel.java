/*
 * Holds one news article's six text fields (name, image URL, description, date, link and
 * publisher), set by the constructor and read through the getters by SearchAdapter.
 */
package com.brisania.lotteryresults.activity.newsnew.model;

public class SearchModel {

    public String article_name;
    public String image_url;
    public String article_description;
    public String article_date;
    public String article_url;
    public String article_publisher;

    /**
     * All six parameters are Strings, so arguments given in the wrong order still compile and
     * silently land in the wrong fields; no value is checked for null.
     */
    public SearchModel(String article_name, String image_url, String article_description, String article_date, String article_url, String article_publisher) {
        this.article_name = article_name;
        this.image_url = image_url;
        this.article_description = article_description;
        this.article_date = article_date;
        this.article_url = article_url;
        this.article_publisher = article_publisher;
    }

    public String getArticle_name() {
        return article_name;
    }

    public void setArticle_name(String article_name) {
        this.article_name = article_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getArticle_description() {
        return article_description;
    }

    public void setArticle_description(String article_description) {
        this.article_description = article_description;
    }

    /**
     * The date is stored and returned here, but SearchAdapter never reads it for display.
     */
    public String getArticle_date() {
        return article_date;
    }

    public String getArticle_url() {
        return article_url;
    }

    public String getArticle_publisher() {
        return article_publisher;
    }

    public void setArticle_date(String article_date) {
        this.article_date = article_date;
    }
}
