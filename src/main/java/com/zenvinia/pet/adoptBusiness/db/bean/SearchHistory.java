/*
 * A greenDAO entity whose only column is a search keyword.
 */
package com.zenvinia.pet.adoptBusiness.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SearchHistory {
    /**
     * The keyword itself is the primary key, so each distinct keyword has at most one row.
     */
    @Id
    public String searchKeyWord;

    public SearchHistory(String searchKeyWord) {
        this.searchKeyWord = searchKeyWord;
    }

    public SearchHistory() {
    }

    public String getSearchKeyWord() {
        return this.searchKeyWord;
    }

    public void setSearchKeyWord(String searchKeyWord) {
        this.searchKeyWord = searchKeyWord;
    }
}
