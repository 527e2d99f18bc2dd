/*
 * One page of conversation comments as returned in JSON and stored by Realm: the current page,
 * total amount, page count and the comments themselves. getContent hands callers a read-only view
 * of the list, and isSameConvoList compares two comment lists by id, position by position.
 */
package com.prisalin.buddycare.model.pojo.conversation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.ConversationResponseRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

import java.util.Collections;
import java.util.List;

public class ConversationResponse implements RealmModel, ConversationResponseRealmProxyInterface {
    @Expose
    @SerializedName("current_page")
    private int currentPage;
    @Expose
    @SerializedName("total_amount")
    private int totalCount;
    @SerializedName("total_pages")
    @Expose
    private int numPages;
    @SerializedName("data")
    @Expose
    private RealmList<Comment> content;

    public ConversationResponse() {
        // Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Starts the list empty rather than null, so getContent on a newly built instance returns
        // an empty view.
        realmSet$content(new RealmList<Comment>());
    }

    /**
     * Sizes must match, then ids at each index: [a,b] vs [a,b] is true, [a,b] vs [b,a] false. A
     * null entry or id throws inside the loop and yields false; null lists are not caught, since
     * size() runs outside the try.
     */
    public static boolean isSameConvoList(List<Comment> l1, List<Comment> l2) {
        int l1Size = l1.size();
        int limit = l2.size();
        if (l1.size() != limit) return false;

        Comment entry1, entry2;
        for (int i = 0; i < l1Size; ++i) {
            try {
                entry1 = l1.get(i);
                entry2 = l2.get(i);
                if (!entry1.getId().equals(entry2.getId())) {
                    return false;
                }
            } catch (RuntimeException e) {
                return false;
            }
        }
        return true;
    }

    public List<Comment> getContent() {
        // The view reads through to the stored list; changes go through realmGet$content.
        return Collections.unmodifiableList(realmGet$content());
    }

    @Override
    public RealmList<Comment> realmGet$content() {
        return content;
    }

    @Override
    public int realmGet$currentPage() {
        return currentPage;
    }

    @Override
    public int realmGet$numPages() {
        return numPages;
    }

    @Override
    public int realmGet$totalCount() {
        return totalCount;
    }

    @Override
    public void realmSet$content(RealmList<Comment> content) {
        this.content = content;
    }

    @Override
    public void realmSet$currentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public void realmSet$numPages(int numPages) {
        this.numPages = numPages;
    }

    @Override
    public void realmSet$totalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
