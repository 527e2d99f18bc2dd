// Stand-in for the interface that Realm's annotation processor generates for the model.
package io.realm;


public interface ConversationResponseRealmProxyInterface {
    public int realmGet$currentPage();
    public void realmSet$currentPage(int value);
    public int realmGet$totalCount();
    public void realmSet$totalCount(int value);
    public int realmGet$numPages();
    public void realmSet$numPages(int value);
    public RealmList<com.prisalin.buddycare.model.pojo.conversation.Comment> realmGet$content();
    public void realmSet$content(RealmList<com.prisalin.buddycare.model.pojo.conversation.Comment> value);
}
