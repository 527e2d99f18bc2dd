/*
 * Single callback delivering the fetched search items as a list.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;
import com.prisalin.buddycare.model.pojo.undefined.SearchItem;

import java.util.List;

public interface SearchView extends BasicContract {

    void onSearchItemFetch(List<SearchItem> searchItems);
}
